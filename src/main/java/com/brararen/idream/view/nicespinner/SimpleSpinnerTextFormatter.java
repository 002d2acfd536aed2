/*
 * Wraps spinner text unchanged in a SpannableString without adding any spans, so callers get a
 * Spannable with no styling.
 */
package com.brararen.idream.view.nicespinner;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Default implementation of the SpinnerTextFormatter.
 */
public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

  @Override public Spannable format(String text) {
    return new SpannableString(text);
  }

}
