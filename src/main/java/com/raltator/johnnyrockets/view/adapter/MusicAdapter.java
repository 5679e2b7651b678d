/*
 * List adapter for music rows: each row's MusicHolder gets the name and artist of the MusicModel
 * at that position.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.model.MusicModel;
import com.raltator.johnnyrockets.model.holder.MusicHolder;

import java.util.List;

public class MusicAdapter extends FasterArrayAdapter<MusicModel>{

	public MusicAdapter(Context context, List<MusicModel> objects) {
		super(context, objects);
	}

	@Override
	protected Object getHolder(View convertView) {
		return new MusicHolder(convertView);
	}

	@Override
	protected int layoutResourceForItem() {
		return R.layout.item_list_music;
	}

	@Override
	protected void fillHolder(Object viewHolder, int position, ViewGroup parent) {
		
		
		// This is the MusicHolder that getHolder made for the view, reused when the row view is
		// recycled.
		MusicHolder holder = (MusicHolder)viewHolder;
		MusicModel model = getItem(position);
		
		holder.getName().setText(model.getName());
		holder.getArtist().setText(model.getArtist());
	}

}
