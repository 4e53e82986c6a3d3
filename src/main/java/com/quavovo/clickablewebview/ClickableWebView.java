/*
 * Turns short taps on a WebView into image-link callbacks. onTouch stamps the time of each press
 * and, when the finger lifts within the tap timeout, calls performClick, which reaches onClick
 * because the constructors register this view as its own click and touch listener. onClick asks
 * the WebView's hit test what lay under the tap and, for the two image hit types, hands the hit's
 * extra string to the listener set through setOnWebViewClickListener.
 */
package com.quavovo.clickablewebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quavovo.clickablewebview.listener.OnWebViewClicked;

import java.util.Calendar;

public class ClickableWebView extends WebView implements View.OnClickListener, View.OnTouchListener {

    private OnWebViewClicked webViewClickListener;

    public ClickableWebView(Context context) {
        super(context);
        initListeners();
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initListeners();
    }

    /**
     * Each constructor calls this, so the view's own clicks and touches are routed back to onClick
     * and onTouch.
     */
    private void initListeners(){
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Passing null turns the callbacks off, because onClick checks for null before each call.
     */
    public void setOnWebViewClickListener(OnWebViewClicked webViewClicked){
        webViewClickListener = webViewClicked;

    }

    @Override
    public void onClick(View v) {
        HitTestResult result = getHitTestResult();

        // Only the two image hit types reach the listener, and any exception from the hit-test
        // lookup or the listener is logged rather than thrown back into click dispatch.
        try {
            if (webViewClickListener != null && (result.getType() == IMAGE_ANCHOR_HIT_TYPE
                    || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE))
                webViewClickListener.onImageLinkClicked(result.getExtra());
        } catch (Exception e) {
            Log.e("ClickableWebView", "Image tap handling failed", e);
        }
    }


    /**
     * Longest press, in milliseconds, that still counts as a tap.
     */
    private static final int TAP_TIMEOUT_MS = 200;
    /**
     * Time of the last ACTION_DOWN. It starts at zero, so an ACTION_UP with no earlier down gives
     * a huge gap and no click.
     */
    private long touchDownTime;
    private static final int IMAGE_ANCHOR_HIT_TYPE = HitTestResult.IMAGE_TYPE;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = Calendar.getInstance().getTimeInMillis();
                break;

            // Example: a down at 1000 ms and an up at 1150 ms give 150, which is under 200, so
            // onClick runs. An up at 1250 ms gives 250, and nothing happens.
            case MotionEvent.ACTION_UP:
                // A short press counts as a click
                if (Calendar.getInstance().getTimeInMillis() - touchDownTime < TAP_TIMEOUT_MS) {
                    performClick();
                }
                break;
        }

        // Returning false leaves the event unconsumed, so WebView's own touch handling still runs
        // after this listener.
        return false;
    }

}
