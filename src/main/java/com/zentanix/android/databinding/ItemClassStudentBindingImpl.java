/*
 * Binds a ClassStudent to the student row. The display name from showName and the mobile number go
 * into two text views, the red school icon follows the redSchool flag, nameView is shown only when
 * the token count is zero, and the avatar gets a fixed image load. setItem and setVariable set bit
 * 0x1 under this object's lock and request a rebind, while invalidateAll sets 0x2. executeBindings
 * swaps the bits out and updates the item-driven views for either bit, but reloads the avatar only
 * for 0x2.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassStudent;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemClassStudentBindingImpl extends ItemClassStudentBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout mboundView0;
    private final AppCompatTextView mboundView3;
    private final AppCompatTextView mboundView5;

    static {
        sIncludes = null;
        // avatarLayout and trailingIcon carry ids but no expressions, so they get fixed slots 6
        // and 7, found by id; slots 0 to 5 come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarLayout, 6);
        sViewsWithIds.put(R.id.trailingIcon, 7);
    }
    private long mDirtyFlags = -1L;

    public ItemClassStudentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are eight slots: 0 is the constraint layout root, 1 the avatar, 2 the red school
        // icon, 3 and 5 the name and mobile texts, 4 nameView, 6 avatarLayout and 7 trailingIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemClassStudentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (com.zentanix.android.widget.CircleImageView) bindings[1]
            );
        // The avatar load goes through the binding component's FragmentBindingAdapters, so a
        // missing component is reported here at construction.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.nameView.setTag(null);
        this.redSchoolIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 5 is accepted; other ids return false without storing anything.
        if (5 == variableId) {
            setItem((ClassStudent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ClassStudent Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem arriving during the bind sets a new bit for
            // another pass.
            mDirtyFlags = 0;
        }
        // These are declared outside the guarded block so the later block can use them; both
        // blocks test the same 0x3 mask, so these defaults never reach a view.
        java.lang.Integer itemTokenCount = null;
        int itemRedSchoolViewVISIBLEViewGONE = 0;
        java.lang.String itemShowName = null;
        com.zentanix.android.data.api.model.ClassStudent item = mItem;
        java.lang.String itemUserMobile = null;
        int matTokenInt0ViewVISIBLEViewGONE = 0;
        boolean itemRedSchool = false;
        boolean matTokenInt0 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no item, the token count stays null, redSchool stays false, and both
                // strings stay null.
                if (item != null) {
                    // read item.tokenCount
                    itemTokenCount = item.getTokenCount();
                    // read item.redSchool
                    itemRedSchool = item.isRedSchool();
                    // read item.showName()
                    itemShowName = item.showName();
                    // read item.userMobile
                    itemUserMobile = item.getUserMobile();
                }
                // read ViewDataBinding.safeUnbox(item.tokenCount)
                int tokenCountInt = ViewDataBinding.safeUnbox(itemTokenCount);
                // read item.redSchool ? View.VISIBLE:View.GONE
                itemRedSchoolViewVISIBLEViewGONE = ((itemRedSchool) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (ViewDataBinding.safeUnbox(item.tokenCount)) == (0)
                matTokenInt0 = (tokenCountInt) == (0);
            // Bits 0x20/0x10 and 0x8/0x4 are added only to the local copy and record which branch
            // of each condition applied; mDirtyFlags is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemRedSchool) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(matTokenInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (ViewDataBinding.safeUnbox(item.tokenCount)) == (0) ? View.VISIBLE:View.GONE
                matTokenInt0ViewVISIBLEViewGONE = ((matTokenInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A count of 0, or a null count that safeUnbox turns into 0, makes nameView VISIBLE; a
            // count of 3 makes it GONE.
            this.nameView.setVisibility(matTokenInt0ViewVISIBLEViewGONE);
            // redSchool true gives VISIBLE; false, or a null item, gives GONE.
            this.redSchoolIcon.setVisibility(itemRedSchoolViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemShowName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemUserMobile);
        }
        // This runs only for bit 0x2, that is, at construction or after invalidateAll. A setItem
        // alone leaves 0x1, and 0x1 & 0x2 is 0, so changing the student does not reload the
        // avatar.
        if ((dirtyFlags & 0x2L) != 0) {
            // Passes a null image source, with the launcher mipmaps as the two resource arguments.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarView, false, null, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round);
        }
    }
}
