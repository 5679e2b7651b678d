/*
 * Base for fragments that inflate a layout chosen by the subclass without attaching it to the
 * container, then let ButterKnife fill their @InjectView fields. A subclass that calls
 * super.onCreateView first can use those fields at once; notify shows a long toast.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

abstract public class AbstractFragment extends Fragment {

    protected abstract int getLayoutToInflate();

    public abstract void initLoader();

    public abstract void endLoader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutToInflate(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    protected void notify(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
