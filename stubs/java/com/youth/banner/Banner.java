// Stand-in for Banner 1.4 (com.youth.banner.Banner): a looping, self-turning pager of images with dots.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images one page at a time; after the last comes the first again. The pages are made
 * by the image loader, turn by themselves every two seconds (unless auto play is off or a finger
 * holds them), and a row of dots marks the page shown. Positions given to the listeners count the
 * app's images from 0.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_MILLIS = 2000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface<View> imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private int count;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new PageListener());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    public Banner setImageLoader(ImageLoaderInterface<? extends View> loader) {
        imageLoader = (ImageLoaderInterface<View>) loader;
        return this;
    }

    /** The items to show, one per page, each handed to the image loader. */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        count = images.size();
        return this;
    }

    /** The page animation, e.g. Transformer.DepthPage. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        // Banner's own method logs and carries on when the transformer cannot be made, while this
        // stub throws IllegalArgumentException, so a transformer class that cannot be instantiated
        // stops the caller here.
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot make the page transformer " + transformer, e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    /** Makes the pages and dots from the images given so far and shows the first. */
    public Banner start() {
        pages.clear();
        indicator.removeAllViews();
        if (imageLoader != null && count > 0) {
            // with more than one image, a copy of the last goes before the first and one of the first after the last
            for (int i = 0; i < (count > 1 ? count + 2 : 1); i++) {
                int real = toRealPosition(i);
                View page = imageLoader.createImageView(getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(getContext(), images.get(real), page);
                page.setOnClickListener(v -> {
                    if (bannerListener != null) bannerListener.OnBannerClick(real);
                });
                pages.add(page);
            }
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View dot = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                    lp.leftMargin = lp.rightMargin = dp(4);
                    indicator.addView(dot, lp);
                }
            }
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        markDot(0);
        restartAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        if (count <= 1) return 0;
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    private void markDot(int real) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : Color.argb(136, 255, 255, 255));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(turn);
        if (autoPlay && count > 1) handler.postDelayed(turn, DELAY_MILLIS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Jumps from a copy at either end to the image it copies, and passes page events on with real positions. */
    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = toRealPosition(position);
            markDot(real);
            if (pageChangeListener != null && (count <= 1 || (position != 0 && position != count + 1))) {
                pageChangeListener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                int current = viewPager.getCurrentItem();
                if (current == 0) viewPager.setCurrentItem(count, false);
                else if (current == count + 1) viewPager.setCurrentItem(1, false);
            }
            if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
