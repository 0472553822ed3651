package us.fenrivio.appsnewera;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
