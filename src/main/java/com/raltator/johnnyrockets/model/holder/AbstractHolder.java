/*
 * A RecyclerView view holder base that binds the subclass's annotated view fields from the item
 * view through ButterKnife as soon as it is constructed.
 */
package com.raltator.johnnyrockets.model.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class AbstractHolder extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
