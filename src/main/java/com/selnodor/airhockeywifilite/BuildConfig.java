package com.selnodor.airhockeywifilite;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
