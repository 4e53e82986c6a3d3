/*
 * Declares the 33 typed view fields and the AuthenticationModel accessor for the user center
 * layout, plus static factories that inflate or bind fragment_user_center. Every factory without a
 * component argument passes DataBindingUtil's default component. The abstract setViewModel is left
 * to a concrete subclass, which decides how the model's values reach these views.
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

import com.zentanix.android.R;
import com.zentanix.android.vo.viewmodel.AuthenticationModel;

public abstract class FragmentUserCenterBinding extends ViewDataBinding {
    /**
     * Each public final field holds one view from the inflated layout. It is set once in the
     * constructor and cannot be reassigned, so callers attach listeners or change view state
     * through it directly.
     */
    @NonNull
    public final android.widget.LinearLayout userInfoLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameText;
    @NonNull
    public final android.widget.ImageView exitButton;
    @NonNull
    public final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final android.widget.LinearLayout favoritesLayout;
    @NonNull
    public final android.widget.LinearLayout historyLayout;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout notificationsLayout;
    @NonNull
    public final android.widget.FrameLayout avatarFrame;
    @NonNull
    public final com.zentanix.android.widget.CircleImageView avatarImage;
    @NonNull
    public final android.widget.LinearLayout profileLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nickNameText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView levelText;
    @NonNull
    public final android.widget.LinearLayout logoutLayout;
    @NonNull
    public final android.widget.LinearLayout aboutLayout;
    @NonNull
    public final android.widget.LinearLayout feedbackLayout;
    @NonNull
    public final android.widget.LinearLayout shareLayout;
    @NonNull
    public final android.widget.LinearLayout cacheLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat saveEyeSwitch;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView versionText;
    @NonNull
    public final android.widget.LinearLayout passwordLayout;
    @NonNull
    public final android.widget.LinearLayout emailLayout;
    @NonNull
    public final android.widget.LinearLayout typeLayout;
    @NonNull
    public final android.widget.LinearLayout studyPlanLayout;
    @NonNull
    public final android.widget.LinearLayout reminderLayout;
    @NonNull
    public final android.widget.LinearLayout privacyLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView vipText;
    @NonNull
    public final android.widget.LinearLayout vipLayout;
    @NonNull
    public final android.widget.LinearLayout couponLayout;
    @NonNull
    public final android.widget.LinearLayout orderLayout;
    @NonNull
    public final android.widget.LinearLayout messageLayout;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @Bindable
    protected AuthenticationModel mViewModel;

    /**
     * The 33 view parameters are assigned to fields in the same order. A concrete subclass must
     * pass its casts in exactly this order. Many neighbours share a type, such as the long run of
     * LinearLayout rows, so a swapped slot would still compile and silently point a field at the
     * wrong view.
     */
    protected FragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout userInfoLayout
        , android.support.v7.widget.AppCompatTextView nameText
        , android.widget.ImageView exitButton
        , android.widget.LinearLayout settingsLayout
        , android.widget.LinearLayout favoritesLayout
        , android.widget.LinearLayout historyLayout
        , android.widget.ImageView iconImage
        , android.widget.LinearLayout notificationsLayout
        , android.widget.FrameLayout avatarFrame
        , com.zentanix.android.widget.CircleImageView avatarImage
        , android.widget.LinearLayout profileLayout
        , android.support.v7.widget.AppCompatTextView nickNameText
        , android.support.v7.widget.AppCompatTextView levelText
        , android.widget.LinearLayout logoutLayout
        , android.widget.LinearLayout aboutLayout
        , android.widget.LinearLayout feedbackLayout
        , android.widget.LinearLayout shareLayout
        , android.widget.LinearLayout cacheLayout
        , android.support.v7.widget.SwitchCompat saveEyeSwitch
        , android.support.v7.widget.AppCompatTextView versionText
        , android.widget.LinearLayout passwordLayout
        , android.widget.LinearLayout emailLayout
        , android.widget.LinearLayout typeLayout
        , android.widget.LinearLayout studyPlanLayout
        , android.widget.LinearLayout reminderLayout
        , android.widget.LinearLayout privacyLayout
        , android.support.v7.widget.AppCompatTextView vipText
        , android.widget.LinearLayout vipLayout
        , android.widget.LinearLayout couponLayout
        , android.widget.LinearLayout orderLayout
        , android.widget.LinearLayout messageLayout
        , android.widget.ImageView badgeImage
        , android.widget.LinearLayout footerLayout
    ) {
        // _localFieldCount tells the base class how many observable fields it tracks for change
        // listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.userInfoLayout = userInfoLayout;
        this.nameText = nameText;
        this.exitButton = exitButton;
        this.settingsLayout = settingsLayout;
        this.favoritesLayout = favoritesLayout;
        this.historyLayout = historyLayout;
        this.iconImage = iconImage;
        this.notificationsLayout = notificationsLayout;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.profileLayout = profileLayout;
        this.nickNameText = nickNameText;
        this.levelText = levelText;
        this.logoutLayout = logoutLayout;
        this.aboutLayout = aboutLayout;
        this.feedbackLayout = feedbackLayout;
        this.shareLayout = shareLayout;
        this.cacheLayout = cacheLayout;
        this.saveEyeSwitch = saveEyeSwitch;
        this.versionText = versionText;
        this.passwordLayout = passwordLayout;
        this.emailLayout = emailLayout;
        this.typeLayout = typeLayout;
        this.studyPlanLayout = studyPlanLayout;
        this.reminderLayout = reminderLayout;
        this.privacyLayout = privacyLayout;
        this.vipText = vipText;
        this.vipLayout = vipLayout;
        this.couponLayout = couponLayout;
        this.orderLayout = orderLayout;
        this.messageLayout = messageLayout;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
    }
    /**
     * Implemented by the concrete subclass. Callers set the model through this method rather than
     * writing mViewModel directly.
     */
    public abstract void setViewModel(@Nullable AuthenticationModel ViewModel);
    @Nullable
    public AuthenticationModel getViewModel() {
        // Returns whatever was last stored in mViewModel, which may be null.
        return mViewModel;
    }

    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only
        // supplies layout params and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate overload ends here or in the no-parent variant. Both pass
        // R.layout.fragment_user_center, so the returned binding matches this class.
        return ViewDataBinding.<FragmentUserCenterBinding>inflateInternal(inflater, R.layout.fragment_user_center, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false inflates a detached tree, which the caller must add to a
        // container itself.
        return ViewDataBinding.<FragmentUserCenterBinding>inflateInternal(inflater, R.layout.fragment_user_center, null, false, bindingComponent);
    }
    public static FragmentUserCenterBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_user_center, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserCenterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view's layout being fragment_user_center. A view from another
        // layout does not yield this type.
        return (FragmentUserCenterBinding) bind(bindingComponent, view, R.layout.fragment_user_center);
    }
}
