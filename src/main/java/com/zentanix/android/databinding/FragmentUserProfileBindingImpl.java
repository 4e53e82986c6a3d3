/*
 * Shows a user's full name and mobile number in two text views, and falls back to the
 * R.string.unset resource when either is empty. setUser stores the user, sets dirty bit 0x1 and
 * requests a rebind; executeBindings then takes the flags, reads both fields and writes both
 * texts. No observable fields are registered, so changes inside a User that is already set reach
 * the screen only after setUser or invalidateAll is called again.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are found by view id; slots 0 to 2 are the root and the two text views the
        // constructor untags.
        sViewsWithIds.put(2131297551, 3);
        sViewsWithIds.put(R.id.genderLayout, 4);
        sViewsWithIds.put(2131297054, 5);
        sViewsWithIds.put(R.id.manRadio, 6);
        sViewsWithIds.put(R.id.womanRadio, 7);
        sViewsWithIds.put(2131297728, 8);
    }
    // views
    private final android.support.v7.widget.AppCompatTextView fullNameText;
    private final android.support.v7.widget.AppCompatTextView mobileText;
    // 0x1: user changed, 0x2: rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, cover every index used in the id map and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding observes nothing, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RadioGroup) bindings[5]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[8]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
                , (android.widget.RadioButton) bindings[7]
                );
        this.fullNameText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.fullNameText.setTag(null);
        this.mobileText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mobileText.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask tested in executeBindings, so a full invalidation
                // rewrites both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one accepted, and it is the same id setUser announces.
        if (9 == variableId) {
            setUser((com.zentanix.android.data.api.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(com.zentanix.android.data.api.model.User User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userFullname = null;
        com.zentanix.android.data.api.model.User user = this.user;
        java.lang.String userMobile = null;
        boolean userFullnameEmpty = false;
        boolean userMobileEmpty = false;
        java.lang.String fullnameOrUnset = null;

        // 0x3 covers a new user (0x1) and rebind-all (0x2); with neither bit set the pass writes
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves both strings null, so both count as empty and both views show
                // the unset text.
                if (user != null) {
                    // read user.fullname
                    userFullname = user.getFullname();
                    // read user.mobile
                    userMobile = user.getMobile();
                }

                userFullnameEmpty = TextUtils.isEmpty(userFullname);
                userMobileEmpty = TextUtils.isEmpty(userMobile);
                if((dirtyFlags & 0x3L) != 0) {
                    if(userFullnameEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(userMobileEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {
            // An empty or null full name is replaced by the unset string, while for example "abc"
            // is shown as is.
            fullnameOrUnset = userFullnameEmpty ? this.fullNameText.getResources().getString(R.string.unset) : userFullname;
            // The mobile value is overwritten in place, so the same variable feeds mobileText in
            // either case.
            if (userMobileEmpty) {
                userMobile = this.mobileText.getResources().getString(R.string.unset);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.fullNameText, fullnameOrUnset);
            TextViewBindingAdapter.setText(this.mobileText, userMobile);
        }
    }
}
