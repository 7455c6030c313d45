package com.evvitix.luchengtime;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
