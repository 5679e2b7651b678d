/*
 * Builds a form that sends a rating for a chosen restaurant: five scores, each picked from a
 * single-choice dialog and shown as text, plus a restaurant from a spinner. onCreateView fills the
 * spinner through getRestaurantList, either from the list cached in Preference or from a request
 * whose result is then cached. The confirm menu item calls postSuggestion, which posts the spinner
 * choice and the five texts through RestaurantRequester. initLoader and endLoader swap the form
 * and the progress bar and track isInRequest, which gates confirm.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.controller.network.requests.RestaurantRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.RestaurantModel;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 */
public class SuggetionFragment extends AbstractFragment {

    /**
     * Refilled from the cached or fetched JSON; the network callback clears it first so a repeated
     * fetch does not append duplicates.
     */
    List<RestaurantModel> restaurants;
    /**
     * Null until getRestaurantList installs it; postSuggestion reads items from it by spinner
     * position.
     */
    ArrayAdapter<RestaurantModel> restaurantAdapter;
    RestaurantRequester restaurantRequester;
    boolean isInRequest = false;

    @InjectView(R.id.layout)
    RelativeLayout layout;

    @InjectView(R.id.progress)
    ProgressBar progress;

    @InjectView(R.id.spinner_restaurant)
    Spinner spinnerRestaurant;

    @InjectView(R.id.layout_service)
    LinearLayout layoutService;
    @InjectView(R.id.value_service)
    TextView service;

    @InjectView(R.id.layout_product)
    LinearLayout layoutProduct;
    @InjectView(R.id.value_product)
    TextView product;

    @InjectView(R.id.layout_reception)
    LinearLayout layoutReception;
    @InjectView(R.id.value_reception)
    TextView reception;

    @InjectView(R.id.layout_ambient)
    LinearLayout layoutAmbient;
    @InjectView(R.id.value_ambient)
    TextView ambient;

    @InjectView(R.id.layout_house)
    LinearLayout layoutHouse;
    @InjectView(R.id.value_house)
    TextView house;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_suggestion;
    }

    /**
     * Hides the whole form behind the progress bar so no row or spinner can change during a
     * request.
     */
    @Override
    public void initLoader() {
        isInRequest = true;
        layout.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoader() {
        isInRequest = false;
        layout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        defineToobar();
        restaurants = new ArrayList<>();
        // The cast requires the hosting activity to be an AbstractActivity; any other host throws
        // ClassCastException here.
        restaurantRequester = new RestaurantRequester((AbstractActivity) getActivity());
        // Runs after restaurants and restaurantRequester are created, since getRestaurantList
        // appends to the list and may start a request.
        getRestaurantList();
        // Shows the form at once, even while a fetch started above is still pending; the spinner
        // has no adapter until that callback sets one.
        layout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.check:
                // Ignores repeated confirms while the loader is showing, and confirms with no
                // restaurant to choose, as after a failed request.
                if (!isInRequest && spinnerRestaurant.getSelectedItem() != null) {
                    postSuggestion();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick(R.id.layout_service)
    public void setLayoutServiceClick() {
        // Integer.valueOf throws NumberFormatException unless the TextView holds a whole number,
        // so its initial text and every dialog label written back must be numeric.
        createDialog(Integer.valueOf(service.getText().toString()), service);
    }

    @OnClick(R.id.layout_reception)
    public void setLayoutReceptionClick() {
        createDialog(Integer.valueOf(reception.getText().toString()), reception);
    }

    @OnClick(R.id.layout_product)
    public void setLayoutProductClick() {
        createDialog(Integer.valueOf(product.getText().toString()), product);
    }

    @OnClick(R.id.layout_ambient)
    public void setLayoutAmbientClick() {
        createDialog(Integer.valueOf(ambient.getText().toString()), ambient);
    }

    @OnClick(R.id.layout_house)
    public void setLayoutHouseClick() {
        createDialog(Integer.valueOf(house.getText().toString()),house);
    }

    protected void defineToobar() {
        setHasOptionsMenu(true);
    }

    /**
     * position is the 1-based score read from the TextView. The dialog preselects index position -
     * 1, so a current value of 3 highlights the third entry of R.array.evaluation.
     */
    protected void createDialog(int position, final TextView textView) {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.evaluation)
                .itemsCallbackSingleChoice(position - 1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Writes the chosen label back as the new score; the next click and
                        // postSuggestion both read this text, so the label itself is what gets
                        // parsed and sent.
                        textView.setText(charSequence);
                        return false;
                    }
                })
                .show();
    }

    protected void getRestaurantList() {
        if (Preference.getInstance().isSavedRestaurantList()) {
            JSONArray jsonArray = Preference.getInstance().getRestaurantList();
            for (int i = 0; i < jsonArray.length(); i++) {
                restaurants.add(new RestaurantModel(jsonArray.optJSONObject(i)));
            }
            restaurantAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, RestaurantModel.getNames(restaurants));
            spinnerRestaurant.setAdapter(restaurantAdapter);
        } else {
            restaurantRequester.getRestaurants(new BasicArrayTransformer(new AbstractBasicArrayListener((AbstractActivity) getActivity()) {
                @Override
                public void onSucess(JSONArray content, Header[] headers) {
                    // The raw array is cached before parsing, so the next time this fragment is
                    // created the cached branch above runs instead of a request.
                    Preference.getInstance().saveRestaurantList(content);
                    restaurants.clear();
                    for (int i = 0; i < content.length(); i++) {
                        restaurants.add(new RestaurantModel(content.optJSONObject(i)));
                    }
                    restaurantAdapter = new ArrayAdapter<>(SuggetionFragment.this.getActivity(), android.R.layout.simple_spinner_dropdown_item, RestaurantModel.getNames(restaurants));
                    spinnerRestaurant.setAdapter(restaurantAdapter);
                    SuggetionFragment.this.endLoader();
                }
            }));
        }
    }

    /**
     * Callers must make sure a restaurant is selected, as onOptionsItemSelected does; without a
     * selection restaurantAdapter may still be null.
     */
    protected void postSuggestion() {
        // ArrayAdapter reports an item's position as its id, so getSelectedItemId equals the
        // selected position. The String round trip turns the long into an Integer index: a
        // selected third restaurant gives 2, and getItem(2).getId() is sent.
        restaurantRequester.postSuggestion(restaurantAdapter.getItem(Integer.valueOf("" + spinnerRestaurant.getSelectedItemId())).getId(),
                service.getText().toString(),
                product.getText().toString(),
                reception.getText().toString(),
                ambient.getText().toString(),
                house.getText().toString(),
                new BasicStringTransformer(new AbstractBasicStringListener((AbstractActivity) getActivity()) {
                    @Override
                    public void onSucess(String content, Header[] headers) {
                        // On a successful post the form is shown again and confirm is re-enabled;
                        // the rating values keep their current text.
                        SuggetionFragment.this.endLoader();
                    }
                }));
    }
}
