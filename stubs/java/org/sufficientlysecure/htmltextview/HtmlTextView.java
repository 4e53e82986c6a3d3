// Stand-in for HtmlTextView 3.x (org.sufficientlysecure.htmltextview.HtmlTextView).
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView that shows HTML: setHtml renders it with android.text.Html and the given image getter,
 * adds the list (ul/ol/li) and table handling of HtmlTagHandler, drops the trailing blank lines, and
 * makes links clickable. Touches that hit no link are left to the views around it, unless the view
 * has a click listener of its own.
 */
public class HtmlTextView extends TextView {
    private ClickableTableSpan clickableTableSpan;
    private DrawTableLinkSpan drawTableLinkSpan;
    private float indent = 24.0f;
    boolean linkHit;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows html, with the images imageGetter gives for its img tags (none when it is null). */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        HtmlTagHandler tagHandler = new HtmlTagHandler(clickableTableSpan, drawTableLinkSpan, indent);
        Spanned spanned = Html.fromHtml(tagHandler.overrideTags(html), imageGetter, tagHandler);
        setText(removeTrailingWhitespace(spanned));
        setMovementMethod(LocalLinkMovementMethod.INSTANCE);
    }

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    /** The indent of each list level, in pixels. */
    public void setListIndentPx(float px) {
        this.indent = px;
    }

    public float getListIndentPx() {
        return indent;
    }

    private static CharSequence removeTrailingWhitespace(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        if (getMovementMethod() != LocalLinkMovementMethod.INSTANCE) {
            return handled;
        }
        // Only a link, or the view's own click listener, takes the touch.
        return linkHit || (hasOnClickListeners() && handled);
    }

    /** Clicks the link under the touch, and tells the view whether there was one. */
    static class LocalLinkMovementMethod extends LinkMovementMethod {
        static final LocalLinkMovementMethod INSTANCE = new LocalLinkMovementMethod();

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            if (widget instanceof HtmlTextView) {
                ((HtmlTextView) widget).linkHit = true;
            }
            return true;
        }
    }
}
