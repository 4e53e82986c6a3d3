/*
 * Fills a homework row from a Homework. It shows the class id and name, an HTML publish line built
 * from the class room's teacher name and the creation time, the homework name and an end-time
 * line, each built from string resources. setItem sets dirty bit 1 and invalidateAll sets bit 2.
 * executeBindings rewrites the four texts when either bit is set. It loads the avatar only on bit
 * 2, so the avatar loads on the first bind and after invalidateAll but not after a later setItem.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassRoom;
import com.zentanix.android.data.api.model.Homework;
import com.zentanix.android.data.binding.FragmentBindingAdapters;
import com.zentanix.android.widget.CircleImageView;

public class ItemHomeWorkBindingImpl extends ItemHomeWorkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is used, because every bound view in slots 0–5 is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final AppCompatTextView mboundView1;
    private final AppCompatTextView mboundView2;
    private final AppCompatTextView mboundView4;
    private final AppCompatTextView mboundView5;
    private long mDirtyFlags = -1L;

    public ItemHomeWorkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemHomeWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the avatar and slot 0 is the root layout.
        super(bindingComponent, root, 0, (CircleImageView) bindings[3], (LinearLayout) bindings[0]);
        // Fails at construction if the component cannot supply FragmentBindingAdapters, which the
        // avatar load needs.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 here is the only path that reloads the avatar in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the variable id of the item
        if (5 == variableId) {
            this.setItem((Homework) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(Homework item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the flags under the lock keeps an update that arrives during
            // the pass for the next rebind.
            this.mDirtyFlags = 0L;
        }

        Homework homework = this.item;
        String createTimeFormat = null;
        String endtime = null;
        ClassRoom classRoom = null;
        String hmwkname = null;
        String endTimeText = null;
        String homeworkNameText = null;
        Spanned publishText = null;
        String classNameDesc = null;
        if ((dirtyFlags & 3L) != 0L) {
            // A null homework leaves createTimeFormat, endtime, classRoom and hmwkname null.
            if (homework != null) {
                createTimeFormat = homework.getCreateTimeFormat();
                endtime = homework.getEndtime();
                classRoom = homework.getClassRoom();
                hmwkname = homework.getHmwkname();
            }

            // end_time_format_normal is used as a format string with endtime as its only argument.
            // The resources are taken from the view's context.
            endTimeText = String.format(this.mboundView5.getResources().getString(R.string.end_time_format_normal), endtime);
            // The homework_name resource is followed by a full-width colon and then the name.
            homeworkNameText = this.mboundView4.getResources().getString(R.string.homework_name) + "：" + hmwkname;

            String teacherName = null;
            String classid = null;
            String class_name = null;
            // A null class room leaves the teacher name, class id and class name null.
            if (classRoom != null) {
                teacherName = classRoom.getTeacherName();
                classid = classRoom.getClassid();
                class_name = classRoom.getClass_name();
            }

            // publish_format takes the teacher name, then the creation time. The result is parsed
            // as HTML, so any markup in the resource styles the text.
            publishText = Html.fromHtml(String.format(this.mboundView2.getResources().getString(R.string.publish_format), teacherName, createTimeFormat));
            // For example, class id 3 and class name A give the class_name label, then ：3/A.
            classNameDesc = this.mboundView1.getResources().getString(R.string.class_name) + "：" + classid + "/" + class_name;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, classNameDesc);
            TextViewBindingAdapter.setText(this.mboundView2, publishText);
            TextViewBindingAdapter.setText(this.mboundView4, homeworkNameText);
            TextViewBindingAdapter.setText(this.mboundView5, endTimeText);
        }

        // Tests bit 2 alone, so a setItem call, which sets only bit 1, does not reload the avatar.
        if ((dirtyFlags & 2L) != 0L) {
            // Passes a null image path together with the two launcher resources.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarImage, false, null, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because no observable fields are registered.
        return false;
    }
}
