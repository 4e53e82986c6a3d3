/*
 * Binds a Question to the header of a question screen: the paper name, a year-and-area label, the
 * question index and count, the question type, and whether the image and audio areas show.
 * mapBindings splits the view tree into 27 slots; the base class receives most of them, and this
 * class keeps the root frame and the paper name view. setItem or invalidateAll sets dirty bits and
 * asks for a rebind. executeBindings later takes and clears those bits under the object's lock,
 * then writes all bound views when either bit is set. The binding component's
 * FragmentBindingAdapters handles the image and audio views.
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
import com.zentanix.android.data.api.model.Question;
import com.zentanix.android.data.binding.FragmentBindingAdapters;
import com.zentanix.android.widget.SplitPaneLayout;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FragmentBaseQuestionV2BindingImpl extends FragmentBaseQuestionV2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id with its slot in the bindings array, so slots 8 to 26 are found by id;
     * slots 0 to 7 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    // views
    private final FrameLayout rootFrame;
    private final AppCompatTextView paperNameView;

    public FragmentBaseQuestionV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is the slot count: one more than the highest index, 26, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentBaseQuestionV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange always returns
        // false. The casts must follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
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
        // executeBindings calls getFragmentBindingAdapters on mBindingComponent, so a missing
        // component is rejected here at construction instead of at the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.questionIndexView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.paperNameView = (AppCompatTextView) bindings[1];
        this.paperNameView.setTag(null);
        this.testPaperLabelView.setTag(null);
        this.questionImageView.setTag(null);
        this.audioLayout.setTag(null);
        this.questionTypeView.setTag(null);
        this.questionCountView.setTag(null);
        // Stores this binding on the root view so that the static bind lookups can find it later.
        setRootTag(root);
        // Sets the full-rebind bit so that the first pass draws even with no item; with a null
        // item the index reads "0 ", the count reads "/0" and the paper name is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits instead of OR-ing them, so a pending item bit is dropped; 0x2
                // alone still passes the 0x3 mask in executeBindings, so every view is rewritten
                // anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that exists before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the id this binding uses for item, the same id that setItem passes to
        // notifyPropertyChanged; any other id returns false to tell the caller nothing was
        // applied.
        if (5 == variableId) {
            setItem((Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(Question Item) {
        // The item is stored before the bit is set, and executeBindings reads mItem only after
        // taking the bits, so the rebind this call requests picks up this item.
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
            // Copying and clearing in one locked step means a setItem that arrives during binding
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Question item = mItem;
        // Either bit, 0x1 for an item change or 0x2 for a full rebind, means every derived value
        // must be recomputed.
        long itemDirtyFlags = dirtyFlags & 0x3L;
        String testyear = null;
        String testpapername = null;
        String testarea;
        boolean testyearEmpty;
        int paperNameVisibility;
        String testInfoText;
        String currentIndexText;
        String questTypeName;
        boolean containImage;
        String totalNumberText;
        boolean containAudio;
        if (itemDirtyFlags != 0) {
            int currentIndex;
            int totalNumber;
            // For a null item, testyear and testpapername stay null, the counters become 0 and
            // both media flags are false.
            if (item != null) {
                testarea = item.getTestarea();
                containAudio = item.containAudio();
                questTypeName = item.getQuestTypeName();
                testyear = item.getTestyear();
                currentIndex = item.getCurrentIndex();
                totalNumber = item.getTotalNumber();
                containImage = item.containImage();
                testpapername = item.getTestpapername();
            } else {
                testarea = null;
                questTypeName = null;
                currentIndex = 0;
                totalNumber = 0;
                containAudio = false;
                containImage = false;
            }
            testyearEmpty = TextUtils.isEmpty(testyear);
            String yearText = "\uff08" + testyear;
            // Example: currentIndex 3 and totalNumber 12 give "3 " for the index view and "/12"
            // for the count view.
            currentIndexText = currentIndex + " ";
            totalNumberText = "/" + totalNumber;
            boolean testpapernameEmpty = TextUtils.isEmpty(testpapername);
            if (itemDirtyFlags != 0) {
                if (testyearEmpty) {
                    // Bit 0x8 records an empty year and is read below to decide whether the area
                    // must also be checked.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= testpapernameEmpty ? 0x20L : 0x10L;
            }
            String yearAreaText = yearText + testarea;
            // The paper name view is shown only when the name is neither null nor empty.
            paperNameVisibility = testpapernameEmpty ? View.GONE : View.VISIBLE;
            testInfoText = yearAreaText + "\uff09";
        } else {
            totalNumberText = null;
            testInfoText = null;
            currentIndexText = null;
            testarea = null;
            questTypeName = null;
            containAudio = false;
            containImage = false;
            paperNameVisibility = 0;
            testyearEmpty = false;
        }
        // the year/area line is hidden only when both the year and the area are empty
        boolean testInfoEmpty;
        // The area matters only when the year is empty; otherwise testInfoEmpty starts as false.
        if ((dirtyFlags & 0x8L) != 0) {
            testInfoEmpty = TextUtils.isEmpty(testarea);
        } else {
            testInfoEmpty = false;
        }
        long infoDirtyFlags = dirtyFlags & 0x3L;
        int testInfoVisibility;
        if (infoDirtyFlags != 0) {
            // A non-empty year keeps the label visible even when the area is empty. Example: an
            // empty year with an empty area hides the label, while an empty year with a non-empty
            // area shows it.
            if (!testyearEmpty) {
                testInfoEmpty = false;
            }
            if (infoDirtyFlags != 0) {
                dirtyFlags |= testInfoEmpty ? 0x80L : 0x40L;
            }
            testInfoVisibility = testInfoEmpty ? View.GONE : View.VISIBLE;
        } else {
            testInfoVisibility = 0;
        }
        // Views are written only after an item change or a full rebind, so the default values from
        // the else branches above never reach a view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.questionIndexView, currentIndexText);
            TextViewBindingAdapter.setText(this.paperNameView, testpapername);
            this.paperNameView.setVisibility(paperNameVisibility);
            TextViewBindingAdapter.setText(this.testPaperLabelView, testInfoText);
            this.testPaperLabelView.setVisibility(testInfoVisibility);
            // Passes the image and audio flags to the component's goneUnless adapter; both flags
            // are false when the item is null.
            this.mBindingComponent.getFragmentBindingAdapters().goneUnless(this.questionImageView, containImage);
            this.mBindingComponent.getFragmentBindingAdapters().goneUnless(this.audioLayout, containAudio);
            TextViewBindingAdapter.setText(this.questionTypeView, questTypeName);
            TextViewBindingAdapter.setText(this.questionCountView, totalNumberText);
        }
    }
    // dirty flag: 0x1 item changed, 0x2 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
