package com.fenlemex.dooknow;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
