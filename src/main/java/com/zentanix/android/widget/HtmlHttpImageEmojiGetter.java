/*
 * Supplies drawables for img tags when HTML becomes spanned text in a TextView. Each request
 * returns a UrlDrawable at once, showing a scaled loading placeholder, while Glide fetches baseUrl
 * plus the tag source in the background. When the image arrives, it is scaled, swapped into the
 * same UrlDrawable, and the TextView's text is reset so the new size is laid out. Scaling fits the
 * width either to a fixed pixel size or, with matchParentWidth set, to the TextView's width.
 */
package com.zentanix.android.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.zentanix.android.R;
import com.zentanix.android.util.DateStringHelper;
import com.zentanix.android.util.DensityUtil;

import java.lang.ref.WeakReference;

public class HtmlHttpImageEmojiGetter implements Html.ImageGetter {

  private TextView container;
  private String baseUrl;
  /**
   * Target image width in pixels when matchParentWidth is false. The constructors convert it from
   * dp, with 20 dp as the default.
   */
  private int mSize;
  private boolean matchParentWidth = false;
  private boolean compressImage = false;
  private int qualityImage = 50;
  /**
   * Weak handle on the same TextView, read by getScale. If it has been cleared, getScale returns 1
   * and images keep their intrinsic size.
   */
  private final WeakReference<View> containerReference;

  public HtmlHttpImageEmojiGetter(TextView textView, String baseUrl) {
    this.container = textView;
    this.baseUrl = baseUrl;
    mSize = (int) DensityUtil.dpToPx(20.0F, textView.getContext());
    containerReference = new WeakReference<>(this.container);
  }

  public HtmlHttpImageEmojiGetter(TextView textView, String baseUrl, int size) {
    this.container = textView;
    this.baseUrl = baseUrl;
    mSize = (int) DensityUtil.dpToPx(size, textView.getContext());
    containerReference = new WeakReference<>(this.container);
  }

  public HtmlHttpImageEmojiGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
    this.container = textView;
    this.baseUrl = baseUrl;
    mSize = (int)DensityUtil.dpToPx(20.0F, textView.getContext());
    this.matchParentWidth = matchParentWidth;
    containerReference = new WeakReference<>(this.container);
  }

  public void enableCompressImage(boolean compressImage) {
    enableCompressImage(compressImage, 50);
  }

  public void enableCompressImage(boolean compressImage, int qualityImage) {
    this.compressImage = compressImage;
    this.qualityImage = qualityImage;
  }

  @Override
  public Drawable getDrawable(String source) {
    final UrlDrawable urlDrawable = new UrlDrawable();
    Drawable mPlaceHolderDrawable = container.getResources().getDrawable(R.drawable.pic_loading);
    // 先按缩放比例为占位图设置尺寸
    if (mPlaceHolderDrawable != null) {
      mPlaceHolderDrawable.setBounds(0, 0,
          (int) (mPlaceHolderDrawable.getIntrinsicWidth() * getScale(mPlaceHolderDrawable)),
          (int) (mPlaceHolderDrawable.getIntrinsicHeight() * getScale(mPlaceHolderDrawable)));
      urlDrawable.drawable = mPlaceHolderDrawable;
      urlDrawable.setBounds(mPlaceHolderDrawable.getBounds());
    }

    // The source is appended to baseUrl with no separator and the result is trimmed. The signature
    // is the value of getTodayDate(), so Glide reuses a cached copy only while that value stays
    // the same.
    Glide.with(container.getContext())
        .load((baseUrl + source).trim())
        .signature(new ObjectKey(new DateStringHelper().getTodayDate()))
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            // Example: mSize 60 and a 120x80 image give scale 0.5 and bounds 60x40. With
            // matchParentWidth and a 720-wide TextView, the same image gets scale 6 and bounds
            // 720x480.
            float scale = getScale(resource);
            resource.setBounds(0, 0,
                (int) (resource.getIntrinsicWidth() * scale),
                (int) (resource.getIntrinsicHeight() * scale));
            urlDrawable.drawable = resource;
            urlDrawable.setBounds(resource.getBounds());
            container.invalidate();
            // Resetting the text makes the TextView lay out the image span again with its new
            // bounds; invalidate() alone would only redraw at the placeholder's size.
            container.setText(container.getText());
          }

          // Nothing is done when the load is cleared, so urlDrawable keeps the drawable it last
          // held.
          @Override
          public void onLoadCleared(Drawable placeholder) {
          }
        });

    return urlDrawable;
  }


  /**
   * Handle returned to Html whose bounds are set by getDrawable and by the load callback. Its
   * draw() paints whichever inner drawable it currently holds, or nothing when that is null.
   */
  public class UrlDrawable extends BitmapDrawable {

    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
      if (drawable != null) {
        drawable.draw(canvas);
      }
    }
  }

  private float getScale(Bitmap drawable) {

    View container = containerReference.get();
    if (container == null) {
      return 1.0f;
    }

    float scale = matchParentWidth
        ? ((float) container.getWidth()) / (float) drawable.getWidth() :
        (float) mSize / (float) drawable.getWidth();
    return scale;
  }

  private float getScale(Drawable drawable) {

    View container = containerReference.get();
    if (container == null) {
      return 1.0f;
    }

    float scale = matchParentWidth
        ? ((float) container.getWidth()) / (float) drawable.getIntrinsicWidth() :
        (float) mSize / (float) drawable.getIntrinsicWidth();
    return scale;
  }
}
