package com.dalsator.client.wealth;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
