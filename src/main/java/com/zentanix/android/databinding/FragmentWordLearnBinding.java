/*
 * Declares the typed handle for the fragment_word_learn layout: nineteen public final view fields,
 * a bindable WordLearnModel, and static inflate and bind factories. A concrete subclass implements
 * setViewModel and passes every view through the protected constructor.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentanix.android.vo.viewmodel.WordLearnModel;

public abstract class FragmentWordLearnBinding extends ViewDataBinding {

    public final AppCompatButton startButton;


    public final RecyclerView wordList;


    public final FloatingActionButton addButton;


    public final FrameLayout contentFrame;


    public final TextView titleText;


    public final TextView subtitleText;


    public final LinearLayout headerLayout;


    public final TabLayout tabLayout;


    public final LinearLayout emptyLayout;


    public final LinearLayout progressLayout;


    public final TextView progressText;


    public final ProgressBar progressBar;


    public final TextView countText;


    public final SwipeRefreshLayout refreshLayout;


    public final AppCompatButton nextButton;


    public final TextView hintText;


    public final LinearLayout footerLayout;


    public final AppCompatButton reviewButton;


    public final LinearLayout bottomLayout;

    /**
     * Marked bindable so a subclass can announce replacement through notifyPropertyChanged;
     * getViewModel returns whatever was last stored.
     */
    @Bindable
    protected WordLearnModel mViewModel;

    /**
     * The nineteen views arrive in this fixed order and are stored unchanged. Several parameters
     * share a type, such as the three AppCompatButtons and the six LinearLayouts, so a reordered
     * call still compiles but fills the wrong fields.
     */
    protected FragmentWordLearnBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton startButton
            , RecyclerView wordList
            , FloatingActionButton addButton
            , FrameLayout contentFrame
            , TextView titleText
            , TextView subtitleText
            , LinearLayout headerLayout
            , TabLayout tabLayout
            , LinearLayout emptyLayout
            , LinearLayout progressLayout
            , TextView progressText
            , ProgressBar progressBar
            , TextView countText
            , SwipeRefreshLayout refreshLayout
            , AppCompatButton nextButton
            , TextView hintText
            , LinearLayout footerLayout
            , AppCompatButton reviewButton
            , LinearLayout bottomLayout
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.wordList = wordList;
        this.addButton = addButton;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.emptyLayout = emptyLayout;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.countText = countText;
        this.refreshLayout = refreshLayout;
        this.nextButton = nextButton;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.reviewButton = reviewButton;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Left to the subclass, which stores the model in mViewModel and schedules the views to be
     * refreshed from it.
     */
    public abstract void setViewModel(WordLearnModel viewModel);

    public WordLearnModel getViewModel() {
        return mViewModel;
    }

    /**
     * Overloads without a component argument fall back to DataBindingUtil's default component.
     */
    public static FragmentWordLearnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates fragment_word_learn, attaching it to root only when attachToRoot is true, and
        // casts the result to this type.
        return (FragmentWordLearnBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_word_learn, root, attachToRoot, bindingComponent);
    }
    public static FragmentWordLearnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null root and false for attachment, the inflated view is returned detached.
        return (FragmentWordLearnBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_word_learn, null, false, bindingComponent);
    }
    public static FragmentWordLearnBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnBinding bind(View view, Object bindingComponent) {
        // Attaches a binding to a view already inflated from fragment_word_learn instead of
        // inflating a new one.
        return (FragmentWordLearnBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, com.zentanix.android.R.layout.fragment_word_learn);
    }
}
