package com.brararen.idream;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name scoped under the application id com.brararen.idream.
     */
    public static final String JPUSH_MESSAGE = "com.brararen.idream.permission.JPUSH_MESSAGE";
  }
}
