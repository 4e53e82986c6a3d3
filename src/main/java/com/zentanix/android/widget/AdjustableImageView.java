/*
 * Image view that sizes its free side from the drawable's intrinsic aspect ratio, when
 * adjust-view-bounds is on and the parent fixes exactly one side. Under an ancestor that reports
 * delayed child pressed state, the computed side is used as is. Elsewhere it is capped by the
 * parent's offered size. Every other case falls back to the standard ImageView measurement.
 */
package com.zentanix.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AdjustableImageView extends AppCompatImageView {

  /**
   * Copy of the adjust-view-bounds flag, written by the setter override below and read in
   * onMeasure.
   */
  boolean mAdjustViewBounds;

  public AdjustableImageView(Context context) {
    super(context);
  }

  public AdjustableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setAdjustViewBounds(boolean adjustViewBounds) {
    mAdjustViewBounds = adjustViewBounds;
    super.setAdjustViewBounds(adjustViewBounds);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable d = getDrawable();

    if (d == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    if (mAdjustViewBounds) {
      int dw = d.getIntrinsicWidth();
      int dh = d.getIntrinsicHeight();
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);

      // Height fixed, width free. For example, height 300 with a 200x100 drawable gives w =
      // 300*200/100 = 600. Outside a delaying ancestor, a width size of 400 caps it to 400. The
      // integer math multiplies before dividing.
      if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
        int w = heightSize * dw / dh;
        if (isInScrollingContainer()) {
          setMeasuredDimension(w, heightSize);
        } else {
          w = Math.min(w, widthSize);
          int h = Math.min(heightSize, heightSize);
          setMeasuredDimension(w, h);
        }
      } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
        // Width fixed, height free. For example, width 400 with a 200x100 drawable gives h = 200.
        // Outside a delaying ancestor, a height size of 150 caps it to 150.
        int h = widthSize * dh / dw;
        if (isInScrollingContainer()) {
          setMeasuredDimension(widthSize, h);
        } else {
          int w = Math.min(widthSize, widthSize);
          h = Math.min(h, heightSize);
          setMeasuredDimension(w, h);
        }
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Walks up while the parent is a ViewGroup and returns true at the first ancestor whose
   * shouldDelayChildPressedState() is true. Returns false on reaching the root or a parent that is
   * not a ViewGroup.
   */
  public boolean isInScrollingContainer() {
    ViewParent p = getParent();
    while (p != null && p instanceof ViewGroup) {
      if (((ViewGroup) p).shouldDelayChildPressedState()) {
        return true;
      }
      p = p.getParent();
    }
    return false;
  }
}
