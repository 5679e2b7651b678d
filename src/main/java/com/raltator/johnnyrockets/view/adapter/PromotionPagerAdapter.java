/*
 * Page adapter that makes one PromotionPagerFragment for each PromotionModel, in list order. It
 * stores the given list, so getCount follows later changes to it, and getItem is asked only for
 * positions below that count.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltator.johnnyrockets.model.PromotionModel;
import com.raltator.johnnyrockets.view.fragment.PromotionPagerFragment;

import java.util.List;

public class PromotionPagerAdapter extends FragmentPagerAdapter {

	List<PromotionModel> promotionModels;

	public PromotionPagerAdapter(FragmentManager fm, List<PromotionModel> list) {
		super(fm);
		this.promotionModels = list;
	}

	@Override
	public Fragment getItem(int position) {
		return PromotionPagerFragment.getInstace(promotionModels.get(position));
	}

	@Override
	public int getCount() {
		return promotionModels.size();
	}
}
