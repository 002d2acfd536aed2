package com.brararen.idream.pager;

import android.support.v4.app.Fragment;

/**
 * Common type of the pages held in the older screens' view pagers (the adapters keep a
 * List&lt;BasePager&gt; and hand each one out as a Fragment). A page with no view of its own shows
 * an empty page.
 */
public class BasePager extends Fragment {
}
