/*
 * Gives access to the name text and icon of one drawer row; the fields stay package-visible
 * because the injector in this package assigns them directly.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;

public class MenuDrawerHolder extends AbstractHolder {

    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.icon)
    ImageView icon;

    public MenuDrawerHolder(View itemView) {
        super(itemView);
    }

    public TextView getName() {
        return name;
    }

    public ImageView getIcon() {
        return icon;
    }
}
