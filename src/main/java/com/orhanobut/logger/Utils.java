package com.orhanobut.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Utils {

  private Utils() {
    // no instance
  }

  /**
   * Null-safe content equality: the same reference, including two nulls, is equal, and one null is
   * not. Strings use equals; other sequences are compared char by char once their lengths match.
   */
  static boolean equals(CharSequence a, CharSequence b) {
    if (a == b) return true;
    if (a != null && b != null) {
      int length = a.length();
      if (length != b.length()) {
        return false;
      } else {
        if (a instanceof String && b instanceof String) {
          return a.equals(b);
        } else {
          for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the stack trace of the throwable as a string, or an empty string if it is null
   * or caused by an UnknownHostException.
   */
  static String getStackTraceString(Throwable t) {
    //不打印未知主机的异常信息
    if (t == null) {
      return "";
    }
    Throwable cause = t;
    // Walks the whole cause chain, so an UnknownHostException nested at any depth also yields an
    // empty string.
    while (cause != null) {
      if (cause instanceof UnknownHostException) {
        return "";
      }
      cause = cause.getCause();
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /**
   * Returns true if the string is null or 0-length.
   *
   * @param str the string to be examined
   * @return true if str is null or zero length
   */
  static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }
}
