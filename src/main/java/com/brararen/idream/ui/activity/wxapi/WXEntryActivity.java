/*
 * Empty subclass; all behaviour comes from the share SDK's WXCallbackActivity.
 */
package com.brararen.idream.ui.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
