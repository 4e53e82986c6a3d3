// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.ComponentBase): text style and visibility of a chart part.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private Typeface typeface;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Text size in dp, kept between 6 and 24. */
    public float getTextSize() {
        return textSize;
    }

    /**
     * MPAndroidChart converts this size to pixels when it is set, so its getter returns pixels;
     * this stub keeps and returns dp.
     */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(size, 24f));
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
