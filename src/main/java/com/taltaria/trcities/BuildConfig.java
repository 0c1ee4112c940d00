package com.taltaria.trcities;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
