/*
 * Maps layout resource ids and root-view tags to data-binding classes for three layouts. A layout
 * id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP; the root view's
 * tag must then equal "layout/<name>_0" before the matching binding is built. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup, so both tables must list the
 * same three layouts. collectDependencies returns the base-adapters mapper as the only dependency.
 */
package com.brararen.idream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.databinding.LayoutCancelAccountReasonActivityBindingImpl;
import com.brararen.idream.databinding.LayoutTabBarPlayerNewBindingImpl;
import com.brararen.idream.databinding.SleepReportContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CANCELACCOUNTREASONACTIVITY = 1;

  private static final int LAYOUT_LAYOUTTABBARPLAYERNEW = 2;

  private static final int LAYOUT_SLEEPREPORTCONTAINER = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local numbers start at 1 and 0 means
   * the layout is not one of these three.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cancel_account_reason_activity, LAYOUT_CANCELACCOUNTREASONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_bar_player_new, LAYOUT_LAYOUTTABBARPLAYERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sleep_report_container, LAYOUT_SLEEPREPORTCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id not in the table gives 0, fails the check below and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws before the layout is even matched, so any known layout inflated
      // without a tag fails here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CANCELACCOUNTREASONACTIVITY: {
          // The match is exact, so a tag with any other suffix or name throws
          // IllegalArgumentException instead of returning null.
          if("layout/layout_cancel_account_reason_activity_0".equals(tag)) {
            return new LayoutCancelAccountReasonActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cancel_account_reason_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABBARPLAYERNEW: {
          if("layout/layout_tab_bar_player_new_0".equals(tag)) {
            return new LayoutTabBarPlayerNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_bar_player_new is invalid. Received: " + tag);
        }
        case  LAYOUT_SLEEPREPORTCONTAINER: {
          if("layout/sleep_report_container_0".equals(tag)) {
            return new SleepReportContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sleep_report_container is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case builds a binding from several views, so every path that does not throw ends in null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps auto-unboxing from throwing NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

    @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has an entry, so every other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised only on first access, so each table is built the first
   * time it is read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These keys must match, character for character, the tags getDataBinder compares, or a
      // layout resolved here would be rejected there.
      sKeys.put("layout/layout_cancel_account_reason_activity_0", R.layout.layout_cancel_account_reason_activity);
      sKeys.put("layout/layout_tab_bar_player_new_0", R.layout.layout_tab_bar_player_new);
      sKeys.put("layout/sleep_report_container_0", R.layout.sleep_report_container);
    }
  }
}
