// Stand-in for UpdateAppUtils' DrawableUtil: gives a TextView a rounded button background in a colour.
package com.vector.update_app.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /** Filled with color, white text. */
    public static void setTextSolidTheme(TextView textView, int strokeWidth, int radius, int color) {
        textView.setBackground(roundRect(color, strokeWidth, radius, color));
        textView.setTextColor(Color.WHITE);
    }

    /** Outlined in color on a clear background, text in color. */
    public static void setTextStrokeTheme(TextView textView, int strokeWidth, int radius, int color) {
        textView.setBackground(roundRect(Color.TRANSPARENT, strokeWidth, radius, color));
        textView.setTextColor(color);
    }

    private static GradientDrawable roundRect(int fillColor, int strokeWidth, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
