/*
 * Declares the views and a bindable TestPaper item for the item_test_paper layout, plus static
 * inflate and bind factories. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated versions. Those versions cast the result of
 * ViewDataBinding.inflateInternal or bind for this layout id. getItem returns mItem, which only a
 * subclass's setItem assigns.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TestPaper;

public abstract class ItemTestPaperBinding extends ViewDataBinding {


    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    /**
     * Last item passed to setItem, possibly null.
     */
    @Bindable
    protected TestPaper mItem;

    /**
     * Only container and titleText are exposed here; any other views in the layout are kept
     * privately by the subclass.
     */
    protected ItemTestPaperBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    /**
     * Implementations must store the item and schedule a rebind. The getter only reads the stored
     * field.
     */
    public abstract void setItem(@Nullable TestPaper Item);

    @Nullable
    public TestPaper getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTestPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTestPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemTestPaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_test_paper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTestPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemTestPaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_test_paper, null, false, bindingComponent);
    }

    @NonNull
    public static ItemTestPaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTestPaperBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemTestPaperBinding) bind(bindingComponent, view, R.layout.item_test_paper);
    }
}
