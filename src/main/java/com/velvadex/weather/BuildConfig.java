package com.velvadex.weather;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velvadex.weather.accurate";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "accurate";
    public static final int VERSION_CODE = 2022040909;
    public static final String VERSION_NAME = "2022.04.09";
}
