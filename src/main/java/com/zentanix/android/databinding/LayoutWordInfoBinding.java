package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

/**
 * Holds the views of layout_word_info and the bound entry. The implementation sets text and
 * visibility on only a few views; the frames, icons and list are left for code to fill.
 */
public abstract class LayoutWordInfoBinding extends ViewDataBinding {

    public final android.widget.FrameLayout cardFrameLayout;
    public final android.widget.FrameLayout wordFrame;
    public final android.support.v7.widget.AppCompatTextView pronunciationEngText;
    public final android.widget.FrameLayout examFrame;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout explainFrame;
    public final android.widget.ImageView videoIcon;
    public final android.widget.ImageView audioIcon;
    public final android.support.v7.widget.AppCompatTextView pronunciationText;
    public final android.widget.FrameLayout audioFrame;
    public final android.widget.LinearLayout pronunciationLayout;
    public final android.widget.LinearLayout videoLayout;
    public final android.support.v7.widget.AppCompatTextView testCountText;
    public final android.widget.LinearLayout testLayout;
    @Bindable
     protected UnitWordEntry mItem;

    /**
     * Each argument is one slot of the bindings array. The order must match the casts in the
     * implementation.
     */
    protected LayoutWordInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout cardFrameLayout
        , android.widget.FrameLayout wordFrame
        , android.support.v7.widget.AppCompatTextView pronunciationEngText
        , android.widget.FrameLayout examFrame
        , android.support.v7.widget.RecyclerView recyclerView
        , android.widget.FrameLayout explainFrame
        , android.widget.ImageView videoIcon
        , android.widget.ImageView audioIcon
        , android.support.v7.widget.AppCompatTextView pronunciationText
        , android.widget.FrameLayout audioFrame
        , android.widget.LinearLayout pronunciationLayout
        , android.widget.LinearLayout videoLayout
        , android.support.v7.widget.AppCompatTextView testCountText
        , android.widget.LinearLayout testLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFrameLayout = cardFrameLayout;
        this.wordFrame = wordFrame;
        this.pronunciationEngText = pronunciationEngText;
        this.examFrame = examFrame;
        this.recyclerView = recyclerView;
        this.explainFrame = explainFrame;
        this.videoIcon = videoIcon;
        this.audioIcon = audioIcon;
        this.pronunciationText = pronunciationText;
        this.audioFrame = audioFrame;
        this.pronunciationLayout = pronunciationLayout;
        this.videoLayout = videoLayout;
        this.testCountText = testCountText;
        this.testLayout = testLayout;
    }
    /**
     * Setting the item schedules a rebind of the word, the pronunciation, video and test-count
     * rows.
     */
    public abstract void setItem(UnitWordEntry Item);
    public UnitWordEntry getItem() {
        return mItem;
    }
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        // The implementation uses no adapters from the component, so any component, including the
        // default, works here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutWordInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_word_info,
            root, attachToRoot, bindingComponent);
    }
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and does not attach; the caller adds the view.
        return (LayoutWordInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_word_info,
            null, false, bindingComponent);
    }
    public static LayoutWordInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding bind(View view, Object bindingComponent) {
        // The view must be the root of a layout_word_info layout.
        return (LayoutWordInfoBinding)bind(bindingComponent, view, R.layout.layout_word_info);
    }
}
