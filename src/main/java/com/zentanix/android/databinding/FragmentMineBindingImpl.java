/*
 * Concrete binding for the mine layout. It maps thirty-one view slots, fills the school name and
 * mobile views from a User, hides the mobile view when there is no number, and loads the avatar
 * through the component's FragmentBindingAdapters. setUser and invalidateAll set bits in
 * mDirtyFlags under the object's lock and call requestRebind, and executeBindings later takes and
 * clears those bits. User-driven texts change on either bit, while the avatar call runs only on
 * the full-rebind bit.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sIncludes = null;
        // Ids cover slots 5 to 30. Slots 1 to 4 and the root at 0 are not listed, so mapBindings
        // fills them from the layout's binding tags; these are the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297516, 5);
        sViewsWithIds.put(2131297515, 6);
        sViewsWithIds.put(2131298168, 7);
        sViewsWithIds.put(2131297556, 8);
        sViewsWithIds.put(2131297560, 9);
        sViewsWithIds.put(2131296563, 10);
        sViewsWithIds.put(2131298480, 11);
        sViewsWithIds.put(R.id.userEventButton, 12);
        sViewsWithIds.put(2131298199, 13);
        sViewsWithIds.put(R.id.teacherAuthButton, 14);
        sViewsWithIds.put(R.id.createFileLayout, 15);
        sViewsWithIds.put(R.id.CreateFileButton, 16);
        sViewsWithIds.put(2131296323, 17);
        sViewsWithIds.put(2131296322, 18);
        sViewsWithIds.put(2131297513, 19);
        sViewsWithIds.put(2131297512, 20);
        sViewsWithIds.put(2131296678, 21);
        sViewsWithIds.put(2131296679, 22);
        sViewsWithIds.put(2131297511, 23);
        sViewsWithIds.put(R.id.mineClass, 24);
        sViewsWithIds.put(2131297631, 25);
        sViewsWithIds.put(2131297630, 26);
        sViewsWithIds.put(2131297547, 27);
        sViewsWithIds.put(2131296337, 28);
        sViewsWithIds.put(2131296336, 29);
        sViewsWithIds.put(2131296364, 30);
    }
    /**
     * 0x1 marks a user change and 0x2 a full rebind; the constructor's call to invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The text view in slot 4 receives the school name or its fallback string and has no public
     * field on the base class.
     */
    @NonNull
    private final AppCompatTextView mboundView4;

    public FragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the base constructor's parameter order, not index order; for
        // example, slot 16 goes to titleView and slot 18 to accountLayout. Reordering these
        // arguments silently swaps views of the same type.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[27]
            , (com.zentanix.android.widget.CircleImageView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Fails at construction if no DataBindingComponent was supplied, because executeBindings
        // reaches FragmentBindingAdapters through mBindingComponent.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.contentFrame.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.avatarImage.setTag(null);
        this.mobileView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, since 0x2 covers everything 0x1 would trigger and is
                // the only bit that reloads the avatar.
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
        // 9 is the id of the user variable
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
        // Listeners for property id 9 are told before the rebind is scheduled, so they read the
        // new user through getUser while the views still show the old values.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets a setUser that races with this pass
            // set a new bit and force another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.User user = mUser;
        java.lang.String userSchoolname = null;
        java.lang.String userMobile = null;
        boolean userSchoolnameEmpty = false;
        boolean userMobileEmpty = false;
        int mobileViewVisibility = 0;
        java.lang.String schoolnameText = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves both strings null, which TextUtils.isEmpty treats as empty, so
            // the school line falls back and the mobile view is hidden.
            if (user != null) {
                // read user.schoolname
                userSchoolname = user.getSchoolname();
                // read user.mobile
                userMobile = user.getMobile();
            }
            // read TextUtils.isEmpty(user.schoolname)
            userSchoolnameEmpty = android.text.TextUtils.isEmpty(userSchoolname);
            // read TextUtils.isEmpty(user.mobile)
            userMobileEmpty = android.text.TextUtils.isEmpty(userMobile);
        if((dirtyFlags & 0x3L) != 0) {
            if(userSchoolnameEmpty) {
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


                // read TextUtils.isEmpty(user.mobile) ? View.GONE : View.VISIBLE
                mobileViewVisibility = userMobileEmpty ? View.GONE : View.VISIBLE;
        }

        // For example, a school name of "" or null shows the schoolname_no string resource, read
        // from mboundView4's resources, while a non-empty name is shown as is.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(user.schoolname) ? @string/schoolname_no : user.schoolname
                schoolnameText = userSchoolnameEmpty ? mboundView4.getResources().getString(R.string.schoolname_no) : userSchoolname;
        }

        // Writes the school text, the mobile number and its visibility together. A user without a
        // mobile number ends with empty or null text in a GONE view, and a user with a number has
        // it shown and made VISIBLE again.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, schoolnameText);
            TextViewBindingAdapter.setText(this.mobileView, userMobile);
            this.mobileView.setVisibility(mobileViewVisibility);
        }
        // Tests only 0x2, so the avatar loads on the first pass and on invalidateAll but not when
        // setUser alone changes the user; none of its arguments come from the user.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarImage, false, null, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the constructor passes 0 local fields, so this
        // never requests a rebind.
        return false;
    }

}
