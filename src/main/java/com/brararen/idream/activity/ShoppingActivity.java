/*
 * Declares no members, so it runs with plain Activity behaviour and sets no layout.
 */
package com.brararen.idream.activity;

import android.app.Activity;

public class ShoppingActivity extends Activity {
}
