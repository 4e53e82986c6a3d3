/*
 * Fills a sentence detail item from a WritingSentence. The model explanation and model go into two
 * plain text views, and the formatted demo sentence is parsed as HTML into demoText, with
 * demoLabelText shown only when a demo exists. Setters and invalidateAll record dirty bits (0x1
 * when info changes, 0x2 for a full refresh) and request a rebind. executeBindings takes and
 * clears those bits under the lock and writes all four views when any 0x3 bit is pending.
 * indexText and writeButton are only located here, never written.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.WritingSentence;

public class ItemSentenceDetailInfoBindingImpl extends ItemSentenceDetailInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView0;

  /**
   * These tagged text views have no public field; they are kept here so executeBindings can write
   * them.
   */
  private final TextView modelExplainText;

  private final TextView modelText;

  private final TextView demoLabelText;

  private final TextView demoText;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // writeButton and indexText carry no binding tag, so they are found by id and placed in slots
    // 5 and 6.
    sViewsWithIds.put(R.id.writeButton, 5);
    sViewsWithIds.put(R.id.indexText, 6);
  }

  public ItemSentenceDetailInfoBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: 0 is the root, 1 to 4 are the tagged text views, and 5 and 6 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemSentenceDetailInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's order, indexText (6) before writeButton (5).
    super(bindingComponent, root, 0, (TextView) bindings[6], (AppCompatButton) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.modelExplainText = (TextView) bindings[1];
    this.modelExplainText.setTag(null);
    this.modelText = (TextView) bindings[2];
    this.modelText.setTag(null);
    this.demoLabelText = (TextView) bindings[3];
    this.demoLabelText.setTag(null);
    this.demoText = (TextView) bindings[4];
    this.demoText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, with mInfo still null.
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
      // 10 is the info variable id; any other id returns false and changes nothing.
      if (10 == variableId) {
        setInfo((com.zentanix.android.data.api.model.WritingSentence) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setInfo(WritingSentence Info) {
    this.mInfo = Info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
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
      // Snapshot and clear under the lock, so a setInfo call during binding leaves bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int infoModelDemoEmptyJavaLangStringInfoModelDemoViewGONEViewVISIBLE = 0;
    java.lang.String infoModelexplain = null;
    java.lang.String infoModel = null;
    boolean infoModelDemoEmpty = false;
    Spanned infoModelDemoHtml = null;
    java.lang.String infoModelDemo = null;
    com.zentanix.android.data.api.model.WritingSentence info = mInfo;

    if ((dirtyFlags & 0x3L) != 0) {

                // A null info leaves all strings null: both model texts and demoText are set to
                // null, and the label is hidden.
                if (info != null) {
                    infoModelexplain = info.getModelexplain();
                    infoModelDemo = info.formatDemoSentence();
                    infoModel = info.getModel();
                }

        // Emptiness controls demoLabelText, and demoText is cleared when there is no demo text.
        // demoText never changes visibility.
        infoModelDemoEmpty = TextUtils.isEmpty(infoModelDemo);
        // Example: a demo of "a<br>b" is parsed into a Spanned and the label becomes VISIBLE; null
        // or "" yields null and GONE.
        infoModelDemoHtml = infoModelDemoEmpty ? null : Html.fromHtml(infoModelDemo);
        if((dirtyFlags & 0x3L) != 0) {
            if(infoModelDemoEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        infoModelDemoEmptyJavaLangStringInfoModelDemoViewGONEViewVISIBLE = ((infoModelDemoEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.modelExplainText, infoModelexplain);
        TextViewBindingAdapter.setText(this.modelText, infoModel);
        this.demoLabelText.setVisibility(infoModelDemoEmptyJavaLangStringInfoModelDemoViewGONEViewVISIBLE);
        // Receives the parsed Spanned, so any markup in the demo is rendered rather than shown as
        // literal tags.
        TextViewBindingAdapter.setText(this.demoText, infoModelDemoHtml);
    }
  }
}
