/*
 * Shows a User's full name and a masked mobile number in two text views, and falls back to the
 * unset string resource when either value is empty. setUser stores the user, marks flag 0x1 and
 * requests a rebind; invalidateAll marks flag 0x2. executeBindings takes and clears those flags
 * under the object lock. It then reads both fields, picks a branch for each with
 * TextUtils.isEmpty, builds the masked number only for a non-empty mobile, and writes both texts
 * together. The remaining views go to the base class only as handles and receive no values here.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class FragmentYoungAccountInformationBindingImpl extends FragmentYoungAccountInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray tmpViewsWithIds = new SparseIntArray();

        // These ten ids fill slots 3 to 12 of the bindings array. Slots 0 to 2 hold the root
        // layout and the two text views this class writes to.
        tmpViewsWithIds.put(R.id.roundView, 3);
        tmpViewsWithIds.put(R.id.nameLayout, 4);
        tmpViewsWithIds.put(R.id.nameLabel, 5);
        tmpViewsWithIds.put(R.id.mobileLayout, 6);
        tmpViewsWithIds.put(R.id.genderLayout, 7);
        tmpViewsWithIds.put(R.id.genderGroup, 8);
        tmpViewsWithIds.put(R.id.manRadio, 9);
        tmpViewsWithIds.put(R.id.womanRadio, 10);
        tmpViewsWithIds.put(R.id.tips, 11);
        tmpViewsWithIds.put(R.id.passwordLabel, 12);

        sViewsWithIds = tmpViewsWithIds;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView fullNameText;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mobileText;

    public FragmentYoungAccountInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, matching indices 0 to 12 as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentYoungAccountInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the slot indices are not
        // sequential. For example, nameLayout is slot 4 while mobileLayout is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (com.zentanix.android.widget.RoundRelativeLayout) bindings[3]
            , (android.widget.RadioButton) bindings[10]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullNameText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.fullNameText.setTag(null);
        this.mobileText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mobileText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright; the 0x3 checks in executeBindings treat it the same as a
                // user change.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9, the one setUser reports through notifyPropertyChanged, is accepted. Other ids
        // return false.
        if (9 == variableId) {
            setUser((com.zentanix.android.data.api.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.zentanix.android.data.api.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setUser during this pass schedules a
        // new pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String userFullname = null;
        boolean isFullNameEmpty = false;
        java.lang.String isFullNameEmptyManFullNameTextAndroidStringUnset = null;
        java.lang.String userMobile = null;
        boolean isMobileEmpty = false;
        java.lang.String userMobileSubstring70Substring03 = null;
        java.lang.String userMobileSubstring7 = null;
        java.lang.String isMobileEmptyMobileTextAndroidStringUnsetUserMobileSubstring70Substring03 = null;
        com.zentanix.android.data.api.model.User user = mUser;
        java.lang.String userMobileSubstring03 = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null user both values stay null. Both isEmpty checks are then true,
                    // and both views get the unset string.
                    if (user != null) {
                        // read user.fullname
                        userFullname = user.getFullname();
                        // read user.mobile
                        userMobile = user.getMobile();
                    }


                    // read TextUtils.isEmpty(user.fullname)
                    isFullNameEmpty = android.text.TextUtils.isEmpty(userFullname);
                    // read TextUtils.isEmpty(user.mobile)
                    isMobileEmpty = android.text.TextUtils.isEmpty(userMobile);
                // Bits 0x10 and 0x20 record the full-name branch, and 0x4 and 0x8 record the
                // mobile branch. They exist only in the local copy; mDirtyFlags never holds them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(isFullNameEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isMobileEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            }


            // Only the non-empty mobile branch (0x4) takes substrings, so substring is never
            // called on a null or empty value. Example: 13812345678 gives a prefix of 138 and a
            // tail of 5678.
            if ((dirtyFlags & 0x4L) != 0) {

                    if (userMobile != null) {
                        // read userMobile.substring(7)
                        userMobileSubstring7 = userMobile.substring(7);
                        // read userMobile.substring(0, 3)
                        userMobileSubstring03 = userMobile.substring(0, 3);
                    }


                // read (userMobile.substring(0, 3)) + ("****")
                userMobileSubstring70Substring03 = (userMobileSubstring03) + ("****");
            }
            // The concatenation runs on both branches; on the empty branch the ternary discards
            // its result in favour of the unset text. Worked case: 138 + **** + 5678 gives
            // 138****5678, so characters 3 to 6 are hidden.
            if ((dirtyFlags & 0x3L) != 0) {

                // read ((userMobile.substring(0, 3)) + ("****")) + (userMobile.substring(7))
                isMobileEmptyMobileTextAndroidStringUnsetUserMobileSubstring70Substring03 = (userMobileSubstring70Substring03) + (userMobileSubstring7);
                // read TextUtils.isEmpty(user.mobile) ? @string/unset : ((userMobile.substring(0, 3)) + ("****")) + (userMobile.substring(7))
                isMobileEmptyMobileTextAndroidStringUnsetUserMobileSubstring70Substring03 = ((isMobileEmpty) ? (mobileText.getResources().getString(R.string.unset)) : (isMobileEmptyMobileTextAndroidStringUnsetUserMobileSubstring70Substring03));
            }
            // A non-empty full name is shown unchanged. An empty or null one is replaced by
            // R.string.unset, read through the text view's resources.
            if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(user.fullname) ? @string/unset : user.fullname
                isFullNameEmptyManFullNameTextAndroidStringUnset = ((isFullNameEmpty) ? (fullNameText.getResources().getString(R.string.unset)) : (userFullname));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together because both depend only on flags 0x1 and 0x2.
            TextViewBindingAdapter.setText(this.fullNameText, isFullNameEmptyManFullNameTextAndroidStringUnset);
            TextViewBindingAdapter.setText(this.mobileText, isMobileEmptyMobileTextAndroidStringUnsetUserMobileSubstring70Substring03);
        }
    }

    /**
     * No locally observed fields were registered (count 0), so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
