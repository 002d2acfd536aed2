package com.brararen.idream.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the older version's host screens (GuideActivity, MainActivity): a support
 * FragmentActivity, so the screens host support fragments and their pagers can cast
 * getActivity() back to the screen.
 */
public class BaseActivity extends FragmentActivity {
}
