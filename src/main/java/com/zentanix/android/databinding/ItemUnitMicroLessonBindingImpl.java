/*
 * Concrete binding that copies a UnitMicroLesson into the item_unit_micro_lesson views. A
 * dirty-flag word records pending work: setUnitMicroLesson sets bit 0x1 and invalidateAll sets
 * 0x2, and both request a rebind. executeBindings later takes and clears the flags under the lock.
 * If either bit was set, it writes the title and the prefixed teacher name into the two TextViews.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitMicroLesson;

public class ItemUnitMicroLessonBindingImpl extends ItemUnitMicroLessonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views

    @NonNull
    private final TextView teacherNameView;
    @NonNull
    private final TextView titleView;

    /**
     * invalidateAll replaces this with 0x2 in the constructor, so the first pass always binds
     * every view.
     */
    private long dirtyFlags = -1;

    public ItemUnitMicroLessonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from the root into an array, which the private constructor
        // reads by index: 0 is the card, 1 the title and 2 the teacher name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemUnitMicroLessonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0]);
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.teacherNameView = (TextView) bindings[2];
        this.teacherNameView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false, which tells the caller the
        // value was not applied.
        if (1 == variableId) {
            setUnitMicroLesson((UnitMicroLesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUnitMicroLesson(@Nullable UnitMicroLesson unitMicroLesson) {
        this.unitMicroLesson = unitMicroLesson;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind that is already queued
            // is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits instead of OR-ing them in. Nothing is lost, because
            // executeBindings tests 0x1 and 0x2 together through the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setter that runs during binding
            // sets fresh bits for the next pass and they are not wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        String title = null;
        String teacherName = null;

        // values
        UnitMicroLesson unitMicroLesson = this.unitMicroLesson;
        String concatedString = null;


        // Values Binding Stuff
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null lesson both strings stay null, and the title view is set to null text.
            if (unitMicroLesson != null) {
                teacherName = unitMicroLesson.getTeacherName();
                title = unitMicroLesson.getTitle();
            }

            // The prefix is read from the view's resources on each pass. Java concatenation
            // renders a null teacherName as the text "null" after the prefix.
            concatedString = this.teacherNameView.getResources().getString(R.string.teacher_name)+teacherName;

        }


        // Views Binding
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.teacherNameView, concatedString);
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int variable) {
        // The local field count is 0, so no observable fields are tracked and field changes never
        // trigger a rebind here.
        return false;
    }
}
