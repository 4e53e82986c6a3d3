/*
 * Declares the typed view handles and the bindable User for the young-account-information layout,
 * together with the static entry points that produce a binding for it. The inflate overloads go
 * through ViewDataBinding.inflateInternal with R.layout.fragment_young_account_information. The
 * bind overloads wrap an already inflated view using that same layout id. Each overload casts its
 * result to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setUser is abstract so the concrete binding can record
 * the change and schedule a rebind, while getUser only returns the stored field.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.User;
import com.zentanix.android.widget.RoundRelativeLayout;

public abstract class FragmentYoungAccountInformationBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final AppCompatTextView nameLabel;
    @NonNull
    public final LinearLayout genderLayout;
    @NonNull
    public final RadioGroup genderGroup;
    @NonNull
    public final RadioButton manRadio;
    @NonNull
    public final LinearLayout mobileLayout;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final AppCompatTextView passwordLabel;
    @NonNull
    public final RoundRelativeLayout roundView;
    @NonNull
    public final RadioButton womanRadio;
    /**
     * Holds the User last passed to setUser. The concrete class's executeBindings reads it, and
     * getUser returns it.
     */
    @Bindable
    protected User mUser;

    /**
     * Hands the root and the count of locally observed fields to ViewDataBinding, then keeps each
     * view supplied by the concrete binding in its public field.
     */
    protected FragmentYoungAccountInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout nameLayout, AppCompatTextView nameLabel, LinearLayout genderLayout, RadioGroup genderGroup, RadioButton manRadio, LinearLayout mobileLayout, LinearLayout passwordLayout, AppCompatTextView passwordLabel, RoundRelativeLayout roundView, RadioButton womanRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameLayout = nameLayout;
        this.nameLabel = nameLabel;
        this.genderLayout = genderLayout;
        this.genderGroup = genderGroup;
        this.manRadio = manRadio;
        this.mobileLayout = mobileLayout;
        this.passwordLayout = passwordLayout;
        this.passwordLabel = passwordLabel;
        this.roundView = roundView;
        this.womanRadio = womanRadio;
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    @NonNull
    public static FragmentYoungAccountInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is the same as the four-argument form, with DataBindingUtil.getDefaultComponent() as the binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is fixed to fragment_young_account_information, and the ViewDataBinding that
     * inflateInternal returns is cast to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentYoungAccountInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentYoungAccountInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_young_account_information, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentYoungAccountInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the binding's root
     * view to a container itself.
     */
    @NonNull
    @Deprecated
    public static FragmentYoungAccountInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentYoungAccountInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_young_account_information, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view inflated from this layout instead of inflating a new one, and uses
     * the default component.
     */
    public static FragmentYoungAccountInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view with the layout id of this class and casts the result to this type.
     */
    @Deprecated
    public static FragmentYoungAccountInformationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentYoungAccountInformationBinding) bind(bindingComponent, view, R.layout.fragment_young_account_information);
    }
}
