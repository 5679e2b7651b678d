package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

/**
 * Code injector for
 * com.raltator.johnnyrockets.view.fragment.HomeFragment
 *
 * @generated
 */
public class HomeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raltator.johnnyrockets.view.fragment.HomeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.progress_home, "field 'progress'");
        target.progress = (ProgressBar) view;
    }

    public static void reset(com.raltator.johnnyrockets.view.fragment.HomeFragment target) {
        target.listView = null;
        target.progress = null;
    }
}
