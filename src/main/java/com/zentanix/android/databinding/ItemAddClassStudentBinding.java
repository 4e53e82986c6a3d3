/*
 * Declares the typed view handles and the bindable ClassStudent for the item_add_class_student
 * layout, plus the static inflate and bind entry points. Every entry point resolves to
 * inflateInternal or bind with that layout id and casts the result to this type. When no component
 * is given, it substitutes DataBindingUtil.getDefaultComponent(). setItem is abstract, while
 * getItem returns the field that the concrete binding's executeBindings reads.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassStudent;
import com.zentanix.android.widget.CircleImageView;

public abstract class ItemAddClassStudentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout avatarLayout;
    @NonNull
    public final TextView userNameText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final CircleImageView avatar;
    /**
     * Holds the ClassStudent last passed to setItem; getItem returns it unchanged.
     */
    @Bindable
    protected ClassStudent mItem;

    /**
     * Passes the root and the local field count to ViewDataBinding, then keeps the five views
     * supplied by the concrete binding.
     */
    protected ItemAddClassStudentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout avatarLayout, TextView userNameText, ImageView avatarImage, AppCompatButton actionButton, CircleImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarLayout = avatarLayout;
        this.userNameText = userNameText;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.avatar = avatar;
    }

    public abstract void setItem(@Nullable ClassStudent item);

    @Nullable
    public ClassStudent getItem() {
        return mItem;
    }

    @NonNull
    public static ItemAddClassStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component. The subclass throws unless that
        // component supplies FragmentBindingAdapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_add_class_student under the given parent and casts the returned
     * binding to this type.
     */
    @NonNull
    @Deprecated
    public static ItemAddClassStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemAddClassStudentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_add_class_student, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAddClassStudentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses no parent and attachToRoot false, so the caller attaches the root view itself.
     */
    @NonNull
    @Deprecated
    public static ItemAddClassStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemAddClassStudentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_add_class_student, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view of this layout, using the default component.
     */
    public static ItemAddClassStudentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds with this layout id and casts to this type; the component still has to supply
     * FragmentBindingAdapters.
     */
    @Deprecated
    public static ItemAddClassStudentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemAddClassStudentBinding) bind(bindingComponent, view, R.layout.item_add_class_student);
    }
}
