package com.torrarix.doubleclick;

import android.os.Handler;
import android.view.View;

/**
 * Decides single vs double click by counting clicks during a 250 ms window that opens on the first
 * click.
 */
public class DoubleClick implements View.OnClickListener {

    private final DoubleClickListener listener;

    // Clicks counted while waiting for the 250 ms delay to decide between single and double click.
    private int clickCount;

    private boolean clicking = false;


    public  DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        clickCount++;
        // Only the first click of a window schedules the check; later clicks within 250 ms just
        // raise the count.
        if (!clicking) {
            clicking = true;

            // Wait 250 ms to see if just one or two clicks were performed.
            new Handler().postDelayed(() -> {
                // Three or more clicks in one window still give one double click.
                if(clickCount >= 2) {
                    // Two clicks were performed within the delay: double click

                    listener.onDoubleClick(view);
                }

                if (clickCount == 1) {
                    // One click was performed within the delay: single click
                    listener.onSingleClick(view);
                }

                // Resetting here lets the next click open a new window.
                clickCount = 0;
                clicking = false;
            }, 250);
        }
    }
}
