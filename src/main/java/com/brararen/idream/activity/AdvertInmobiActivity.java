/*
 * Empty Activity subclass with no behaviour of its own.
 */
package com.brararen.idream.activity;

import android.app.Activity;

public class AdvertInmobiActivity extends Activity {
}
