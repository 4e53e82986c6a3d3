/*
 * Shows one TestPaper as a title, a year and an area, hiding the year and area views when they
 * carry nothing useful. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears the flags under the lock, derives texts and visibilities
 * from the item, and applies them in one block. The container view is found by id and exposed but
 * never written here.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TestPaper;
import com.zentanix.android.widget.RoundRelativeLayout;

public class ItemTestPaperBindingImpl extends ItemTestPaperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // container has no binding tag, so it is located by id and placed in slot 4. Slots 0 to 3
        // come from tags.
        sViewsWithIds.put(R.id.container, 4);
    }

    /**
     * The root layout, the year text and the area text are bound but kept private, so callers
     * reach them only through the root view.
     */
    @NonNull
    private final RoundRelativeLayout root;
    @NonNull
    private final AppCompatTextView yearText;
    @NonNull
    private final AppCompatTextView areaText;
    /**
     * 0x1 marks a new item and 0x2 a full invalidation. The initial -1 keeps a rebind pending
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Five slots cover the four tagged views plus the id-mapped container.
     */
    public ItemTestPaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 4 becomes container and slot 1 titleText. The private fields take slots 0, 2 and 3
     * below.
     */
    private ItemTestPaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[1]
        );
        this.root = (RoundRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.yearText = (AppCompatTextView) bindings[2];
        this.yearText.setTag(null);
        this.areaText = (AppCompatTextView) bindings[3];
        this.areaText.setTag(null);
        // Clearing every tag after the fields are assigned removes the markers mapBindings used to
        // find them.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the full-invalidation bit so the next pass recomputes
            // everything from mItem.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for id 5, the item variable.
        boolean variableSet = true;
        // 5 is the id of the "item" variable
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.TestPaper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.TestPaper Item) {
        // The item is assigned before the bit is raised, so the next executeBindings reads it.
        this.mItem = Item;
        synchronized (this) {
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
        // Reading and zeroing the flags as one locked step keeps a concurrent setItem from being
        // missed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestPaper item = mItem;
        java.lang.String yearTextJavaLangStringItemTestyear = null;
        java.lang.String itemTestpapername = null;
        java.lang.String itemTestarea = null;
        boolean areaTextJavaLangStringItemTestareaEmpty = false;
        int itemTestyear = 0;
        java.lang.String areaTextJavaLangStringItemTestarea = null;
        int yearTextJavaLangStringItemTestyearViewVISIBLEViewGONE = 0;
        int areaTextJavaLangStringItemTestareaViewVISIBLEViewGONE = 0;

        // A null item leaves testyear at 0 and testarea null. Both yearText and areaText then end
        // up GONE, and titleText is given null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.testarea
                itemTestarea = item.getTestarea();
                // read item.testyear
                itemTestyear = item.getTestyear();
                // read item.testpapername
                itemTestpapername = item.getTestpapername();
            }


            // read TextUtils.isEmpty(item.testarea)
            areaTextJavaLangStringItemTestareaEmpty = TextUtils.isEmpty(itemTestarea);
            // read String.valueOf(item.testyear)
            yearTextJavaLangStringItemTestyear = java.lang.String.valueOf(itemTestyear);
            // read (item.testyear) > (0)
            boolean itemTestyearGreaterThanZero = (itemTestyear) > (0);
            if ((dirtyFlags & 0x3L) != 0) {
                if (areaTextJavaLangStringItemTestareaEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemTestyearGreaterThanZero) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read TextUtils.isEmpty(item.testarea) ? View.GONE : View.VISIBLE
            areaTextJavaLangStringItemTestareaViewVISIBLEViewGONE = areaTextJavaLangStringItemTestareaEmpty ? View.GONE : View.VISIBLE;
            // read (item.testyear) > (0) ? View.VISIBLE : View.GONE
            yearTextJavaLangStringItemTestyearViewVISIBLEViewGONE = itemTestyearGreaterThanZero ? View.VISIBLE : View.GONE;
            // The area text is passed through as-is, including null. Its visibility, not its text,
            // is what hides an empty value.
            areaTextJavaLangStringItemTestarea = itemTestarea;
        }
        // yearText is visible only when testyear is above 0. For example, 0 gives the text "0" but
        // GONE, while 5 gives "5" and VISIBLE. areaText is GONE when testarea is null or empty and
        // VISIBLE otherwise.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.yearText, yearTextJavaLangStringItemTestyear);
            this.yearText.setVisibility(yearTextJavaLangStringItemTestyearViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaText, areaTextJavaLangStringItemTestarea);
            this.areaText.setVisibility(areaTextJavaLangStringItemTestareaViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTestpapername);
        }
    }
}
