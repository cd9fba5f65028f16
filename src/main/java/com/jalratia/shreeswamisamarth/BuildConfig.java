package com.jalratia.shreeswamisamarth;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
