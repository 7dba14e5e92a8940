/*
 * Picks the data-binding class for an inflated layout by combining its resource id with the tag on
 * its root view, and can also turn such a tag back into a layout id. layoutIds first reduces a
 * layout resource id to a small local index from 1 to 5, and getDataBinder switches on that index.
 * Within each case it compares the view's tag against the known tag strings to choose a class. For
 * fragment_home, two tags lead to two different classes. getLayoutId does the reverse lookup
 * through LayoutTags, and collectDependencies adds the base adapters mapper to the chain.
 */
package com.zalberen.kinodaran;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalberen.kinodaran.databinding.FragmentHomeBindingImpl;
import com.zalberen.kinodaran.databinding.FragmentHomeBindingSw600dpImpl;
import com.zalberen.kinodaran.databinding.FragmentUpcomingBindingImpl;
import com.zalberen.kinodaran.databinding.FragmentWebViewBindingImpl;
import com.zalberen.kinodaran.databinding.NetworkErrorLayoutBindingImpl;
import com.zalberen.kinodaran.databinding.RowUpcomingMediaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 always
   * means this mapper does not know the layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.fragment_home, 1);
    layoutIds.put(R.layout.fragment_upcoming, 2);
    layoutIds.put(R.layout.fragment_web_view, 3);
    layoutIds.put(R.layout.network_error_layout, 4);
    layoutIds.put(R.layout.row_upcoming_media, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A single dependency, matching the initial list capacity of 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_upcoming gives 2, while any unregistered layout id gives 0
    // and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and file the view came from, which is how one layout id
      // can choose between variants.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Both fragment_home tags share local index 1, so only the tag separates the sw600dp
          // class from the default one; the equals checks are exact, so their order has no effect.
          if ("layout-sw600dp/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          // A tag that is present but unknown throws IllegalArgumentException, while a missing tag
          // throws the plain RuntimeException above.
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_upcoming_0".equals(tag)) {
            return new FragmentUpcomingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upcoming is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/network_error_layout_0".equals(tag)) {
            return new NetworkErrorLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for network_error_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/row_upcoming_media_0".equals(tag)) {
            return new RowUpcomingMediaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_upcoming_media is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before any lookup, so view[0] below is always present.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No layout here is bound from a view array, so even a known layout returns null once its tag
    // is found.
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, both "layout-sw600dp/fragment_home_0" and "layout/fragment_home_0" return
    // R.layout.fragment_home.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    /**
     * It holds six tags for five layouts, because fragment_home has two variants.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static {
      tagToLayoutId.put("layout-sw600dp/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_upcoming_0", R.layout.fragment_upcoming);
      tagToLayoutId.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      tagToLayoutId.put("layout/network_error_layout_0", R.layout.network_error_layout);
      tagToLayoutId.put("layout/row_upcoming_media_0", R.layout.row_upcoming_media);
    }
  }
}
