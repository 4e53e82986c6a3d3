/*
 * Binds a Question to the true/false question layout. It loads option 1's image into imageView and
 * shows option 1's trimmed text in optionText, hiding optionText when that text is empty. setItem
 * stores the question, sets bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags under the lock and redoes the image and text work
 * when either bit is set. The image load goes through FragmentBindingAdapters from the binding
 * component, so the constructor refuses to run without one.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zentanix.android.R;

public class FragmentTrueFalseQuestionBindingImpl extends FragmentTrueFalseQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 3 to 7. Slots 1 and 2 are found by tag, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297658, 3);
        sViewsWithIds.put(2131297659, 4);
        sViewsWithIds.put(2131296453, 5);
        sViewsWithIds.put(2131297887, 6);
        sViewsWithIds.put(2131298672, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentTrueFalseQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slots 0 through 7, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTrueFalseQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[5]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            );
        // Fails at construction when the component is null, instead of later in executeBindings,
        // where mBindingComponent.getFragmentBindingAdapters() is called.
        ensureBindingComponentIsNotNull(com.zentanix.android.data.binding.FragmentBindingAdapters.class);
        // The two views with bound values carried binding tags. Those tags are cleared once the
        // views are captured.
        this.imageView.setTag(null);
        this.optionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.Question Item) {
        // The field is written first, so the rebind requested below reads the new question.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item dirty. It is ORed in so that a pending 0x2 from invalidateAll
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        // 5 matches the id that setVariable accepts, so listeners see the change under that id.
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
            // The flags are copied and cleared together under the lock, so a setItem during this
            // pass schedules another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.Question item = mItem;
        java.lang.String itemOption1file = null;
        java.lang.String itemOption1text = null;
        boolean itemOption1textIsEmptyItemOption1textTrim = false;
        java.lang.String itemOption1text_trim = null;
        int optionTextVisibility = 0;

        // 0x3 covers both the item bit and the invalidate-all bit, so either one triggers reading
        // the item.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.option1file
                itemOption1file = item.getOption1file();
                // read item.option1text
                itemOption1text = item.getOption1text();
            }


            // A null item or null text leaves itemOption1text_trim null, and TextUtils.isEmpty
            // treats null as empty. For example, a null item gives GONE and a null image source. "
            // Yes " shows as "Yes" and VISIBLE, while "   " trims to "" and is hidden.
            if (itemOption1text != null) {
                // read item.option1text.trim()
                itemOption1text_trim = itemOption1text.trim();
            }
            // read TextUtils.isEmpty(item.option1text.trim())
            itemOption1textIsEmptyItemOption1textTrim = android.text.TextUtils.isEmpty(itemOption1text_trim);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemOption1textIsEmptyItemOption1textTrim) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(item.option1text.trim()) ? View.GONE : View.VISIBLE
                optionTextVisibility = ((itemOption1textIsEmptyItemOption1textTrim) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image, text and visibility are rewritten together on each qualifying pass.
            // Switching to a question without text therefore clears optionText and hides it in the
            // same pass. The file value is passed even when it is null.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.imageView, false, itemOption1file, R.color.light_gray, R.color.light_gray);
            TextViewBindingAdapter.setText(this.optionText, itemOption1text_trim);
            this.optionText.setVisibility(optionTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
