/*
 * Declares the typed handle for the fragment_user_profile layout: public final fields expose its
 * views, a bindable user property holds the bound data, and static inflate and bind factories
 * create an instance or attach one to an existing view. A concrete subclass supplies setUser and
 * passes the views in through the protected constructor.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentanix.android.data.api.model.User;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {

    public final LinearLayout genderLayout;


    public final RadioGroup genderGroup;


    public final RadioButton manRadio;


    public final LinearLayout accountLayout;


    public final LinearLayout settingsLayout;


    public final SwipeRefreshLayout swipeRefresh;


    public final RadioButton womanRadio;

    /**
     * Marked bindable so a subclass can announce changes through notifyPropertyChanged; getUser
     * reads it back.
     */
    @Bindable
    protected User user;

    /**
     * Views are assigned in this fixed parameter order. manRadio and womanRadio share a type, as
     * do genderLayout, accountLayout and settingsLayout, so swapped arguments would still compile
     * but would fill the wrong fields.
     */
    protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout genderLayout
            , RadioGroup genderGroup
            , RadioButton manRadio
            , LinearLayout accountLayout
            , LinearLayout settingsLayout
            , SwipeRefreshLayout swipeRefresh
            , RadioButton womanRadio
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.genderLayout = genderLayout;
        this.genderGroup = genderGroup;
        this.manRadio = manRadio;
        this.accountLayout = accountLayout;
        this.settingsLayout = settingsLayout;
        this.swipeRefresh = swipeRefresh;
        this.womanRadio = womanRadio;
    }

    public abstract void setUser(User user);

    public User getUser() {
        return user;
    }

    /**
     * Overloads without a component argument use DataBindingUtil's default component.
     */
    public static FragmentUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates fragment_user_profile, attaching it to root only when attachToRoot is true, and
        // casts the result to this type.
        return (FragmentUserProfileBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_user_profile, root, attachToRoot, bindingComponent);
    }
    public static FragmentUserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserProfileBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null root and false for attachment, the inflated view is returned detached.
        return (FragmentUserProfileBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_user_profile, null, false, bindingComponent);
    }
    public static FragmentUserProfileBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserProfileBinding bind(View view, Object bindingComponent) {
        // Attaches a binding to a view already inflated from fragment_user_profile instead of
        // inflating a new one.
        return (FragmentUserProfileBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, com.zentanix.android.R.layout.fragment_user_profile);
    }
}
