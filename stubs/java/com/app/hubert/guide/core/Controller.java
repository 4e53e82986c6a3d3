// Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller): shows the pages of a guide one after another.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

/**
 * Puts the guide's pages, one at a time, over the whole window of the fragment's activity. A tap
 * on a page (or on one of its dismiss views) shows the next page; after the last page the guide
 * is removed. Unless the guide is to be shown always, its label is remembered in
 * SharedPreferences the first time it shows, and it does not show again.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.fragment.getActivity();
        if (activity == null || builder.guidePages.isEmpty() || current != null) return;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= 1) return;
        prefs.edit().putInt(builder.label, shown + 1).apply();
        index = -1;
        showNextPage();
    }

    /** Shows the page after the current one, or removes the guide after the last. */
    void showNextPage() {
        Activity activity = builder.fragment.getActivity();
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
        index++;
        if (activity == null || index >= builder.guidePages.size()) return;
        GuidePage page = builder.guidePages.get(index);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        current = new GuideLayout(activity, page, this);
        decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current.inflatePage();
    }

    /** Takes the guide off the screen at once. */
    public void remove() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
        index = builder.guidePages.size();
    }
}
