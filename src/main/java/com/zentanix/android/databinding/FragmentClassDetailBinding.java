/*
 * Abstract binding for the class detail screen that exposes seventeen views as public final
 * fields. They are a toolbar and app bar, a drawer, several frames, a board view, a WebView, chat
 * and member lists, a message field with a send button, a reward button and a camera stream
 * preview. It declares no bindable variables, so callers use it only to reach views. Instances
 * come from static inflate and bind overloads, which all pass R.layout.fragment_class_detail and
 * default to DataBindingUtil's component.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnykov.fab.FloatingActionButton;
import com.sysato.mmculibrary.CoursePlayLayout;
import com.zentanix.android.R;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public abstract class FragmentClassDetailBinding extends ViewDataBinding {
    public final AppBarLayout appbarBase;
    public final RecyclerView chatRecyclerView;
    public final FrameLayout classDataFrame;
    public final FrameLayout classFrame;
    /**
     * classFrameLayout is a separate view from classFrame; the subclass fills it from the slot
     * mapped to R.id.classFrameLayout.
     */
    public final FrameLayout classFrameLayout;
    public final CoursePlayLayout boardView;
    public final DrawerLayout drawerLayout;
    public final AppCompatEditText editText;
    public final FrameLayout frame;
    public final AppCompatTextView headerTextAp;
    public final RecyclerView memberRecyclerView;
    public final AppCompatTextView messageText;
    public final FloatingActionButton rewardButton;
    public final ImageView sendButton;
    public final StreamLiveCameraView streamPreviewView;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * The parameter order is the contract with the subclass, which passes views from its bindings
     * array in exactly this order. Swapping two views of the same type, such as the FrameLayouts
     * or the two RecyclerViews, would still compile but bind the wrong view.
     */
    protected FragmentClassDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbarBase, RecyclerView chatRecyclerView,
        FrameLayout classDataFrame, FrameLayout classFrame, FrameLayout classFrameLayout,
        CoursePlayLayout boardView, DrawerLayout drawerLayout, AppCompatEditText editText,
        FrameLayout frame, AppCompatTextView headerTextAp, RecyclerView memberRecyclerView,
        AppCompatTextView messageText, FloatingActionButton rewardButton, ImageView sendButton,
        StreamLiveCameraView streamPreviewView, Toolbar toolbar, WebView webView) {
        // _localFieldCount is the number of observed fields the subclass tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarBase = appbarBase;
        this.chatRecyclerView = chatRecyclerView;
        this.classDataFrame = classDataFrame;
        this.classFrame = classFrame;
        this.classFrameLayout = classFrameLayout;
        this.boardView = boardView;
        this.drawerLayout = drawerLayout;
        this.editText = editText;
        this.frame = frame;
        this.headerTextAp = headerTextAp;
        this.memberRecyclerView = memberRecyclerView;
        this.messageText = messageText;
        this.rewardButton = rewardButton;
        this.sendButton = sendButton;
        this.streamPreviewView = streamPreviewView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
    /**
     * Uses DataBindingUtil's default component; the deprecated overload below takes one
     * explicitly.
     */
    public static FragmentClassDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentClassDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentClassDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassDetailBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the root element's layout parameters are not applied until
        // the caller adds the view.
        return (FragmentClassDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_detail, null, false, bindingComponent);
    }
    public static FragmentClassDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassDetailBinding bind(View view, Object bindingComponent) {
        // Binds a view that is already inflated and casts the result to this type.
        return (FragmentClassDetailBinding)bind(bindingComponent, view, R.layout.fragment_class_detail);
    }
}
