// Stand-in for HtmlTextView 3.x (org.sufficientlysecure.htmltextview.DrawTableLinkSpan).
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** Draws the link text that HtmlTextView shows in place of a table, in the link colour. */
public class DrawTableLinkSpan extends ReplacementSpan {
    private static final String DEFAULT_TABLE_LINK_TEXT = "";

    protected String tableLinkText = DEFAULT_TABLE_LINK_TEXT;

    public DrawTableLinkSpan newInstance() {
        DrawTableLinkSpan span = new DrawTableLinkSpan();
        span.setTableLinkText(tableLinkText);
        return span;
    }

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    public String getTableLinkText() {
        return tableLinkText;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return Math.round(paint.measureText(tableLinkText));
    }

    /**
     * This stub draws with the given paint, in its link colour and underlined, then puts both
     * back; the library's span draws with a paint of its own, in the text colour and size set on
     * it.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        boolean underline = paint.isUnderlineText();
        if (paint instanceof android.text.TextPaint) {
            paint.setColor(((android.text.TextPaint) paint).linkColor);
        }
        paint.setUnderlineText(true);
        canvas.drawText(tableLinkText, x, y, paint);
        paint.setColor(color);
        paint.setUnderlineText(underline);
    }
}
