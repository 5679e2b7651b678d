/*
 * Drawer menu rows built on FasterArrayAdapter's holder reuse. The first row shows the current
 * user's name in upper case instead of the item text, and the others show their own text. Visible
 * items get the selected icon with red text or the normal icon with light grey text.
 */
package com.raltator.johnnyrockets.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.MenuDrawerModel;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.holder.MenuDrawerHolder;

import java.util.List;

public class MenuDrawerAdapter  extends FasterArrayAdapter<MenuDrawerModel>{

	public MenuDrawerAdapter(Context context, List<MenuDrawerModel> objects) {
		super(context, objects);
	}

	@Override
	protected Object getHolder(View convertView) {
		return new MenuDrawerHolder(convertView);
	}

	@Override
	protected int layoutResourceForItem() {
		return R.layout.item_list_menu_drawer;
	}

	@Override
	protected void fillHolder(Object viewHolder, int position, ViewGroup parent) {
		
		MenuDrawerHolder holder = (MenuDrawerHolder)viewHolder;
		MenuDrawerModel model = getItem(position);
	
		// Drawing position 0 needs a current user stored in Preference.
		if(position ==0){
			
			UserModel userModel  = Preference.getInstance().getCurrentUser();
			holder.getName().setText(userModel.getName().toUpperCase());
		}else{
			holder.getName().setText(model.getText());
		}
		
		// Invisible items skip the icon and the colour, so a reused view keeps the values of the
		// row it showed before.
		if(!model.isInvisible()){
			
			if(model.isSelected()){
				holder.getIcon().setImageResource(model.getDrawableImageSelected());
				holder.getName().setTextColor(getContext().getResources().getColor(R.color.red));
			}else{
				holder.getIcon().setImageResource(model.getDrawableImage());
				holder.getName().setTextColor(getContext().getResources().getColor(R.color.ligth_gray));
			}
		}
	}
}
