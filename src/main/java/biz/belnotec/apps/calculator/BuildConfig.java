package biz.belnotec.apps.calculator;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
