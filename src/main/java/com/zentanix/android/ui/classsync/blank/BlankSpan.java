/*
 * Reserves a fixed-width gap in styled text and draws it as a blank: the span's own text,
 * ellipsized and centered, above an underline of the same color. The width arrives in dp and
 * becomes pixels once in the constructor, and setColorRes changes the paint used for both text and
 * line.
 */
package com.zentanix.android.ui.classsync.blank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

public class BlankSpan extends ReplacementSpan {
	public String text = "";
	public String answer = "";
	public String hint = "";
	private final Context context;
	private final Paint paint;
	/**
	 * Width in pixels that getSize reports and draw fills; the constructor always replaces this
	 * default.
	 */
	private int spanWidth = 80;
	public int id = 0;
	public Listener listener;
	public Object tag;

	public BlankSpan(Context context, Paint paint, Integer width) {
		this.context = context;
		this.paint = paint;
		// Unboxes width, so a null Integer throws here; 48 dp becomes 96 px at density 2.
		spanWidth = dpToPx(context, width.intValue());
	}

	public void setColorRes(int colorRes){
		paint.setColor(context.getResources().getColor(colorRes));
	}
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// The covered characters are ignored and fm is left unchanged, so the line keeps the
		// surrounding text's height.
		return spanWidth;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		float lineBottom = paint.getFontMetrics().bottom;
		float lineY = y + lineBottom;
		// Draws this.text, not the characters the span replaces; the cast needs the layout to pass
		// a TextPaint.
		CharSequence shownText = TextUtils.ellipsize(this.text, ((TextPaint)paint), spanWidth, TextUtils.TruncateAt.END);
		int shownWidth = (int) paint.measureText(shownText, 0, shownText.length());
		// With spanWidth 96 and a shown width of 40 the text starts 28 px after x.
		int marginLeft = (spanWidth - shownWidth) / 2;
		// Measured with the layout's paint but drawn with this.paint, so the setColorRes color
		// applies.
		canvas.drawText(shownText, 0, shownText.length(), x + marginLeft, y, this.paint);

		Paint linePaint = new Paint();
		linePaint.setColor(this.paint.getColor());
		linePaint.setStrokeWidth(2f);
		canvas.drawLine(x, lineY, x + spanWidth, lineY, linePaint);
	}

	public void onClick(TextView widget, Spannable buffer, boolean long_click, int x, int y, int line, int off) {
		if (null != listener){
			listener.onBlankClicked(widget, id, this);
		}
	}

	public int dpToPx(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public String toString() {
		return "ReplaceSpan{" +
				"mText='" + text + '\'' +
				", answer='" + answer + '\'' +
				", id=" + id +
				'}';
	}

	public interface Listener {
		void onBlankClicked(TextView widget, int position, BlankSpan blankSpan);

		/**
		 * Default bodies let a listener implement only onBlankClicked.
		 */
		default void onCancel() {
		}

		default void onComplete() {
		}
	}

	/**
	 * What a dictation_practice.SpansManager reports while the blanks of a line are filled in:
	 * a blank's text changed, another blank was chosen, and the writer asks for the next or the
	 * previous blank.
	 */
	public interface FillListener {
		void onChanged(int position, boolean isModifiedSpan);

		void onNavigationChanged(int position);

		void onMoveNextSpan();

		void onMovePreviousSpan();
	}
}
