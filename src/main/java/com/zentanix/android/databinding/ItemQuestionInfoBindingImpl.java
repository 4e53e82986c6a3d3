/*
 * Binds a Question to the question item views: the question text is parsed as HTML and shown only
 * when non-empty, the type name goes into questionTypeText, and the question file is handed to
 * FragmentBindingAdapters.loadImage for questionImage. Setters and invalidateAll only record bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under
 * the lock and writes the views. Bit 0x1 means the item changed and 0x2 means a full refresh, so
 * the mask 0x3 covers any pending work.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Question;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemQuestionInfoBindingImpl extends ItemQuestionInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to binding slots so mapBindings can find views that carry no binding tag;
    // slots 4 to 7 become checkBox, questionLayout, layout and titleText.
    sViewsWithIds.put(2131297802, 4);
    sViewsWithIds.put(R.id.questionLayout, 5);
    sViewsWithIds.put(2131297813, 6);
    sViewsWithIds.put(2131297814, 7);
  }

  public ItemQuestionInfoBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Eight slots: 0 is the root, 1 to 3 are tagged bound views, and 4 to 7 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemQuestionInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[1], (AppCompatCheckBox) bindings[4],
        (AppCompatImageView) bindings[2], (LinearLayout) bindings[5],
        (LinearLayout) bindings[6], (AppCompatTextView) bindings[7]);
    // executeBindings calls getFragmentBindingAdapters on mBindingComponent, so a component that
    // provides it is required from the start.
    ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to locate these views.
    this.mboundView0.setTag(null);
    this.questionImage.setTag(null);
    this.questionText.setTag(null);
    this.questionTypeText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, with mItem still null, before any setItem call.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, because 0x2 already covers the item bit 0x1.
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
      // 5 is the variable id for item; any other id changes nothing and returns false. A value
      // that is not a Question makes the cast throw ClassCastException.
      if (5 == variableId) {
        setItem((com.zentanix.android.data.api.model.Question) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setItem(Question Item) {
    // The field is written outside the lock; only the dirty bits are guarded.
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
      // Snapshotting and clearing under the lock means a setItem that arrives while views are
      // being written sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemQuestiontext = null;
    boolean itemQuestiontextEmpty = false;
    java.lang.CharSequence javaLangStringItemQuestiontext1 = null;
    int itemQuestiontextEmptyViewGONEViewVISIBLE = 0;
    android.text.Spanned questionTextJavaLangStringItemQuestiontext = null;
    java.lang.String itemQuestTypeName = null;
    java.lang.String itemQuestionfile = null;
    com.zentanix.android.data.api.model.Question item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all three strings null. The text is then treated as empty:
                // questionText is hidden and cleared, questionTypeText gets null, and loadImage
                // receives a null file.
                if (item != null) {
                    itemQuestiontext = item.getQuestiontext();
                    itemQuestTypeName = item.getQuestTypeName();
                    itemQuestionfile = item.getQuestionfile();
                }

        itemQuestiontextEmpty = TextUtils.isEmpty(itemQuestiontext);
        // Example: text "<b>Hi</b>" with dirty 0x1 gives 0x1|0x4|0x10 = 0x15, so the HTML is
        // parsed; null or "" gives 0x1|0x8|0x20 = 0x29, so parsing is skipped.
        if((dirtyFlags & 0x3L) != 0) {
            if(itemQuestiontextEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

        itemQuestiontextEmptyViewGONEViewVISIBLE = ((itemQuestiontextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // the HTML is only parsed when the question text is not empty
    questionTextJavaLangStringItemQuestiontext = ((dirtyFlags & 0x10L) != 0) ? Html.fromHtml(itemQuestiontext) : null;
    if ((dirtyFlags & 0x3L) != 0) {
        // Empty text is bound as "" instead of the null parse result.
        javaLangStringItemQuestiontext1 = itemQuestiontextEmpty ? "" : questionTextJavaLangStringItemQuestiontext;
    }
    if ((dirtyFlags & 0x3L) != 0) {
                this.questionText.setVisibility(itemQuestiontextEmptyViewGONEViewVISIBLE);
                TextViewBindingAdapter.setText(this.questionText, javaLangStringItemQuestiontext1);
                TextViewBindingAdapter.setText(this.questionTypeText, itemQuestTypeName);
            // Runs whenever any 0x3 bit is pending, even with a null file, and passes
            // R.color.light_gray for both colour arguments.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.questionImage, false, itemQuestionfile, R.color.light_gray, R.color.light_gray);
    }
  }
}
