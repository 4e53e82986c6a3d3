/*
 * Fills the explanation row from an ExplainEntry: the explanation is trimmed into explainText, the
 * Chinese example is parsed as HTML into chineseText, and the explain text, example block and
 * Chinese block are each hidden with View.GONE when their string is null or empty. setItem stores
 * the entry, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the bits under a lock, recomputes everything from the item
 * when either bit is set, and rewrites the two label texts only on the 0x2 pass since they depend
 * on resources alone.
 */
package com.zentanix.android.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemExplainBindingImpl extends ItemExplainBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // icon_image and exampleText have ids but no expressions, so they go to slots 7 and 8;
        // slots 0 to 6 hold the tagged container, texts and labels.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_image, 7);
        sViewsWithIds.put(R.id.exampleText, 8);
    }
    // views
    @NonNull
    private final android.support.v7.widget.AppCompatTextView exampleLabel;
    @NonNull
    private final android.widget.LinearLayout exampleContainer;
    @NonNull
    private final android.widget.LinearLayout explainContainer;
    @NonNull
    private final android.widget.LinearLayout chineseContainer;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView chineseLabel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemExplainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one per view mapBindings must find.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemExplainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the Chinese text, 8 the example text, 1 the explain text and 7 the icon,
        // matching the superclass parameters.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            );
        // Clears the binding tags of the tagged views; the icon and example text, found by id, are
        // not touched.
        this.chineseText.setTag(null);
        this.exampleContainer = (android.widget.LinearLayout) bindings[2];
        this.exampleContainer.setTag(null);
        this.exampleLabel = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.exampleLabel.setTag(null);
        this.chineseContainer = (android.widget.LinearLayout) bindings[4];
        this.chineseContainer.setTag(null);
        this.chineseLabel = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.chineseLabel.setTag(null);
        this.explainContainer = (android.widget.LinearLayout) bindings[0];
        this.explainContainer.setTag(null);
        this.explainText.setTag(null);
        // Registers this binding on the root so bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops the initial -1 and leaves only the full-invalidation bit, which also makes
                // the labels get set on the first pass.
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
        // Accepts only id 5, also used by notifyPropertyChanged; other ids return false and a
        // wrong type throws ClassCastException.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.ExplainEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.ExplainEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so a queued label update survives an item that arrives
            // before the pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together lets a setItem during this pass schedule a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.ExplainEntry item = mItem;
        java.lang.String ItemExplain = null;
        boolean methodInvokedItemExampleChineseEmpty = false;
        boolean methodInvokedItemExplainEmpty = false;
        java.lang.String ItemExample = null;
        boolean methodInvokedItemExampleEmpty = false;
        int androidViewVisibilityExampleGone = 0;
        int androidViewVisibilityExplainGone = 0;
        java.lang.String stringExampleExample = null;
        android.text.Spanned methodInvokedItemExampleChineseAndroidTextHtmlFromHtmlItemExampleChineseInt0 = null;
        int androidViewVisibilityChineseGone = 0;
        java.lang.String ItemExampleChinese = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three strings stay null, so the checks below find them
                // empty and every block is hidden.
                if (item != null) {
                    // read Item.example
                    ItemExample = item.getExample();
                    // read Item.explain
                    ItemExplain = item.getExplain();
                    // read Item.exampleChinese
                    ItemExampleChinese = item.getExample_chinese();
                }


                // read android.text.TextUtils.isEmpty(Item.example)
                methodInvokedItemExampleEmpty = android.text.TextUtils.isEmpty(ItemExample);
                // read android.text.TextUtils.isEmpty(Item.explain)
                methodInvokedItemExplainEmpty = android.text.TextUtils.isEmpty(ItemExplain);
                // read android.text.TextUtils.isEmpty(Item.exampleChinese)
                methodInvokedItemExampleChineseEmpty = android.text.TextUtils.isEmpty(ItemExampleChinese);
                // read android.text.Html.fromHtml(Item.exampleChinese); Html cannot parse null
                methodInvokedItemExampleChineseAndroidTextHtmlFromHtmlItemExampleChineseInt0 = (ItemExampleChinese != null) ? android.text.Html.fromHtml(ItemExampleChinese) : null;
            if((dirtyFlags & 0x3L) != 0) {
                if(methodInvokedItemExampleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(methodInvokedItemExplainEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(methodInvokedItemExampleChineseEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read Item.explain.trim()
                stringExampleExample = (ItemExplain != null) ? ItemExplain.trim() : null;
                // read (android.text.TextUtils.isEmpty(Item.example)) ? (8) : (0)
                androidViewVisibilityExampleGone = (methodInvokedItemExampleEmpty) ? (View.GONE) : (View.VISIBLE);
                // read (android.text.TextUtils.isEmpty(Item.explain)) ? (8) : (0)
                androidViewVisibilityExplainGone = (methodInvokedItemExplainEmpty) ? (View.GONE) : (View.VISIBLE);
                // read (android.text.TextUtils.isEmpty(Item.exampleChinese)) ? (8) : (0)
                androidViewVisibilityChineseGone = (methodInvokedItemExampleChineseEmpty) ? (View.GONE) : (View.VISIBLE);
        }

        // The labels use only string resources, so they are rewritten on a full invalidation and
        // skipped when only the item changed.
        if ((dirtyFlags & 0x2L) != 0) {
            // Appends a U+FF1A colon character to the localized label text.
            TextViewBindingAdapter.setText(this.exampleLabel, this.exampleLabel.getResources().getString(R.string.example) + "\uff1a");
            TextViewBindingAdapter.setText(this.chineseLabel, this.chineseLabel.getResources().getString(R.string.example_chinese) + "\uff1a");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Html.fromHtml turns markup into styled text, so "<b>go</b>" shows "go" in bold; a
            // null string gives null, which clears the view.
            TextViewBindingAdapter.setText(this.chineseText, methodInvokedItemExampleChineseAndroidTextHtmlFromHtmlItemExampleChineseInt0);
            // The example string decides only this visibility; GONE also frees the block's space
            // in the layout.
            this.exampleContainer.setVisibility(androidViewVisibilityExampleGone);
            this.chineseContainer.setVisibility(androidViewVisibilityChineseGone);
            // The explanation is trimmed first, so "  to run  " shows "to run"; whitespace-only
            // text is not empty for the visibility test, so the view stays visible showing "".
            TextViewBindingAdapter.setText(this.explainText, stringExampleExample);
            this.explainText.setVisibility(androidViewVisibilityExplainGone);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
