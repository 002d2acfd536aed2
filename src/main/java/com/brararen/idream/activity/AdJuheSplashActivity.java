/*
 * Declares an empty activity with no fields, methods or overridden callbacks.
 */
package com.brararen.idream.activity;

import android.app.Activity;

public class AdJuheSplashActivity extends Activity {

}
