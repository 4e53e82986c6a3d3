/*
 * Keeps the word-learning screen's text, visibility and progress views in step with a view model
 * whose values arrive as LiveData. Setting the model, or a change in one of its LiveData, only ORs
 * a bit into mDirtyFlags and asks for a rebind. The views are written later, in executeBindings,
 * which takes and clears the flags under the object's lock and refreshes only the views whose
 * guard mask meets them. Each pass also re-registers the six LiveData slots against the current
 * model, so onFieldChange hears later value changes by slot number.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

/**
 * Binds WordLearnModel's LiveData fields to the word-learning fragment. Dirty bits: 0x1
 * completionDate, 0x2 dailyCount, 0x4 bookTitle, 0x8 graspCount, 0x10 dailyProgress, 0x20
 * wordCount, 0x40 the view model itself, 0x80 full invalidation. Each view update is guarded by
 * its source bit plus 0x40 and 0x80, e.g. 0xc4 for the book name.
 */
public class FragmentWordLearnBindingImpl extends FragmentWordLearnBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with these ids land at the given index of the array that mapBindings fills. Indexes 0
     * to 8 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_layout, 9);
        sViewsWithIds.put(R.id.cameraSearchButton, 10);
        sViewsWithIds.put(R.id.widgetAddWordWidget, 11);
        sViewsWithIds.put(R.id.textView17, 12);
        sViewsWithIds.put(R.id.bottomSheetLayout, 13);
        sViewsWithIds.put(R.id.closeSetButton, 14);
        sViewsWithIds.put(R.id.learnWordRecyclerView, 15);
        sViewsWithIds.put(R.id.layout_slider, 16);
        sViewsWithIds.put(R.id.bncTestButton, 17);
        sViewsWithIds.put(R.id.tabLayout, 18);
        sViewsWithIds.put(R.id.dropView, 19);
        sViewsWithIds.put(R.id.layoutPaddingTop, 20);
        sViewsWithIds.put(R.id.layoutGraspVisiblity, 21);
        sViewsWithIds.put(R.id.layout_btn, 22);
        sViewsWithIds.put(R.id.layout_input, 23);
        sViewsWithIds.put(R.id.btnGotIt, 24);
    }
    // views
    private final android.support.v7.widget.AppCompatTextView mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.support.v7.widget.AppCompatTextView mboundView5;
    private final android.support.v7.widget.AppCompatTextView mboundView7;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x80
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentWordLearnBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 25-element array covers indexes 0 through 24; the private constructor then unpacks
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentWordLearnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, matching slots 0 to 5 in onFieldChange and
        // updateLiveDataRegistration. The views go to the base class in its parameter order, so
        // each index must match the slot mapBindings used for that view.
        super(bindingComponent, root, 6
            , (android.support.v7.widget.AppCompatButton) bindings[17]
            , (android.support.v7.widget.RecyclerView) bindings[24]
            , (android.support.design.widget.FloatingActionButton) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.support.design.widget.TabLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            , (android.support.v7.widget.AppCompatButton) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.support.v7.widget.AppCompatButton) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            );
        // Clears the lookup tags of the views at indexes 0 to 8 once they are held in fields;
        // setRootTag then tags the root with this binding.
        this.subtitleText.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views are filled even before a model is set. With
        // no model, every text but the subtitle is null, the equal-count branch shows mboundView2,
        // and the progress bar gets 0 for max and progress.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        if (6 == variableId) {
            setViewModel((com.zentanix.android.vo.viewmodel.WordLearnModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.zentanix.android.vo.viewmodel.WordLearnModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimeLeftString((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDailyCount((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelBookName((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAllGraspWordCount((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTimeLeft((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelAllWordCount((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. It ORs in the slot's bit and returns true, so the base
     * class requests a rebind; any other id sets nothing and returns false. The handlers below
     * repeat this with their own bit.
     */
    private boolean onChangeViewModelTimeLeftString(android.arch.lifecycle.LiveData<java.lang.String> ViewModelTimeLeftString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDailyCount(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelDailyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookName(android.arch.lifecycle.LiveData<java.lang.String> ViewModelBookName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches the subtitle, both visibilities and setProgress.
     */
    private boolean onChangeViewModelAllGraspWordCount(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelAllGraspWordCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeLeft(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches the subtitle, both visibilities and setMax.
     */
    private boolean onChangeViewModelAllWordCount(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelAllWordCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change during this pass sets fresh
        // bits for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.LiveData<String> viewModelTimeLeftString = null;
        java.lang.String viewModelDailyCountToString = null;
        // Read once, so the whole pass uses one model even if setViewModel runs meanwhile.
        com.zentanix.android.vo.viewmodel.WordLearnModel viewModel = mViewModel;
        android.arch.lifecycle.LiveData<Integer> viewModelAllGraspWordCount = null;
        java.lang.String viewModelTimeLeftToString = null;
        java.lang.String viewModelTimeLeftStringGet = null;
        java.lang.String viewModelBookName = null;
        boolean viewModelAllAllGraspWordCountViewModelAllWordCountBoolean = false;
        java.lang.Integer viewModelAllWordCountGet = null;
        android.arch.lifecycle.LiveData<Integer> viewModelAllWordCount = null;
        java.lang.Integer viewModelAllGraspWordCountGet = null;
        android.arch.lifecycle.MediatorLiveData<Integer> viewModelTimeLeft = null;
        boolean viewModelAllAllGraspWordCountViewModelAllWordCount = false;
        java.lang.Integer viewModelDailyCountGet = null;
        java.lang.String viewModelAllAllGraspWordCountJavaLangObjectNullViewModelAllGraspWordCountStringConcatViewModelAllWordCountToString = null;
        java.lang.String viewModelAllAllGraspWordCountViewModelAllWordCountToString = null;
        android.arch.lifecycle.LiveData<Integer> viewModelDailyCount1 = null;
        android.arch.lifecycle.LiveData<String> viewModelBookName1 = null;
        java.lang.Integer viewModelTimeLeftGet = null;
        int viewModelAllAllGraspWordCountViewModelAllWordCountViewVISIBLEViewGONE = 0;
        int viewModelAllAllGraspWordCountViewModelAllWordCountBooleanViewVISIBLEViewGONE = 0;
        int safeUnboxViewModelAllGraspWordCountGet = 0;
        int safeUnboxViewModelAllWordCountGet = 0;

        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.completionDate
                        viewModelTimeLeftString = viewModel.getCompletionDate();
                    }
                    // Points slot 0 at the current model's completionDate LiveData, or at null
                    // without a model, so later value changes come back through onFieldChange with
                    // id 0.
                    updateLiveDataRegistration(0, viewModelTimeLeftString);


                    // A null LiveData leaves the value null, so mboundView7 is cleared rather than
                    // keeping old text.
                    if (viewModelTimeLeftString != null) {
                        // read viewModel.completionDate.getValue()
                        viewModelTimeLeftStringGet = viewModelTimeLeftString.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dailyCount
                        viewModelDailyCount1 = viewModel.getDailyCount();
                    }
                    updateLiveDataRegistration(1, viewModelDailyCount1);


                    if (viewModelDailyCount1 != null) {
                        // read viewModel.dailyCount.getValue()
                        viewModelDailyCountGet = viewModelDailyCount1.getValue();
                    }


                    // Shown by Integer.toString, e.g. 15 as "15"; a null value leaves the text
                    // null.
                    if (viewModelDailyCountGet != null) {
                        // read viewModel.dailyCount.getValue().toString()
                        viewModelDailyCountToString = viewModelDailyCountGet.toString();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bookTitle
                        viewModelBookName1 = viewModel.getBookTitle();
                    }
                    updateLiveDataRegistration(2, viewModelBookName1);


                    if (viewModelBookName1 != null) {
                        // read viewModel.bookTitle.getValue()
                        viewModelBookName = viewModelBookName1.getValue();
                    }
            }
            // Both counts are read together because the subtitle and both visibilities depend on
            // the pair, so a change to either recomputes all three.
            if ((dirtyFlags & 0xe8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.graspCount
                        viewModelAllGraspWordCount = viewModel.getGraspCount();
                        // read viewModel.wordCount
                        viewModelAllWordCount = viewModel.getWordCount();
                    }
                    updateLiveDataRegistration(3, viewModelAllGraspWordCount);
                    updateLiveDataRegistration(5, viewModelAllWordCount);


                    if (viewModelAllGraspWordCount != null) {
                        // read viewModel.graspCount.getValue()
                        viewModelAllGraspWordCountGet = viewModelAllGraspWordCount.getValue();
                    }
                    if (viewModelAllWordCount != null) {
                        // read viewModel.wordCount.getValue()
                        viewModelAllWordCountGet = viewModelAllWordCount.getValue();
                    }


                    // read (viewModel.graspCount.getValue()) == (viewModel.wordCount.getValue()), compared by value
                    viewModelAllAllGraspWordCountViewModelAllWordCountBoolean = (viewModelAllGraspWordCountGet == null) ? (viewModelAllWordCountGet == null) : viewModelAllGraspWordCountGet.equals(viewModelAllWordCountGet);
                    // read (viewModel.graspCount.getValue()) != (viewModel.wordCount.getValue())
                    viewModelAllAllGraspWordCountViewModelAllWordCount = !viewModelAllAllGraspWordCountViewModelAllWordCountBoolean;
                // Counts compare with equals, and two nulls count as equal. With 40 of 40 the pair
                // is equal, so mboundView2 shows and mboundView3 is gone; 12 of 40 does the
                // reverse. Bits 0x100 to 0x800 record which branch each comparison took and live
                // only in the local copy.
                if((dirtyFlags & 0xe8L) != 0) {
                    if(viewModelAllAllGraspWordCountViewModelAllWordCount) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xe8L) != 0) {
                    if(viewModelAllAllGraspWordCountViewModelAllWordCountBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read "已掌握 " + viewModel.graspCount.getValue() + "/"
                    viewModelAllAllGraspWordCountJavaLangObjectNullViewModelAllGraspWordCountStringConcatViewModelAllWordCountToString = ("\u5df2\u638c\u63e1 " + viewModelAllGraspWordCountGet) + ("/");
                    // read (viewModel.graspCount.getValue()) != (viewModel.wordCount.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAllAllGraspWordCountViewModelAllWordCountViewVISIBLEViewGONE = ((viewModelAllAllGraspWordCountViewModelAllWordCount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (viewModel.graspCount.getValue()) == (viewModel.wordCount.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAllAllGraspWordCountViewModelAllWordCountBooleanViewVISIBLEViewGONE = ((viewModelAllAllGraspWordCountViewModelAllWordCountBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read (... + "/") + (viewModel.wordCount.getValue())
                    viewModelAllAllGraspWordCountViewModelAllWordCountToString = (viewModelAllAllGraspWordCountJavaLangObjectNullViewModelAllGraspWordCountStringConcatViewModelAllWordCountToString) + (viewModelAllWordCountGet);


                // Narrower masks than 0xe8: only a graspCount change (or a new model or full
                // refresh) reaches setProgress, and likewise wordCount for setMax. safeUnbox turns
                // a null count into 0.
                if ((dirtyFlags & 0xc8L) != 0) {
                    // read ViewDataBinding.safeUnbox(viewModel.graspCount.getValue())
                    safeUnboxViewModelAllGraspWordCountGet = ViewDataBinding.safeUnbox(viewModelAllGraspWordCountGet);
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    // read ViewDataBinding.safeUnbox(viewModel.wordCount.getValue())
                    safeUnboxViewModelAllWordCountGet = ViewDataBinding.safeUnbox(viewModelAllWordCountGet);
                }
            }
            // dailyProgress is shown through toString of its Integer value. A null model or null value
            // leaves the text null.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dailyProgress
                        viewModelTimeLeft = viewModel.getDailyProgress();
                    }
                    updateLiveDataRegistration(4, viewModelTimeLeft);


                    if (viewModelTimeLeft != null) {
                        // read viewModel.dailyProgress.getValue()
                        viewModelTimeLeftGet = viewModelTimeLeft.getValue();
                    }


                    if (viewModelTimeLeftGet != null) {
                        // read viewModel.dailyProgress.getValue().toString()
                        viewModelTimeLeftToString = viewModelTimeLeftGet.toString();
                    }
            }
        }
        // mboundView2 takes the == result and mboundView3 its negation, so exactly one of them is
        // visible after each pass.
        if ((dirtyFlags & 0xe8L) != 0) {

            // The subtitle is the fixed prefix, then graspCount, "/" and wordCount by string
            // concatenation: 12 of 40 ends in "12/40", and a null count prints as "null".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelAllAllGraspWordCountViewModelAllWordCountToString);
            this.mboundView2.setVisibility(viewModelAllAllGraspWordCountViewModelAllWordCountBooleanViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelAllAllGraspWordCountViewModelAllWordCountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // A null title, from no model or a LiveData without a value, clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelBookName);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTimeLeftToString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDailyCountToString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The completionDate string is shown as it is, without formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelTimeLeftStringGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // setMax runs before setProgress, so if both counts change, e.g. from 30 of 40 to 60
            // of 80, ProgressBar clamps 60 against the new max 80 rather than the old 40.
            this.progressBar.setMax(safeUnboxViewModelAllWordCountGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Progress is graspCount unboxed, 0 when null.
            this.progressBar.setProgress(safeUnboxViewModelAllGraspWordCountGet);
        }
    }
}
