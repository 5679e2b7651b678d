package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltator.johnnyrockets.R;

/**
 * Code injector for
 * com.raltator.johnnyrockets.view.fragment.JukeBoxFragment
 *
 * @generated
 */
public class JukeBoxFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raltator.johnnyrockets.view.fragment.JukeBoxFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_juke, "field 'listJuke' and method 'setListJukeItemClick'");
        target.listJuke = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.setListJukeItemClick(p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.music_seek_bar, "field 'musicProgress'");
        target.musicProgress = (SeekBar) view;
        view = finder.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'setRepeatClick'");
        target.repeat = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setRepeatClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.backward, "field 'backward' and method 'setBackwardClick'");
        target.backward = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setBackwardClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.pause, "field 'pause' and method 'setPauseClick'");
        target.pause = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setPauseClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'setPlayClick'");
        target.play = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setPlayClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.forward, "field 'forward' and method 'setForwardClick'");
        target.forward = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setForwardClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.random, "field 'random' and method 'setRandomClick'");
        target.random = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setRandomClick();
                    }
                });
    }

    public static void reset(com.raltator.johnnyrockets.view.fragment.JukeBoxFragment target) {
        target.listJuke = null;
        target.musicProgress = null;
        target.repeat = null;
        target.backward = null;
        target.pause = null;
        target.play = null;
        target.forward = null;
        target.random = null;
    }
}
