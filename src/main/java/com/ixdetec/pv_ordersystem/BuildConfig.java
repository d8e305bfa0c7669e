package com.ixdetec.pv_ordersystem;

/**
 * Build settings, as Gradle's buildConfigField would generate them for a debug build.
 * SERVER_INFO 0 marks a development build, for which Func.log writes to Logcat.
 */
public final class BuildConfig {
  public static final int SERVER_INFO = 0;
}
