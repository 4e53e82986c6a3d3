/*
 * Reports soft-keyboard show and hide by watching the height of the activity's content view on
 * every global layout pass. The constructor registers the observer with the view tree. The first
 * non-zero height is stored as the keyboard-hidden baseline, and each later change is reported as
 * the difference from that baseline. unregisterLayoutListener stops the callbacks.
 */
package com.zentanix.android.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;
    /**
     * Baseline height from the first non-zero layout, treated as the height with no keyboard.
     */
    private int fullHeight;
    /**
     * Zero means no baseline has been recorded yet.
     */
    private int lastHeight;
    private static final String TAG = "ListenerHandler";
    private OnKeyboardHeightChangedListener keyboardListener;

    public KeyboardHeightObserver(Activity act) {

        // A null activity or a missing content view leaves rootView null and nothing registered.
        if (act == null) {
            return;
        }

        rootView = findContentView(act);

        if (rootView == null) {
            return;
        }

        registerLayoutListener();
    }

    private View findContentView(Activity act) {
        return act.findViewById(android.R.id.content);
    }

    private void registerLayoutListener() {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int newHeight = rootView.getHeight();

        // A zero height means the view is not laid out yet; skipping it keeps zero from becoming
        // the baseline.
        if (newHeight == 0) {
            return;
        }

        boolean result = false;

        // Example: the first pass at 1800 sets both fields. A pass at 1000 reports show=true with
        // 800. A return to 1800 reports show=false with 0.
        if (lastHeight == 0) {
            result = false;
            lastHeight = newHeight;
            fullHeight = newHeight;
        } else if (lastHeight != newHeight) {
            result = true;
            lastHeight = newHeight;
        }

        // Only height changes are reported, so repeated layouts at the same height stay silent.
        if (result) {
            boolean show = (fullHeight != newHeight);
            int keyboardHeight = fullHeight - newHeight;
            if (keyboardListener != null) {
                keyboardListener.onHeightChanged(show, keyboardHeight);
            }
        }

    }


    /**
     * Changes that happen before a listener is set are not reported, but lastHeight still follows
     * them.
     */
    public void setKeyboardListener(OnKeyboardHeightChangedListener listener) {
        keyboardListener = listener;
    }

    public void unregisterLayoutListener() {
        if (rootView == null) {
            return;
        }

        // removeOnGlobalLayoutListener exists only from API 16; on older versions the listener
        // stays attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

    }

    public interface OnKeyboardHeightChangedListener {
        /**
         * keyboardheight is the baseline minus the current height. It is negative if the view
         * grows past the baseline, for example 2000 against 1800 gives -200 with show=true.
         */
        void onHeightChanged(boolean show, int keyboardheight);
    }

}
