/*
 * Exposes the name and artist text views of one song row; the fields are package-visible because
 * MusicHolder$$ViewInjector assigns them directly.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;

public class MusicHolder extends AbstractHolder {

    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.artist)
    TextView artist;

    public MusicHolder(View itemView) {
        super(itemView);
    }

    public TextView getName() {
        return name;
    }

    public TextView getArtist() {
        return artist;
    }
}
