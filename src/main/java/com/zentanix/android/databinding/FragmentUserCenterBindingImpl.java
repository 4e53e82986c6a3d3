/*
 * Binds an AuthenticationModel to a user-center screen by turning its user and user-level LiveData
 * values into texts, visibilities and an avatar image. The constructor maps the view tree into a
 * 43-slot array, keeps the views it writes to, clears their tags and marks everything dirty.
 * setViewModel and the two LiveData change callbacks OR bits into mDirtyFlags under a lock and ask
 * for a rebind. executeBindings then takes the flags, reads the values, derives display state and
 * writes it to the views. The flag word is the only state shared between the setters, the
 * callbacks and the bind pass, and its bits decide which of the two view groups (user fields,
 * level fields) are rewritten.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.User;
import com.zentanix.android.data.api.model.UserLevel;
import com.zentanix.android.data.binding.FragmentBindingAdapters;
import com.zentanix.android.vo.viewmodel.AuthenticationModel;

public class FragmentUserCenterBindingImpl extends FragmentUserCenterBinding  {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its index in the bindings array that the private constructor reads.
     * Slots 0 to 15 and slot 42 are not listed here; those are the views whose tag the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.huiyuan lands at bindings[20], which the private constructor passes as
        // the fourth view argument to super.
        sViewsWithIds.put(R.id.zhuliImage, 16);
        sViewsWithIds.put(2131297556, 17);
        sViewsWithIds.put(2131296945, 18);
        sViewsWithIds.put(2131297139, 19);
        sViewsWithIds.put(R.id.huiyuan, 20);
        sViewsWithIds.put(2131298400, 21);
        sViewsWithIds.put(R.id.wodelianxi, 22);
        sViewsWithIds.put(R.id.xuexixingwei, 23);
        sViewsWithIds.put(R.id.xueqingzhenduan, 24);
        sViewsWithIds.put(R.id.modeContent, 25);
        sViewsWithIds.put(2131297681, 26);
        sViewsWithIds.put(R.id.zuowen, 27);
        sViewsWithIds.put(R.id.wrongBook, 28);
        sViewsWithIds.put(2131298029, 29);
        sViewsWithIds.put(R.id.huodong, 30);
        sViewsWithIds.put(R.id.saoYiSao, 31);
        sViewsWithIds.put(R.id.xueduan, 32);
        sViewsWithIds.put(2131297578, 33);
        sViewsWithIds.put(R.id.xuexiao, 34);
        sViewsWithIds.put(R.id.jiaoyanceshi, 35);
        sViewsWithIds.put(2131297868, 36);
        sViewsWithIds.put(R.id.yijian, 37);
        sViewsWithIds.put(2131297694, 38);
        sViewsWithIds.put(R.id.huyan, 39);
        sViewsWithIds.put(2131297916, 40);
        sViewsWithIds.put(R.id.setting, 41);
    }
    // views
    private final android.support.v4.widget.NestedScrollView scrollView;
    /**
     * These nine views are kept only in this class and are written by executeBindings. scrollView
     * above is slot 0, the root, and is only untagged.
     */
    private final android.support.v7.widget.AppCompatTextView levelText2;
    private final android.support.v7.widget.AppCompatTextView schoolText;
    private final android.widget.TextView upgradeHintText;
    private final android.widget.LinearLayout userTypeLayout;
    private final android.widget.TextView priceSuffixText;
    private final android.support.v7.widget.AppCompatImageView vipBadge;
    private final android.widget.ImageView vipIcon;
    private final android.widget.TextView identityText;
    private final android.support.v7.widget.AppCompatTextView vipExpiryText;
    // 0x1: user changed, 0x2: user level changed, 0x4: view model changed, 0x8: rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Used when binding an already inflated root: mapBindings fills the slot array from the view
     * tree, then the private constructor hands the typed views to the superclass.
     */
    public FragmentUserCenterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 43 is the slot count, indices 0 to 42. The highest index used in sViewsWithIds is 41;
        // 42 is the tagged userTypeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentUserCenterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the user LiveData and slot 1 the
        // user-level LiveData, matching the two onFieldChange cases and the two
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[14]
                , (android.support.v7.widget.AppCompatTextView) bindings[4]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.FrameLayout) bindings[25]
                , (com.zentanix.android.widget.CircleImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[17]
                , (android.support.v7.widget.AppCompatTextView) bindings[3]
                , (android.support.v7.widget.AppCompatTextView) bindings[33]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[31]
                , (android.support.v7.widget.SwitchCompat) bindings[40]
                , (android.support.v7.widget.AppCompatTextView) bindings[6]
                , (android.widget.LinearLayout) bindings[41]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[32]
                , (android.support.v7.widget.AppCompatTextView) bindings[7]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[27]
                );
        // executeBindings dereferences mBindingComponent for loadImage, so the component is
        // checked once here instead of on the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Clearing the tags that mapBindings used to find the views leaves each view's tag free
        // for ordinary use after binding.
        this.userInfoLayout.setTag(null);
        // Slot 42 is the one slot past the id map, so userTypeLayout is read directly from it.
        this.userTypeLayout = (android.widget.LinearLayout) bindings[42];
        this.userTypeLayout.setTag(null);
        this.versionText.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.upgradeHintText = (android.widget.TextView) bindings[10];
        this.upgradeHintText.setTag(null);
        this.priceSuffixText = (android.widget.TextView) bindings[11];
        this.priceSuffixText.setTag(null);
        this.vipBadge = (android.support.v7.widget.AppCompatImageView) bindings[12];
        this.vipBadge.setTag(null);
        this.levelText2 = (android.support.v7.widget.AppCompatTextView) bindings[13];
        this.levelText2.setTag(null);
        this.schoolText = (android.support.v7.widget.AppCompatTextView) bindings[15];
        this.schoolText.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[2];
        this.vipIcon.setTag(null);
        this.identityText = (android.widget.TextView) bindings[8];
        this.identityText.setTag(null);
        this.vipExpiryText = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.vipExpiryText.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.feedbackLayout.setTag(null);
        this.nickNameText.setTag(null);
        this.levelText.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting flags with the rebind-all bit and schedules the first
        // bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because every group mask tested in executeBindings (0xf,
                // 0xd, 0xe) contains 0x8, so both view groups are rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones value a new instance starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted, and it is the same id setViewModel announces;
        // any other id leaves state unchanged and returns false.
        if (6 == variableId) {
            setViewModel((com.zentanix.android.vo.viewmodel.AuthenticationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.zentanix.android.vo.viewmodel.AuthenticationModel ViewModel) {
        // The field is assigned before the flag is set, so the next pass reads the new model. 0x4
        // lies in both 0xd and 0xe, so both groups recompute and both LiveData registrations move
        // to the new model's getUser and getUserLevel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration ids used in executeBindings (0 for user, 1 for
        // user level); a true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((android.arch.lifecycle.MutableLiveData<com.zentanix.android.data.api.model.User>) object, fieldId);
            case 1 :
                return onChangeViewModelUserLevel((android.arch.lifecycle.MutableLiveData<com.zentanix.android.data.api.model.UserLevel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(android.arch.lifecycle.MutableLiveData<com.zentanix.android.data.api.model.User> ViewModelUser, int fieldId) {
        // Only field id 0 marks the user group dirty; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUserLevel(android.arch.lifecycle.MutableLiveData<com.zentanix.android.data.api.model.UserLevel> ViewModelUserLevel, int fieldId) {
        // Same rule as for the user LiveData, but it sets 0x2, which only the level group mask 0xe
        // contains.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset inside the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthenticationModel viewModel = mViewModel;
        String renewOrPriceText = null;
        boolean viewModelUserVip = false;
        User viewModelUserValue = null;
        int vipIconVisibility = 0;
        String viewModelUserDisplayName = null;
        int userTypeVisibility = 0;
        String viewModelUserOrigin_head_pic_path = null;
        String viewModelUserProvincename = null;
        int notMasterVisibility = 0;
        int schoolVisibility = 0;
        String memberTypeText = null;
        boolean viewModelUserMaster = false;
        String viewModelUserSchoolname = null;
        String viewModelUserLevelLevelName = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers user, view model and rebind-all; a change to the user level alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                android.arch.lifecycle.MutableLiveData<User> viewModelUser = null;
                if (viewModel != null) {
                    viewModelUser = viewModel.getUser();
                }
                // Re-points observation slot 0 at the current model's user LiveData on every pass,
                // so after a model swap the new LiveData is the one observed.
                updateLiveDataRegistration(0, viewModelUser);
                if (viewModelUser != null) {
                    viewModelUserValue = viewModelUser.getValue();
                }
                String viewModelUserUsertypeid = null;
                // With no user value, all fields keep their defaults: vip and master are false and
                // the strings are null, so for example userTypeVisibility ends up VISIBLE, because
                // null is not "30".
                if (viewModelUserValue != null) {
                    viewModelUserDisplayName = viewModelUserValue.getDisplayName();
                    viewModelUserOrigin_head_pic_path = viewModelUserValue.getOrigin_head_pic_path();
                    viewModelUserVip = viewModelUserValue.isVip();
                    viewModelUserProvincename = viewModelUserValue.getProvincename();
                    viewModelUserMaster = viewModelUserValue.isMaster();
                    viewModelUserUsertypeid = viewModelUserValue.getUsertypeid();
                    viewModelUserSchoolname = viewModelUserValue.getSchoolname();
                }
                // Bits 0x10 and higher record which branch each condition took during this pass.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelUserVip) {
                        dirtyFlags |= 0x20L | 0x2000L | 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x10L | 0x1000L | 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelUserMaster) {
                        dirtyFlags |= 0x200L | 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x100L | 0x10000L;
                    }
                }
                // Both labels are chosen by the vip flag, which also sets vipIcon to VISIBLE or
                // GONE.
                renewOrPriceText = viewModelUserVip ? "\u7eed\u8d39" : "\u5143\u8d77";
                vipIconVisibility = viewModelUserVip ? View.VISIBLE : View.GONE;
                // The label and notMasterVisibility both depend on the master flag; a master gets
                // GONE for the views tied to notMasterVisibility.
                memberTypeText = viewModelUserMaster ? "\u6559\u5e08\u4f1a\u5458" : "\u8d85\u7ea7\u4f1a\u5458";
                notMasterVisibility = viewModelUserMaster ? View.GONE : View.VISIBLE;
                // Calling equals on the literal also handles a null type id: "30" gives GONE for
                // userTypeLayout, while "12" or null give VISIBLE.
                boolean viewModelUserUsertypeidNot30 = !"30".equals(viewModelUserUsertypeid);
                // Null and "" are treated alike: both hide nickNameText.
                boolean viewModelUserSchoolnameEmpty = TextUtils.isEmpty(viewModelUserSchoolname);
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= viewModelUserUsertypeidNot30 ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= viewModelUserSchoolnameEmpty ? 0x8000L : 0x4000L;
                }
                schoolVisibility = viewModelUserSchoolnameEmpty ? View.GONE : View.VISIBLE;
                userTypeVisibility = viewModelUserUsertypeidNot30 ? View.VISIBLE : View.GONE;
            }
            // 0xe covers user level, view model and rebind-all; a user-only change (0x1) leaves
            // the level texts untouched.
            if ((dirtyFlags & 0xeL) != 0) {
                android.arch.lifecycle.MutableLiveData<UserLevel> viewModelUserLevel = null;
                if (viewModel != null) {
                    viewModelUserLevel = viewModel.getUserLevel();
                }
                // Observation slot 1 follows the current model's user-level LiveData; a null level
                // value leaves the level name null.
                updateLiveDataRegistration(1, viewModelUserLevel);
                UserLevel viewModelUserLevelValue = null;
                if (viewModelUserLevel != null) {
                    viewModelUserLevelValue = viewModelUserLevel.getValue();
                }
                if (viewModelUserLevelValue != null) {
                    viewModelUserLevelLevelName = viewModelUserLevelValue.getLevelName();
                }
            }
        }

        // vip and master users share the "already a member" state
        boolean viewModelUserVipOrMaster = false;
        int vipOrMasterVisibility = 0;
        // Uses the same 0xd test as the block above, so it reuses the vip and master values
        // computed there. For example, vip false and master true give true, which hides
        // upgradeHintText and sets bit 0x800.
        if ((dirtyFlags & 0xdL) != 0) {
            viewModelUserVipOrMaster = viewModelUserVip || viewModelUserMaster;
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelUserVipOrMaster) {
                    dirtyFlags |= 0x80L | 0x800L;
                }
                else {
                    dirtyFlags |= 0x40L | 0x400L;
                }
            }
            vipOrMasterVisibility = viewModelUserVipOrMaster ? View.GONE : View.VISIBLE;
        }
        String vipExpiryOrPromptText = null;
        // The expiry string is read only when bit 0x800 was set in this pass, that is, when the
        // user is vip or master, and only if a user value exists.
        if ((dirtyFlags & 0x800L) != 0 && viewModelUserValue != null) {
            vipExpiryOrPromptText = viewModelUserValue.getVipEndTimeString();
        }
        // A user who is neither vip nor master gets the fixed prompt instead. For example, vip
        // false and master false set 0x400 and not 0x800, so the prompt replaces the null expiry
        // text.
        if ((dirtyFlags & 0xdL) != 0) {
            if (!viewModelUserVipOrMaster) {
                vipExpiryOrPromptText = "\u5f00\u901a\u540e\u4eab\u53d7\u6240\u6709VIP\u8d44\u6e90";
            }
        }
        else {
            // When only 0x2 is dirty this value is never written, because the user-group writes
            // below are skipped as well.
            vipExpiryOrPromptText = null;
        }

        // Writes the user group. versionText shows the province name, and schoolText and
        // nickNameText both show the school name, while only nickNameText has its visibility tied
        // to that name.
        if ((dirtyFlags & 0xdL) != 0) {
            this.userTypeLayout.setVisibility(userTypeVisibility);
            TextViewBindingAdapter.setText(this.versionText, viewModelUserProvincename);
            this.upgradeHintText.setVisibility(vipOrMasterVisibility);
            TextViewBindingAdapter.setText(this.priceSuffixText, renewOrPriceText);
            this.priceSuffixText.setVisibility(notMasterVisibility);
            this.vipBadge.setVisibility(notMasterVisibility);
            TextViewBindingAdapter.setText(this.schoolText, viewModelUserSchoolname);
            this.vipIcon.setVisibility(vipIconVisibility);
            TextViewBindingAdapter.setText(this.identityText, memberTypeText);
            TextViewBindingAdapter.setText(this.vipExpiryText, vipExpiryOrPromptText);
            // Passes the head picture path, with R.mipmap.ic_launcher_round in both of the last
            // two argument positions, to the component's image loader.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarImage, false,
                    viewModelUserOrigin_head_pic_path, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
            TextViewBindingAdapter.setText(this.nameText, viewModelUserDisplayName);
            // notMasterVisibility drives priceSuffixText, vipBadge and feedbackLayout together,
            // so a master user hides all three.
            this.feedbackLayout.setVisibility(notMasterVisibility);
            TextViewBindingAdapter.setText(this.nickNameText, viewModelUserSchoolname);
            this.nickNameText.setVisibility(schoolVisibility);
        }
        // Both level text views receive the same level name; if there is no level value, both are
        // set to null text.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.levelText2, viewModelUserLevelLevelName);
            TextViewBindingAdapter.setText(this.levelText, viewModelUserLevelLevelName);
        }
    }

}
