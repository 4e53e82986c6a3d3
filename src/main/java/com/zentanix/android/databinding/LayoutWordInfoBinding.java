/*
 * Gives typed access to the views of the layout_word_info layout and holds one bindable
 * UnitWordEntry that the implementing class renders. The views include pronunciation text, video
 * frames, an explanation list with previous and next arrows, and a test-count row; this class only
 * stores them. Static inflate and bind overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). They then ask the base class to inflate or attach
 * R.layout.layout_word_info and cast the result to this type.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public abstract class LayoutWordInfoBinding extends ViewDataBinding {

    public final android.widget.FrameLayout cardFrameLayout;
    public final android.widget.FrameLayout engFrontVideoFrame;
    public final android.support.v7.widget.AppCompatTextView engPronunciation;
    public final android.widget.FrameLayout engSideVideoFrame;
    public final android.support.v7.widget.RecyclerView explainRecyclerView;
    public final android.widget.FrameLayout frontVideoFrame;
    public final android.widget.ImageView nextExplain;
    public final android.widget.ImageView previewExplain;
    public final android.support.v7.widget.AppCompatTextView pronunciation;
    public final android.widget.FrameLayout sideVideoFrame;
    public final android.widget.LinearLayout pronunciationLayout;
    public final android.widget.LinearLayout videoLayout;
    public final android.support.v7.widget.AppCompatTextView testCountText;
    public final android.widget.LinearLayout testLayout;
    /**
     * This field is set only through the subclass's setItem; getItem returns null before that.
     */
    @Bindable
     protected UnitWordEntry mItem;

    /**
     * Fourteen views follow the base arguments, and the subclass supplies them from its bindings
     * array in exactly this order, so reordering the parameters here requires reordering the casts
     * there.
     */
    protected LayoutWordInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout cardFrameLayout
        , android.widget.FrameLayout engFrontVideoFrame
        , android.support.v7.widget.AppCompatTextView engPronunciation
        , android.widget.FrameLayout engSideVideoFrame
        , android.support.v7.widget.RecyclerView explainRecyclerView
        , android.widget.FrameLayout frontVideoFrame
        , android.widget.ImageView nextExplain
        , android.widget.ImageView previewExplain
        , android.support.v7.widget.AppCompatTextView pronunciation
        , android.widget.FrameLayout sideVideoFrame
        , android.widget.LinearLayout pronunciationLayout
        , android.widget.LinearLayout videoLayout
        , android.support.v7.widget.AppCompatTextView testCountText
        , android.widget.LinearLayout testLayout
    ) {
        // The implementing class passes 0, meaning no observable fields are tracked and
        // onFieldChange is never needed.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFrameLayout = cardFrameLayout;
        this.engFrontVideoFrame = engFrontVideoFrame;
        this.engPronunciation = engPronunciation;
        this.engSideVideoFrame = engSideVideoFrame;
        this.explainRecyclerView = explainRecyclerView;
        this.frontVideoFrame = frontVideoFrame;
        this.nextExplain = nextExplain;
        this.previewExplain = previewExplain;
        this.pronunciation = pronunciation;
        this.sideVideoFrame = sideVideoFrame;
        this.pronunciationLayout = pronunciationLayout;
        this.videoLayout = videoLayout;
        this.testCountText = testCountText;
        this.testLayout = testLayout;
    }
    /**
     * Implementations must store the entry and schedule a rebind so that the views reflect it.
     */
    public abstract void setItem(UnitWordEntry Item);
    public UnitWordEntry getItem() {
        return mItem;
    }
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the binding created for layout_word_info is a subclass of
        // this type.
        return (LayoutWordInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_word_info,
            root, attachToRoot, bindingComponent);
    }
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // The null parent and false leave the inflated root unattached.
        return (LayoutWordInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_word_info,
            null, false, bindingComponent);
    }
    public static LayoutWordInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWordInfoBinding bind(View view, Object bindingComponent) {
        // Wraps an existing view inflated from layout_word_info instead of inflating a new one.
        return (LayoutWordInfoBinding)bind(bindingComponent, view, R.layout.layout_word_info);
    }
}
