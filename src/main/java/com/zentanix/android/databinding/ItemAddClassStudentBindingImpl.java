/*
 * Binds a ClassStudent row. The user name goes into a text view, a red-school flag shows or hides
 * one image, and a zero token count shows or hides another text view. setItem stores the item,
 * sets flag 0x1 and requests a rebind. invalidateAll sets 0x2, and only that full refresh also
 * loads the avatar through the component's FragmentBindingAdapters. The constructor requires a
 * component that supplies those adapters, because executeBindings calls them.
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
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemAddClassStudentBindingImpl extends ItemAddClassStudentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray tmpViewsWithIds = new SparseIntArray();

        // Slots 5 and 6 come from ids. Slots 0 to 4 are the root, the avatar, avatarImage,
        // nameText and userNameText, as cast by the private constructor.
        tmpViewsWithIds.put(R.id.avatarLayout, 5);
        tmpViewsWithIds.put(R.id.actionButton, 6);

        sViewsWithIds = tmpViewsWithIds;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView nameText;

    public ItemAddClassStudentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, matching indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAddClassStudentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[6]
            , (com.zentanix.android.widget.CircleImageView) bindings[1]
            );
        // Checked before invalidateAll schedules the first pass, since that pass dereferences
        // mBindingComponent to load the avatar.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.userNameText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.nameText.setTag(null);
        this.avatar.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5, the one setItem reports, is accepted. Other ids return false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.ClassStudent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.ClassStudent Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made during a pass trigger
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String itemUserName = null;
        // Holds tokenCount after safeUnbox, so a null count becomes 0.
        int itemTokenCountInt0 = 0;
        java.lang.Integer itemTokenCount = null;
        boolean itemRedSchool = false;
        com.zentanix.android.data.api.model.ClassStudent item = mItem;
        int itemTokenCountInt0ViewGONE = 0;
        // View.VISIBLE when redSchool is true, View.GONE otherwise. A null item leaves redSchool
        // false and so hides avatarImage.
        int itemRedSchoolViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // A null item keeps userName and tokenCount null and redSchool false.
                    if (item != null) {
                        // read item.userName
                        itemUserName = item.getUserName();
                        // read item.tokenCount
                        itemTokenCount = item.getTokenCount();
                        // read item.redSchool
                        itemRedSchool = item.isRedSchool();
                    }
                // 0x10 and 0x20 record the redSchool branch in the local copy only.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemRedSchool) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(item.tokenCount)
                    itemTokenCountInt0 = ViewDataBinding.safeUnbox(itemTokenCount);
                    // read item.redSchool ? View.VISIBLE : View.GONE
                    itemRedSchoolViewVISIBLEViewGONE = ((itemRedSchool) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read ViewDataBinding.safeUnbox(item.tokenCount) == 0
                boolean itemTokenCountInt0Int0 = (itemTokenCountInt0) == (0);
                // Example: tokenCount 3 makes userNameText GONE, while 0 or null makes it VISIBLE.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTokenCountInt0Int0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(item.tokenCount) == 0 ? View.VISIBLE : View.GONE
                    itemTokenCountInt0ViewGONE = ((itemTokenCountInt0Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility and name text depend on 0x1 or 0x2, so they refresh on every setItem.
            this.userNameText.setVisibility(itemTokenCountInt0ViewGONE);
            this.avatarImage.setVisibility(itemRedSchoolViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.nameText, itemUserName);
        }
        // Only the full-refresh flag 0x2 reaches this block, and setItem sets just 0x1. The avatar
        // is therefore loaded with a null source and the ic_launcher resources on construction or
        // invalidateAll, and is not reloaded for each item.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getFragmentBindingAdapters()
                .loadImage(this.avatar, false, null, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round);
        }
    }

    /**
     * No locally observed fields exist, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
