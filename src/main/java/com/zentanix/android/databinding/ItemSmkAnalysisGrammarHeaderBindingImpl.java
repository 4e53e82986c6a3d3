/*
 * Concrete binding for the grammar header layout. It only locates the four views and tracks a
 * dirty flag, because the layout has no variables or expressions to evaluate. invalidateAll sets
 * the single bit 0x1 and requests a rebind, and executeBindings just clears the flags.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public class ItemSmkAnalysisGrammarHeaderBindingImpl extends ItemSmkAnalysisGrammarHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title, image and mastery text are found by id into slots 1 to 3; slot 0 is the tagged root
    // card.
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.roundView, 2);
    sViewsWithIds.put(R.id.masteryText, 3);
  }

  public ItemSmkAnalysisGrammarHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemSmkAnalysisGrammarHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder the slots to fit the base constructor: card (0), mastery (3), image (2),
    // title (1).
    super(bindingComponent, root, 0, (CardView) bindings[0],
        (TextView) bindings[3], (RoundedImageView) bindings[2],
        (TextView) bindings[1]);
    // Clears the tag that mapBindings used to locate the root card.
    this.rootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags is the whole pass, and it makes hasPendingBindings return false
    // afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
