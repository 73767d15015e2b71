package strength.fitness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.extremecorefitness.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v1.6";
  public static final int VERSION_CODE = 6;
}
