/*
 * Page adapter that makes one FeaturedFragment for each FeaturedModel, in list order. It stores
 * the list it was given, so getCount follows later changes to that list, and getItem is asked only
 * for positions below that count.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltator.johnnyrockets.model.FeaturedModel;
import com.raltator.johnnyrockets.view.fragment.FeaturedFragment;

import java.util.List;

public class FeaturedPagerAdapter extends FragmentPagerAdapter{

	List<FeaturedModel> featuredModels;
	
	public FeaturedPagerAdapter(FragmentManager fm,List<FeaturedModel> featuredModels) {
		super(fm);
		this.featuredModels = featuredModels;
	}

	@Override
	public Fragment getItem(int position) {
		return FeaturedFragment.getInstace(featuredModels.get(position));
	}

	@Override
	public int getCount() {
		return featuredModels.size();
	}

}
