/*
 * Builds the home screen: a list of restaurants under a header that holds a paged carousel of
 * featured items with a dot indicator. onCreateView creates the requesters and empty lists, sends
 * both requests, then builds the adapters around those lists. Each success callback clears and
 * refills its list in place, notifies its adapter and calls endLoader, which shows the list and
 * hides the progress bar.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.controller.network.requests.PromotionsRequester;
import com.raltator.johnnyrockets.controller.network.requests.RestaurantRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.model.FeaturedModel;
import com.raltator.johnnyrockets.model.RestaurantModel;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;
import com.raltator.johnnyrockets.view.adapter.FeaturedPagerAdapter;
import com.raltator.johnnyrockets.view.adapter.RestaurantAdpater;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class HomeFragment extends AbstractFragment {

    /**
     * Both requesters are built from the host activity, which must be an AbstractActivity or the
     * cast fails.
     */
    RestaurantRequester        restaurantRequester;
    PromotionsRequester        promotionsRequester;

    RestaurantAdpater          restaurantAdpater;
    FeaturedPagerAdapter       featuredPagerAdapter;

    /**
     * These list objects are created once per view and handed to the adapters; the callbacks
     * refill them rather than replace them, so anything holding these references sees the current
     * items.
     */
    List<RestaurantModel>      restaurantModels;
    List<FeaturedModel>        featuredModels;
    CirclePageIndicator        circlePageIndicator;
    ViewPager                  viewPager;

    @InjectView(R.id.list_view)
    ListView                   listView;

    @InjectView(R.id.progress_home)
    ProgressBar                progress;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initLoader() {
        listView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoader() {
        listView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        restaurantRequester = new RestaurantRequester((AbstractActivity) getActivity());
        promotionsRequester = new PromotionsRequester((AbstractActivity) getActivity());
        restaurantModels = new ArrayList<RestaurantModel>();
        featuredModels = new ArrayList<FeaturedModel>();

        // The requests go out before the adapters exist, and their success callbacks use the
        // adapter fields, which are set later in this method.
        getFeatured();
        getListRestaurant();

        restaurantAdpater = new RestaurantAdpater(getActivity(), restaurantModels);

        // The header is added before setAdapter because older ListView versions require
        // addHeaderView to come first.
        listView.addHeaderView(getListHeader(inflater));
        listView.setAdapter(restaurantAdpater);

        return view;
    }

    protected void getListRestaurant() {
        restaurantRequester.getRestaurants(new BasicArrayTransformer(new AbstractBasicArrayListener((AbstractActivity) getActivity()) {

            @Override
            public void onSucess(JSONArray content, Header[] headers) {
                restaurantModels.clear();
                // Each array entry becomes one model, in server order; optJSONObject yields null
                // for an entry that is not an object. An empty array leaves the list empty.
                for (int i = 0; i < content.length(); i++) {
                    restaurantModels.add(new RestaurantModel(content.optJSONObject(i)));
                }
                restaurantAdpater.notifyDataSetChanged();
                // Whichever of the two requests succeeds first reveals the list.
                endLoader();
            }
        }));
    }

    protected void getFeatured() {
        promotionsRequester.getHighLight(new BasicArrayTransformer(new AbstractBasicArrayListener((AbstractActivity) getActivity()) {

            @Override
            public void onSucess(JSONArray content, Header[] headers) {
                featuredModels.clear();
                for (int i = 0; i < content.length(); i++) {
                    featuredModels.add(new FeaturedModel(content.optJSONObject(i)));
                }
                featuredPagerAdapter.notifyDataSetChanged();
                endLoader();
            }
        }));
    }

    protected View getListHeader(LayoutInflater inflater) {
        // Inflated with no parent because ListView attaches header views itself.
        View header = inflater.inflate(R.layout.item_list_restaurants_header, null);

        viewPager = (ViewPager) header.findViewById(R.id.view_pager);
        circlePageIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator_home);

        // The pages are fragments, so they are managed by this fragment's child fragment manager.
        featuredPagerAdapter = new FeaturedPagerAdapter(getChildFragmentManager(), featuredModels);
        viewPager.setAdapter(featuredPagerAdapter);

        // The pager gets its adapter first because the indicator reads that adapter when it is
        // attached.
        circlePageIndicator.setViewPager(viewPager);
        return header;
    }
}
