/*
 * Writes the section name of a SectionPractice into sectionNameText, which is also the layout's
 * root view. setSectionPractice and invalidateAll record dirty bits (0x1 for a changed value, 0x2
 * for a full refresh) and request a rebind. executeBindings snapshots and clears those bits under
 * the lock and sets the text when any 0x3 bit is pending.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.data.api.model.SectionPractice;

public class ItemSectionPracticeBindingImpl extends ItemSectionPracticeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // No views are looked up by id; the only view is found through its binding tag.
    sViewsWithIds = null;
  }

  public ItemSectionPracticeBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // One slot, holding the root TextView itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemSectionPracticeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
    // Clears the tag that mapBindings used to locate the view.
    this.sectionNameText.setTag(null);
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
      // 8 is the sectionPractice variable id; any other id returns false and changes nothing.
      if (8 == variableId) {
        setSectionPractice((com.zentanix.android.data.api.model.SectionPractice) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setSectionPractice(SectionPractice SectionPractice) {
    this.mSectionPractice = SectionPractice;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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
      // Snapshot and clear under the lock, so a setter call during binding leaves bits for the
      // next pass.
      mDirtyFlags = 0;
    }
    java.lang.String sectionPracticeSectionname = null;
    com.zentanix.android.data.api.model.SectionPractice sectionPractice = mSectionPractice;

    if ((dirtyFlags & 0x3L) != 0) {

                // A null SectionPractice leaves the name null, and the text view is set with null.
                if (sectionPractice != null) {
                    sectionPracticeSectionname = sectionPractice.getSectionname();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.sectionNameText, sectionPracticeSectionname);
    }
  }
}
