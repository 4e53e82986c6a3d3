/*
 * Exposes typed handles to the views of the item_word_exercise layout, including a PinView input
 * and a submit button, together with one bindable UnitWordEntry. The static inflate and bind
 * overloads without a component argument delegate to the versions that take
 * DataBindingUtil.getDefaultComponent(). Those versions pass R.layout.item_word_exercise to the
 * base class and cast the result to this type. setItem is left to the implementing class, and
 * getItem returns the stored entry.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public abstract class ItemWordExerciseBinding extends ViewDataBinding {

    public final android.support.v7.widget.AppCompatButton submitButton;
    public final com.chaos.view.PinView firstPinView;
    public final com.chaos.view.NonFocusingScrollView horizontalScrollView;
    public final android.support.v7.widget.CardView cardView;
    public final android.support.v7.widget.AppCompatTextView explainText;
    public final android.widget.LinearLayout wordLayout;
    public final android.support.v7.widget.AppCompatTextView wordStartText;
    /**
     * Only the subclass's setItem assigns this field; getItem returns null until an entry is set.
     */
    @Bindable
     protected UnitWordEntry mItem;

    /**
     * The views arrive already resolved and cast by the subclass, which passes its bindings slots
     * in exactly this parameter order, so reordering the parameters here also means reordering the
     * casts there.
     */
    protected ItemWordExerciseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatButton submitButton
        , com.chaos.view.PinView firstPinView
        , com.chaos.view.NonFocusingScrollView horizontalScrollView
        , android.support.v7.widget.CardView cardView
        , android.support.v7.widget.AppCompatTextView explainText
        , android.widget.LinearLayout wordLayout
        , android.support.v7.widget.AppCompatTextView wordStartText
    ) {
        // The implementing class passes 0 as the local field count, so no observable fields are
        // tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.firstPinView = firstPinView;
        this.horizontalScrollView = horizontalScrollView;
        this.cardView = cardView;
        this.explainText = explainText;
        this.wordLayout = wordLayout;
        this.wordStartText = wordStartText;
    }
    public abstract void setItem(UnitWordEntry Item);
    public UnitWordEntry getItem() {
        return mItem;
    }
    public static ItemWordExerciseBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordExerciseBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root; when it is false,
        // root can still supply layout parameters.
        return (ItemWordExerciseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_exercise,
            root, attachToRoot, bindingComponent);
    }
    public static ItemWordExerciseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordExerciseBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the returned root must be added to a container by the caller.
        return (ItemWordExerciseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_exercise,
            null, false, bindingComponent);
    }
    public static ItemWordExerciseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordExerciseBinding bind(View view, Object bindingComponent) {
        // Wraps a view already inflated from item_word_exercise instead of inflating a new one.
        return (ItemWordExerciseBinding)bind(bindingComponent, view, R.layout.item_word_exercise);
    }
}
