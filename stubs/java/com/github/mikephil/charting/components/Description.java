// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.Description): the text in a chart's corner.
package com.github.mikephil.charting.components;

/** Drawn at the bottom right of the chart when enabled and not empty. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
