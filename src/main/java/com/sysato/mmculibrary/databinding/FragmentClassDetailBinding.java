/*
 * Holds typed references to the eight views of the fragment_class_detail layout and creates or
 * wraps that layout as a binding. Each view field is final and assigned once, in the protected
 * constructor, by a subclass that has already located the views. Every static overload without a
 * component passes DataBindingUtil's default component to its counterpart. Those counterparts use
 * ViewDataBinding.inflateInternal to build a new view tree, or bind to wrap a tree that is already
 * inflated, and cast the result to this type.
 */
package com.sysato.mmculibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysato.mmculibrary.CoursePlayLayout;
import com.sysato.mmculibrary.R;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public abstract class FragmentClassDetailBinding extends ViewDataBinding {
  public final AppBarLayout appbarBase;

  public final FrameLayout classFrameLayout;

  public final CoursePlayLayout coursePlayLayout;

  public final AppCompatTextView messageText;

  public final TextView statusTextView;

  public final StreamLiveCameraView streamPreviewView;

  public final Toolbar toolbarBase;

  public final WebView webView;

  protected FragmentClassDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarBase, FrameLayout classFrameLayout, CoursePlayLayout coursePlayLayout,
      AppCompatTextView messageText, TextView statusTextView,
      StreamLiveCameraView streamPreviewView, Toolbar toolbarBase, WebView webView) {
    // The base class keeps the binding component and the root view, and reserves the given number
    // of slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarBase = appbarBase;
    this.classFrameLayout = classFrameLayout;
    this.coursePlayLayout = coursePlayLayout;
    this.messageText = messageText;
    this.statusTextView = statusTextView;
    this.streamPreviewView = streamPreviewView;
    this.toolbarBase = toolbarBase;
    this.webView = webView;
  }

  public static FragmentClassDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view
    // still has to be added by the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds because the layout id is resolved to a binding class that extends this one.
    return (FragmentClassDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_detail, root, attachToRoot, bindingComponent);
  }

  public static FragmentClassDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassDetailBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent with attach false yields a detached tree whose root gets no layout parameters
    // from a parent.
    return (FragmentClassDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_detail, null, false, bindingComponent);
  }

  public static FragmentClassDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassDetailBinding bind(View view, Object bindingComponent) {
    // The view must be the root of a fragment_class_detail hierarchy, since the lookup is keyed by
    // that layout id.
    return (FragmentClassDetailBinding)bind(bindingComponent, view, R.layout.fragment_class_detail);
  }
}
