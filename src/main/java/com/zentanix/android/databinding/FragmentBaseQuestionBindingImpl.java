/*
 * Pushes a Question into the fragment_base_question views. setItem stores the question, sets dirty
 * bit 0x1 and requests a rebind. executeBindings then snapshots and clears the flags, reads the
 * question's fields, derives texts and visibilities, and writes them to the views whose tags the
 * constructor clears. Dirty flags are a long guarded by synchronizing on this: 0x1 is an item
 * change, 0x2 a full invalidation, and higher bits are set during a pass to record which branch a
 * condition took. Image and audio visibility go through the component's FragmentBindingAdapters,
 * which must be present.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;
import com.zentanix.android.widget.SplitPaneLayout;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FragmentBaseQuestionBindingImpl extends FragmentBaseQuestionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id from the layout to a slot of the bindings array. Slots 8 to 26 are
     * found this way, while slots 0 to 7 are the views that receive bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296875, 8);
        sViewsWithIds.put(2131297814, 9);
        sViewsWithIds.put(2131298045, 10);
        sViewsWithIds.put(2131298085, 11);
        sViewsWithIds.put(R.id.slowSpeed, 12);
        sViewsWithIds.put(R.id.normalSpeed, 13);
        sViewsWithIds.put(R.id.fastSpeed, 14);
        sViewsWithIds.put(R.id.noSplitLayout, 15);
        sViewsWithIds.put(2131297573, 16);
        sViewsWithIds.put(2131297819, 17);
        sViewsWithIds.put(R.id.tableWebView, 18);
        sViewsWithIds.put(R.id.clozeSolutionTextView, 19);
        sViewsWithIds.put(2131296449, 20);
        sViewsWithIds.put(2131296446, 21);
        sViewsWithIds.put(R.id.solutionTextView, 22);
        sViewsWithIds.put(2131296983, 23);
        sViewsWithIds.put(2131298089, 24);
        sViewsWithIds.put(R.id.choiceLayout, 25);
        sViewsWithIds.put(R.id.choiceButton, 26);
    }
    private final FrameLayout rootLayout;
    private final AppCompatTextView paperNameView;

    /**
     * Starting at -1, with all bits set, makes hasPendingBindings report true until the first pass
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaseQuestionBindingImpl(DataBindingComponent root, View view) {
        // mapBindings fills a 27-slot array with the views, and the private constructor then casts
        // them into the fields by slot.
        this(root, view, mapBindings(root, view, 27, sIncludes, sViewsWithIds));
    }
    private FragmentBaseQuestionBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        super(
            root, view, 0
            , (LinearLayout) bindings[21]
            , (NestedScrollView) bindings[20]
            , (CheckBox) bindings[26]
            , (FrameLayout) bindings[25]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[4]
            , (AppCompatButton) bindings[8]
            , (RadioButton) bindings[14]
            , (AppCompatButton) bindings[23]
            , (NestedScrollView) bindings[16]
            , (LinearLayout) bindings[15]
            , (RadioButton) bindings[13]
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[9]
            , (HtmlTextView) bindings[17]
            , (AppCompatTextView) bindings[3]
            , (PlayerView) bindings[10]
            , (RadioButton) bindings[12]
            , (AppCompatTextView) bindings[22]
            , (RadioGroup) bindings[11]
            , (SplitPaneLayout) bindings[24]
            , (WebView) bindings[18]
            , (AppCompatTextView) bindings[5]
        );
        // goneUnless is called through the component's FragmentBindingAdapters, so a component
        // without them is rejected here rather than at the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Tags are cleared on the eight bound views, which are the same slots 0 to 7 that
        // sViewsWithIds leaves out.
        this.questionIndexView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paperNameView = (AppCompatTextView) bindings[1];
        this.paperNameView.setTag(null);
        this.testPaperLabelView.setTag(null);
        this.questionImageView.setTag(null);
        this.audioLayout.setTag(null);
        this.questionTypeView.setTag(null);
        this.questionCountView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll sets only 0x2, which still passes every (dirtyFlags & 0x3) test, so a
            // full pass rewrites every bound view.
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
        // Variable id 5 is the only one handled, and it goes to setItem. Other ids return false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.zentanix.android.data.api.model.Question Item) {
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
            // The flags are copied and cleared under the lock, so a setItem arriving mid-pass
            // marks new work instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTestyear = null;
        java.lang.String itemTestpapername = null;
        java.lang.String itemTestarea = null;
        java.lang.String itemQuestTypeName = null;
        boolean itemContainAudio = false;
        boolean itemContainImage = false;
        int itemCurrentIndex = 0;
        int itemTotalNumber = 0;
        boolean itemTestyearIsEmpty = false;
        boolean itemTestpapernameIsEmpty = false;
        boolean itemTestareaIsEmpty = false;
        boolean yearAndAreaEmpty = false;
        int paperNameVisibility = 0;
        int yearAreaVisibility = 0;
        java.lang.String itemCurrentIndexText = null;
        java.lang.String itemTotalNumberText = null;
        java.lang.String yearAreaText = null;
        com.zentanix.android.data.api.model.Question item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the strings stay null, the flags stay false and the counts
                // stay 0. The index then shows "0 " and the count "/0", and both the paper name
                // and the year/area label are hidden.
                if (item != null) {
                    // read item.testarea
                    itemTestarea = item.getTestarea();
                    // read item.containAudio
                    itemContainAudio = item.containAudio();
                    // read item.questTypeName
                    itemQuestTypeName = item.getQuestTypeName();
                    // read item.testyear
                    itemTestyear = item.getTestyear();
                    // read item.currentIndex
                    itemCurrentIndex = item.getCurrentIndex();
                    // read item.totalNumber
                    itemTotalNumber = item.getTotalNumber();
                    // read item.containImage
                    itemContainImage = item.containImage();
                    // read item.testpapername
                    itemTestpapername = item.getTestpapername();
                }


                // read TextUtils.isEmpty(item.testyear)
                itemTestyearIsEmpty = TextUtils.isEmpty(itemTestyear);
                // read (item.currentIndex) + (" ")
                itemCurrentIndexText = (itemCurrentIndex) + (" ");
                // read ("/") + (item.totalNumber)
                itemTotalNumberText = ("/") + (itemTotalNumber);
                // read TextUtils.isEmpty(item.testpapername)
                itemTestpapernameIsEmpty = TextUtils.isEmpty(itemTestpapername);
            // Bit 0x8 records that the year is empty, and the step below reads it to decide
            // whether the area needs checking.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTestyearIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTestpapernameIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read "（" + item.testyear + item.testarea + "）"
                yearAreaText = "（" + itemTestyear + itemTestarea + "）";
                // The year and area are joined between full-width parentheses, so a year "" and
                // area "East" give "（East）". The paper name is hidden when testpapername is null
                // or empty.
                paperNameVisibility = (itemTestpapernameIsEmpty) ? (View.GONE) : (View.VISIBLE);
        }
        // The area is tested only when the year is empty, since yearAndAreaEmpty ignores it
        // otherwise. For a non-empty year, itemTestareaIsEmpty keeps its default false.
        if ((dirtyFlags & 0x8L) != 0) {
                // read TextUtils.isEmpty(item.testarea)
                itemTestareaIsEmpty = TextUtils.isEmpty(itemTestarea);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // year/area label is hidden only when both the year and the area are empty
                yearAndAreaEmpty = (itemTestyearIsEmpty) ? (itemTestareaIsEmpty) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(yearAndAreaEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // Example: year "" and area "" give GONE, while year "" and area "East" give
                // VISIBLE.
                yearAreaVisibility = (yearAndAreaEmpty) ? (View.GONE) : (View.VISIBLE);
        }
        // All bound views are written together whenever the item changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            // For currentIndex 3 and totalNumber 10, the index view shows "3 " and the count view
            // shows "/10".
            TextViewBindingAdapter.setText(this.questionIndexView, itemCurrentIndexText);
            TextViewBindingAdapter.setText(this.paperNameView, itemTestpapername);
            this.paperNameView.setVisibility(paperNameVisibility);
            TextViewBindingAdapter.setText(this.testPaperLabelView, yearAreaText);
            this.testPaperLabelView.setVisibility(yearAreaVisibility);
            // goneUnless receives the containImage and containAudio results directly, and with a
            // null item both are false.
            mBindingComponent.getFragmentBindingAdapters().goneUnless(this.questionImageView, itemContainImage);
            mBindingComponent.getFragmentBindingAdapters().goneUnless(this.audioLayout, itemContainAudio);
            TextViewBindingAdapter.setText(this.questionTypeView, itemQuestTypeName);
            TextViewBindingAdapter.setText(this.questionCountView, itemTotalNumberText);
        }
    }
}
