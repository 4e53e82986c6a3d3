/*
 * Renders a UnitWordEntry into the word-info layout. It writes the word text, shows or hides the
 * two pronunciation views and the video row, and sets an HTML-formatted test count with its own
 * visibility. setItem stores the entry and sets dirty bit 0x1, invalidateAll sets 0x2, and each
 * requests a rebind. executeBindings snapshots and clears the bits under the lock, derives every
 * value from the entry in one pass, then writes all six view properties together. A null entry
 * hides the pronunciation, video and test-count views and clears both texts.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public class LayoutWordInfoBindingImpl extends LayoutWordInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ids of views without bound expressions, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ten id-only views fill slots 6 to 15; slots 0 to 5 hold the root and the views written
        // by executeBindings.
        sViewsWithIds.put(2131298626, 6);
        sViewsWithIds.put(R.id.cardFrameLayout, 7);
        sViewsWithIds.put(2131298457, 8);
        sViewsWithIds.put(2131296909, 9);
        sViewsWithIds.put(2131296911, 10);
        sViewsWithIds.put(2131297036, 11);
        sViewsWithIds.put(2131298040, 12);
        sViewsWithIds.put(2131297767, 13);
        sViewsWithIds.put(2131296977, 14);
        sViewsWithIds.put(2131297582, 15);
    }
    /**
     * Root LinearLayout from slot 0, held privately because the base class has no field for it.
     */
    private final android.widget.LinearLayout rootLayout;
    /**
     * Text view from slot 1 that receives the entry's word.
     */
    private final android.support.v7.widget.AppCompatTextView mboundView1;

    public LayoutWordInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has sixteen slots: six root or bound views plus ten id-only ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutWordInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the base constructor's parameter order; for example, slot 2
        // becomes engPronunciation and slot 5 becomes testCountText.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Tags are cleared only on the six views in slots 0 to 5.
        this.engPronunciation.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.pronunciation.setTag(null);
        this.videoLayout.setTag(null);
        this.testCountText.setTag(null);
        setRootTag(root);
        // Because mItem is still null, the first pass applies the null-entry state of hidden rows
        // and empty texts.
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
                // Any set bit, including the all-ones starting value, counts as pending work.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            // Property id 5 is the only variable this binding accepts.
            setItem((com.zentanix.android.data.api.model.UnitWordEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.zentanix.android.data.api.model.UnitWordEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers listening for property 5 are told before the rebind is requested.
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
            dirtyFlags = mDirtyFlags;
            // Snapshotting and then zeroing under the lock means a setItem during the view writes
            // schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        UnitWordEntry item = mItem;
        java.lang.String itemWord = null;
        Spanned testCountHtml = null;
        // Zero equals View.VISIBLE, but these defaults are overwritten whenever the 0x3 branch
        // runs, and that is the only path that applies them to views.
        int pronunciationEngVisibility = 0;
        int pronunciationVisibility = 0;
        int videoVisibility = 0;
        int testCountVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean itemHasVideo = false;
            boolean itemTestCountVisible = false;
            java.lang.String itemPronunciationEng = null;
            java.lang.String itemPronunciation = null;
            java.lang.String itemTestCountFormatString = null;

                if (item != null) {
                    // The entry's hasVideo and testCountVisible results are mapped directly to
                    // VISIBLE or GONE below.
                    itemHasVideo = item.hasVideo();
                    itemTestCountVisible = item.testCountVisible();
                    itemWord = item.getWord();
                    itemPronunciationEng = item.getPronunciation_eng();
                    itemPronunciation = item.getPronunciation();
                    itemTestCountFormatString = item.testCountFormatString();
                }
            dirtyFlags |= itemHasVideo ? 0x80L : 0x40L;
            dirtyFlags |= itemTestCountVisible ? 0x20L : 0x10L;
            videoVisibility = itemHasVideo ? View.VISIBLE : View.GONE;
            testCountVisibility = itemTestCountVisible ? View.VISIBLE : View.GONE;
            // A null format string yields a null Spanned, which clears the test-count text;
            // otherwise the string is parsed as HTML, so for example "<b>3</b>" shows a bold 3.
            testCountHtml = itemTestCountFormatString != null ? Html.fromHtml(itemTestCountFormatString) : null;

            // Trimming first makes a whitespace-only pronunciation count as empty: "  " trims to
            // "", TextUtils.isEmpty returns true and the view becomes GONE; null stays null and is
            // also treated as empty.
            java.lang.String itemPronunciationEngTrim = itemPronunciationEng != null ? itemPronunciationEng.trim() : null;
            java.lang.String itemPronunciationTrim = itemPronunciation != null ? itemPronunciation.trim() : null;
            boolean pronunciationEngEmpty = TextUtils.isEmpty(itemPronunciationEngTrim);
            boolean pronunciationEmpty = TextUtils.isEmpty(itemPronunciationTrim);
            dirtyFlags |= pronunciationEngEmpty ? 0x8L : 0x4L;
            dirtyFlags |= pronunciationEmpty ? 0x200L : 0x100L;
            // The logic is inverted relative to the video and test-count cases: an empty value
            // hides the view and a non-empty value shows it.
            pronunciationEngVisibility = pronunciationEngEmpty ? View.GONE : View.VISIBLE;
            pronunciationVisibility = pronunciationEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only visibility is set on the two pronunciation views; this class never writes their
            // text.
            this.engPronunciation.setVisibility(pronunciationEngVisibility);
            TextViewBindingAdapter.setText(this.mboundView1, itemWord);
            this.pronunciation.setVisibility(pronunciationVisibility);
            this.videoLayout.setVisibility(videoVisibility);
            // Text and visibility are set independently, so a visible row with a null format
            // string shows empty text.
            TextViewBindingAdapter.setText(this.testCountText, testCountHtml);
            this.testCountText.setVisibility(testCountVisibility);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
