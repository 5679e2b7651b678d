/*
 * Restaurant list rows on top of FasterArrayAdapter. Each row shows the name, the full address, an
 * image loaded from its URL and a delivery marker shown only for restaurants that deliver. It also
 * has a button that opens the get-in-line screen.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.model.RestaurantModel;
import com.raltator.johnnyrockets.model.holder.RestaurantHolder;

import java.util.List;

public class RestaurantAdpater  extends FasterArrayAdapter<RestaurantModel>{

	public RestaurantAdpater(Context context, List<RestaurantModel> objects) {
		super(context, objects);
	}

	@Override
	protected Object getHolder(View convertView) {
		return new RestaurantHolder(convertView);
	}

	@Override
	protected int layoutResourceForItem() {
		return R.layout.item_list_restaurants;
	}

	@Override
	protected void fillHolder(Object viewHolder, int position, ViewGroup parent) {
		
		RestaurantHolder hodler = (RestaurantHolder)viewHolder;
		final RestaurantModel model =getItem(position);
		
		// GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
		hodler.getDelivery().setVisibility(model.isDelivery()?View.VISIBLE:View.GONE);
		hodler.getAddressRestaurant().setText(model.getFullAddress());
		// Universal Image Loader fetches the image from the model's URL and sets it on the row's
		// image view.
		ImageLoader.getInstance().displayImage(model.getImageUrl(), hodler.getImgRestaurant());
		hodler.getNameRestaurant().setText(model.getName());
		// Each fill sets a new listener in place of the old one; it does not use model, so every
		// row opens the same screen.
		hodler.getGetInLine().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getContext().startActivity(Intents.goToGetin(getContext()));
			}
		});
		
		
	}

}
