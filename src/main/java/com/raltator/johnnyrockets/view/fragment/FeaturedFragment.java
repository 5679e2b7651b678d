/*
 * Shows one featured item as a page. When the view is created, the model is read from the fragment
 * arguments, its image is loaded into the image view and its name is put into the text view.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.model.FeaturedModel;

public class FeaturedFragment extends AbstractFragment {

    @InjectView(R.id.restaurant_img)
    ImageView imgRestaurant;

    @InjectView(R.id.restaurant_name)
    TextView  restaurantName;

    /**
     * Key shared by getInstace and onCreateView; both must use it for the model to be found.
     */
    static final String ARG_MODEL = "model";

    FeaturedModel model;

    /**
     * Only this factory puts the model in the arguments, where onCreateView reads it, also when
     * the system makes the fragment again. Create instances through here.
     */
    public static FeaturedFragment getInstace(FeaturedModel model) {
        FeaturedFragment frag = new FeaturedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_pager_featured;
    }

    @Override
    public void initLoader() {

    }

    @Override
    public void endLoader() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The cast assumes the value under ARG_MODEL is a FeaturedModel; a fragment built without
        // arguments gets null from getArguments and fails here.
        model = (FeaturedModel) getArguments().getSerializable(ARG_MODEL);
        // The image goes through the shared ImageLoader singleton, which fills the view
        // asynchronously.
        ImageLoader.getInstance().displayImage(model.getImgUrl(), imgRestaurant);
        restaurantName.setText(model.getName());

        return view;
    }
}
