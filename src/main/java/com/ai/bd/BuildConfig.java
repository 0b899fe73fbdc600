package com.ai.bd;

/**
 * Build constants, as Gradle's generated BuildConfig holds them. This Maven build is the release
 * build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
