package com.sysato.mmculibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sysato.mmculibrary.databinding.FragmentClassDetailBindingImpl;
import com.sysato.mmculibrary.databinding.FragmentClassPrepareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this library's two data-bound layouts to their binding classes, in the form of the app's
 * com.zentanix.android.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCLASSDETAIL = 1;

  private static final int LAYOUT_FRAGMENTCLASSPREPARE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_detail, LAYOUT_FRAGMENTCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_prepare, LAYOUT_FRAGMENTCLASSPREPARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCLASSDETAIL: {
          if ("layout/fragment_class_detail_0".equals(tag)) {
            return new FragmentClassDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSPREPARE: {
          if ("layout/fragment_class_prepare_0".equals(tag)) {
            return new FragmentClassPrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_prepare is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.brIdNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdNames {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
      layoutTags.put("layout/fragment_class_prepare_0", R.layout.fragment_class_prepare);
    }
  }
}
