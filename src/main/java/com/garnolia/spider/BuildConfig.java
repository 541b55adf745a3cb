package com.garnolia.spider;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garnolia.spider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armPaidVanilla";
  public static final int VERSION_CODE = 3000058;
  public static final String VERSION_NAME = "1.3.8.58";
  // Fields from product flavor: arm
  public static final String FLAVOR_abi = "arm";
  // Fields from product flavor: paid
  public static final String FLAVOR_freepaid = "paid";
  // Fields from product flavor: vanilla
  public static final String FLAVOR_androidamazon = "vanilla";
}
