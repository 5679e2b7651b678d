/*
 * Base list adapter that reuses row views. getView inflates the subclass's layout only when no
 * recycled view is given, builds a holder for it with getHolder and stores that holder as the
 * view's tag; a recycled view hands its holder back through the tag. fillHolder then runs for
 * every row, so subclasses must set every shown property, because a reused view still carries the
 * previous row's values.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FasterArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Holder stored under the position at which each row view was first inflated.
     */
    Map<Integer, Object> holders = new HashMap<Integer, Object>();
    protected LayoutInflater mInflater;

    public FasterArrayAdapter(Context context, List<T> objects) {
        // Layout id 0 goes to ArrayAdapter because getView inflates layoutResourceForItem itself.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list attaches the returned view itself.
            convertView = mInflater.inflate(layoutResourceForItem(), parent, false);
            viewHolder = getHolder(convertView);
            holders.put(position, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = convertView.getTag();
        }

        fillHolder(viewHolder, position, parent);

        return convertView;
    }
    
    
    /**
     * Shows message as a long Toast in the adapter's context.
     */
    protected  void notify(String message){
    	 Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    protected abstract void fillHolder(Object viewHolder, int position, ViewGroup parent);

    protected abstract int layoutResourceForItem();

    protected abstract Object getHolder(View convertView);
}
