/*
 * Declares one logging method per level, each taking the message first and the tag second.
 */
package com.orhanobut.logger;

public interface LogAdapter {

  void v(String msg, String tag);

  void d(String msg, String tag);

  void w(String msg, String tag);

  void e(String msg, String tag);

  void i(String msg, String tag);

  void wtf(String msg, String tag);

}
