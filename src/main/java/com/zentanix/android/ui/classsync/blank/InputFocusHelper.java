/*
 * Shows or hides the soft keyboard for a view and remembers one focused view.
 */
package com.zentanix.android.ui.classsync.blank;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class InputFocusHelper {
    protected View focusedView;

    /**
     * A non-null view is kept only if it is a TextView and hiding the keyboard for it returned
     * true, so attaching always tries to hide the keyboard first.
     */
    public void attachView(View view) {
        focusedView = view;
        if (null != focusedView
                && (!toggleKeyboard(false, this.focusedView) || !(this.focusedView instanceof TextView))) {
            focusedView = null;
        }
    }

    /**
     * Shows the keyboard again for the remembered view, then forgets it.
     */
    public void releaseFocus() {
        if (null != focusedView) {
            toggleKeyboard(true, this.focusedView);
            focusedView = null;
        }
    }

    public void setFocusedView(View view) {
        this.focusedView = view;
    }

    public static boolean toggleKeyboard(boolean showSoftInput, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (showSoftInput) {
            // showSoftInput acts on the focused view, so focus is requested first.
            v.requestFocus();
            return inputMethodManager.showSoftInput(v, 0);
        } else {
            return inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
