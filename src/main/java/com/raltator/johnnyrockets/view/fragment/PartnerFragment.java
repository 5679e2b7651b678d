/*
 * Shows the fragment_partner layout as it is; nothing loads, so both loader hooks are empty.
 */
package com.raltator.johnnyrockets.view.fragment;

import com.raltator.johnnyrockets.R;

public class PartnerFragment extends AbstractFragment {

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_partner;
    }

    @Override
    public void initLoader() {
    }

    @Override
    public void endLoader() {
    }
}
