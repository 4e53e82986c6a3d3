// Stand-in for NewbieGuide (com.app.hubert.guide.listener.OnLayoutInflatedListener).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {

    /** The page's layout was inflated; view is its root, controller the guide showing it. */
    void onLayoutInflated(View view, Controller controller);
}
