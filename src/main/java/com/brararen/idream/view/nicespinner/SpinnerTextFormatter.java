package com.brararen.idream.view.nicespinner;

import android.text.Spannable;

/**
 * Custom text formatter interface for custom displays.
 */
public interface SpinnerTextFormatter {
  /**
   * Formats the spinner's text.
   *
   * @param text the text to be formatted.
   * @return the formatted text, as a Spannable.
   */
  Spannable format(String text);
}
