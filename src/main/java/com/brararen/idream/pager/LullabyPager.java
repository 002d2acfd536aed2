/*
 * Declares an empty support-library fragment with no views or behavior.
 */
package com.brararen.idream.pager;

import android.support.v4.app.Fragment;

public class LullabyPager extends Fragment{

}
