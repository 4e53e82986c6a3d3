// Stand-in for UpdateAppUtils' ColorUtil: a theme colour for the update dialog's buttons.
package com.vector.update_app.utils;

import android.graphics.Color;

import java.util.Random;

public final class ColorUtil {

    private static final int[] COLORS = {
            Color.rgb(0xE9, 0x4B, 0x35), Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x00, 0x96, 0x88),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0x9C, 0x27, 0xB0), Color.rgb(0x21, 0x96, 0xF3),
    };
    private static final Random RANDOM = new Random();

    private ColorUtil() {
    }

    /** One of a few saturated colours, picked at random. */
    public static int getRandomColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }
}
