/*
 * Concrete binding for item_unit_word: it locates 60 view slots, hands them to the base class, and
 * copies values from the UnitWordEntry into views when executeBindings runs. Two input bits drive
 * it. setItem ORs in 0x1 and requests a rebind, while invalidateAll replaces the flags with 0x2.
 * executeBindings snapshots and clears the flags under the lock, reads the item's getters when
 * either bit is set, turns them into text, HTML and visibility values, and writes them. The fixed
 * section labels are written only when 0x2 is set. Seven label views that the base class does not
 * expose are kept as private fields.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentanix.android.data.api.model.UnitWordEntry;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class ItemUnitWordBindingImpl extends ItemUnitWordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 14 to 59 are listed by id. Slots 0 to 13 hold the root and the views whose tags
     * the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297282, 14);
        sViewsWithIds.put(2131297294, 15);
        sViewsWithIds.put(2131297286, 16);
        sViewsWithIds.put(2131297265, 17);
        sViewsWithIds.put(2131297278, 18);
        sViewsWithIds.put(2131297277, 19);
        sViewsWithIds.put(2131298400, 20);
        // Ids qualified with the app's R class sit alongside plain numeric ids; either kind must
        // match an id present in the inflated layout.
        sViewsWithIds.put(com.zentanix.android.R.id.knowWorkLayout, 21);
        sViewsWithIds.put(com.zentanix.android.R.id.knowWork, 22);
        sViewsWithIds.put(2131298418, 23);
        sViewsWithIds.put(com.zentanix.android.R.id.unKnowWork, 24);
        sViewsWithIds.put(com.zentanix.android.R.id.notSureWordLayout, 25);
        sViewsWithIds.put(com.zentanix.android.R.id.notSureWord, 26);
        sViewsWithIds.put(2131296886, 27);
        sViewsWithIds.put(2131296852, 28);
        sViewsWithIds.put(2131297275, 29);
        sViewsWithIds.put(2131296494, 30);
        sViewsWithIds.put(2131297290, 31);
        sViewsWithIds.put(2131298626, 32);
        sViewsWithIds.put(2131296258, 33);
        sViewsWithIds.put(2131298037, 34);
        sViewsWithIds.put(2131297587, 35);
        sViewsWithIds.put(2131296826, 36);
        sViewsWithIds.put(2131298693, 37);
        sViewsWithIds.put(com.zentanix.android.R.id.cardFrameLayout, 38);
        sViewsWithIds.put(2131298457, 39);
        sViewsWithIds.put(2131296909, 40);
        sViewsWithIds.put(2131296911, 41);
        sViewsWithIds.put(2131297036, 42);
        sViewsWithIds.put(2131298040, 43);
        sViewsWithIds.put(2131297767, 44);
        sViewsWithIds.put(2131296977, 45);
        sViewsWithIds.put(2131297582, 46);
        sViewsWithIds.put(2131297481, 47);
        sViewsWithIds.put(2131297482, 48);
        sViewsWithIds.put(2131298497, 49);
        sViewsWithIds.put(2131298173, 50);
        sViewsWithIds.put(2131298174, 51);
        sViewsWithIds.put(2131296457, 52);
        sViewsWithIds.put(2131296458, 53);
        sViewsWithIds.put(2131297567, 54);
        sViewsWithIds.put(2131297568, 55);
        sViewsWithIds.put(2131297535, 56);
        sViewsWithIds.put(2131297536, 57);
        sViewsWithIds.put(2131298596, 58);
        sViewsWithIds.put(2131298632, 59);
    }
    @NonNull
    private final AppCompatTextView synonymsLabel;
    @NonNull
    private final AppCompatTextView antonymLabel;
    @NonNull
    private final AppCompatTextView nearWordsLabel;
    @NonNull
    private final AppCompatTextView moreExamplesLabel;
    @NonNull
    private final AppCompatTextView wordText;
    @NonNull
    private final AppCompatTextView variationsHeader;
    @NonNull
    private final AppCompatTextView variationsLabel;
    /**
     * The initial -1 is overwritten by invalidateAll in the constructor. After that, bit 0x1 means
     * a new item and bit 0x2 means a full refresh.
     */
    private long mDirtyFlags = -1;

    public ItemUnitWordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 60 slots: the root at 0, tagged views at 1 to 13, and id-mapped views at 14 to 59.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private ItemUnitWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Each cast must follow the base
        // constructor's parameter order; for example, speakIcon comes from slot 33 and rootLayout
        // from slot 0.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[33]
            , (LinearLayout) bindings[52]
            , (RecyclerView) bindings[53]
            , (AppCompatTextView) bindings[30]
            , (FrameLayout) bindings[38]
            , (AppCompatTextView) bindings[36]
            , (CardView) bindings[28]
            , (EasyFlipView) bindings[27]
            , (FrameLayout) bindings[40]
            , (AppCompatTextView) bindings[3]
            , (FrameLayout) bindings[41]
            , (RecyclerView) bindings[45]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[42]
            , (AppCompatTextView) bindings[22]
            , (FrameLayout) bindings[21]
            , (View) bindings[17]
            , (FrameLayout) bindings[29]
            , (View) bindings[19]
            , (View) bindings[18]
            , (View) bindings[14]
            , (View) bindings[16]
            , (CardView) bindings[31]
            , (View) bindings[15]
            , (LinearLayout) bindings[47]
            , (RecyclerView) bindings[48]
            , (LinearLayout) bindings[56]
            , (RecyclerView) bindings[57]
            , (LinearLayout) bindings[54]
            , (RecyclerView) bindings[55]
            , (ImageView) bindings[46]
            , (LinearLayout) bindings[35]
            , (AppCompatTextView) bindings[26]
            , (FrameLayout) bindings[25]
            , (ImageView) bindings[44]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageButton) bindings[34]
            , (FrameLayout) bindings[43]
            , (LinearLayout) bindings[50]
            , (RecyclerView) bindings[51]
            , (LinearLayout) bindings[20]
            , (AppCompatTextView) bindings[24]
            , (FrameLayout) bindings[23]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[49]
            , (AppCompatTextView) bindings[9]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[58]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[32]
            , (AppCompatTextView) bindings[59]
            , (AppCompatTextView) bindings[37]);
        // Each view found through a tag has that tag cleared, now that the binding holds a direct
        // reference to it.
        this.pronunciationText.setTag(null);
        this.cardFront.setTag(null);
        this.synonymsLabel = (AppCompatTextView) bindings[10];
        this.synonymsLabel.setTag(null);
        this.antonymLabel = (AppCompatTextView) bindings[11];
        this.antonymLabel.setTag(null);
        this.nearWordsLabel = (AppCompatTextView) bindings[12];
        this.nearWordsLabel.setTag(null);
        this.moreExamplesLabel = (AppCompatTextView) bindings[13];
        this.moreExamplesLabel.setTag(null);
        this.wordText = (AppCompatTextView) bindings[2];
        this.wordText.setTag(null);
        this.variationsHeader = (AppCompatTextView) bindings[7];
        this.variationsHeader.setTag(null);
        this.variationsLabel = (AppCompatTextView) bindings[8];
        this.variationsLabel.setTag(null);
        this.testCountText.setTag(null);
        this.rootLayout.setTag(null);
        this.variationsText.setTag(null);
        this.meaningLayout.setTag(null);
        this.exampleText.setTag(null);
        setRootTag(root);
        // Queues the first pass with bit 0x2, so the labels and the item-derived values are
        // written once even before any item is set; with no item, the four dependent views start
        // out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes
                // the 0x3 checks, so the item is re-read anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setItem or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 reaches setItem, and a value of the wrong type throws ClassCastException. Any
        // other id returns false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.UnitWordEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.UnitWordEntry Item) {
        // The item is stored first and then bit 0x1 is set. Listeners for property 5 are told, and
        // only then is a rebind requested, so the pass that follows reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so bits set after this point wait for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so every getter below works on the same object even
        // if setItem runs meanwhile.
        com.zentanix.android.data.api.model.UnitWordEntry Item = mItem;
        // Defaults: null texts and visibility 0. They reach views only through the 0x3 block,
        // which recomputes every one of them first.
        String itemWordName = null;
        String itemVariations = null;
        Spanned itemTestCountHtml = null;
        int pronunciationEngVisibility = 0;
        int pronunciationVisibility = 0;
        int itemHasVideoVisibility = 0;
        int itemTestCountVisibility = 0;

        // Bit 0x1 or bit 0x2 causes the item to be read; a pass with neither bit leaves every
        // item-derived view untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            String itemPronunciationEng = null;
            String itemPronunciation = null;
            boolean itemHasVideo = false;
            boolean itemTestCountVisible = false;
            String itemTestCountFormatString = null;

                // With a null item every getter is skipped: the strings stay null and both
                // booleans stay false, which later yields GONE for meaningLayout, exampleText,
                // pronunciationText and testCountText.
                if (Item != null) {
                    itemPronunciationEng = Item.getPronunciation_eng();
                    itemPronunciation = Item.getPronunciation();
                    itemHasVideo = Item.hasVideo();
                    itemTestCountVisible = Item.testCountVisible();
                    itemWordName = Item.getWordName();
                    itemVariations = Item.getVariations();
                    itemTestCountFormatString = Item.testCountFormatString();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemHasVideo) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemTestCountVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Trimming first makes whitespace-only values count as empty: "  " trims to "",
                // TextUtils.isEmpty returns true, and the view becomes GONE; " ab " trims to "ab"
                // and stays VISIBLE. A null value stays null, which isEmpty also treats as empty.
                String itemPronunciationEngTrim = itemPronunciationEng != null ? itemPronunciationEng.trim() : null;
                String itemPronunciationTrim = itemPronunciation != null ? itemPronunciation.trim() : null;
                itemHasVideoVisibility = itemHasVideo ? View.VISIBLE : View.GONE;
                itemTestCountVisibility = itemTestCountVisible ? View.VISIBLE : View.GONE;
                // Html.fromHtml turns markup in the format string into styled spans. A null string
                // stays null and so clears the view's text.
                itemTestCountHtml = itemTestCountFormatString != null ? Html.fromHtml(itemTestCountFormatString) : null;
                boolean pronunciationEngEmpty = TextUtils.isEmpty(itemPronunciationEngTrim);
                boolean pronunciationEmpty = TextUtils.isEmpty(itemPronunciationTrim);
            if((dirtyFlags & 0x3L) != 0) {
                if(pronunciationEngEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(pronunciationEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // An empty value maps to GONE rather than INVISIBLE, so the hidden view takes up
                // no space in the layout.
                pronunciationEngVisibility = pronunciationEngEmpty ? View.GONE : View.VISIBLE;
                pronunciationVisibility = pronunciationEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The pairs are as follows: pronunciationText follows the English pronunciation,
            // testCountText follows getPronunciation(), meaningLayout follows hasVideo(), and
            // exampleText receives both the test-count HTML and the testCountVisible() visibility.
            this.pronunciationText.setVisibility(pronunciationEngVisibility);
            TextViewBindingAdapter.setText(this.wordText, itemWordName);
            this.testCountText.setVisibility(pronunciationVisibility);
            TextViewBindingAdapter.setText(this.variationsText, itemVariations);
            this.meaningLayout.setVisibility(itemHasVideoVisibility);
            TextViewBindingAdapter.setText(this.exampleText, itemTestCountHtml);
            this.exampleText.setVisibility(itemTestCountVisibility);
        }
        // The labels depend on no item data, so only bit 0x2 from invalidateAll rewrites them;
        // setItem alone leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each label is its string resource followed by a full-width colon; for example, the
            // synonyms string with "：" appended.
            TextViewBindingAdapter.setText(this.synonymsLabel, this.synonymsLabel.getResources().getString(com.zentanix.android.R.string.synonyms) + "：");
            TextViewBindingAdapter.setText(this.antonymLabel, this.antonymLabel.getResources().getString(com.zentanix.android.R.string.antonym) + "：");
            TextViewBindingAdapter.setText(this.nearWordsLabel, this.nearWordsLabel.getResources().getString(com.zentanix.android.R.string.nearwords) + "：");
            TextViewBindingAdapter.setText(this.moreExamplesLabel, this.moreExamplesLabel.getResources().getString(com.zentanix.android.R.string.more_examples) + "：");
            // This label is a fixed literal rather than a resource, so its text stays the same
            // whatever the device's language.
            TextViewBindingAdapter.setText(this.variationsHeader, "变形词：");
            TextViewBindingAdapter.setText(this.variationsLabel, this.variationsLabel.getResources().getString(com.zentanix.android.R.string.variations) + "：");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so there is no field change to handle.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.testCountVisible() false
        flag 3 (0x8L): item.testCountVisible() true
        flag 4 (0x10L): pronunciation_eng not empty
        flag 5 (0x20L): pronunciation_eng empty
        flag 6 (0x40L): item.hasVideo() false
        flag 7 (0x80L): item.hasVideo() true
        flag 8 (0x100L): pronunciation not empty
        flag 9 (0x200L): pronunciation empty
    flag mapping end*/
}
