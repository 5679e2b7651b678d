/*
 * Shows promotions as pages in a ViewPager with a circle indicator. onCreateView builds the
 * requester and an empty list, then getPromotions fills the list. It uses the copy kept in
 * Preference when there is one. Otherwise it fetches the list through PromotionsRequester, stores
 * the result and builds the adapter. In both paths the adapter is built only after the list is
 * filled.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.controller.network.requests.PromotionsRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.PromotionModel;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;
import com.raltator.johnnyrockets.view.adapter.PromotionPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class PromotionFragment extends AbstractFragment {

    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;

    PromotionPagerAdapter adpater;
    /**
     * A new list is made in each onCreateView, so pages are not added twice when the view is built
     * again.
     */
    List<PromotionModel> promotionModels;

    PromotionsRequester requester;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_promotion;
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

        requester = new PromotionsRequester((AbstractActivity)getActivity());
        promotionModels = new ArrayList<PromotionModel>();

        getPromotions();

        return view;
    }

    protected void getPromotions(){
        // A stored list is used without a network call. Once a fetch has been saved, later visits
        // read it instead of calling the server.
        if(Preference.getInstance().isSavedPromotionList()){
            JSONArray content = Preference.getInstance().getPromotionList();
            for(int i = 0; i < content.length(); i++){
                promotionModels.add(new PromotionModel(content.optJSONObject(i)));
            }

            defineAdapter();
        }else{
            requester.getPromotions(new BasicArrayTransformer(new AbstractBasicArrayListener((AbstractActivity)getActivity()) {
                @Override
                public void onSucess(JSONArray content, Header[] headers) {
                    // The raw array is saved before parsing, so the next visit takes the stored
                    // path.
                    Preference.getInstance().savePromotionList(content);
                    for(int i = 0; i < content.length(); i++){
                        promotionModels.add(new PromotionModel(content.optJSONObject(i)));
                    }

                    defineAdapter();
                    endLoader();
                }
            }));
        }
    }

    protected void defineAdapter(){
        // Pages are fragments inside this fragment, so they go through the child fragment manager.
        // The indicator is attached only after the pager has its adapter.
        adpater = new PromotionPagerAdapter(getChildFragmentManager(), promotionModels);
        pager.setAdapter(adpater);

        indicator.setViewPager(pager);
    }
}
