package com.ralrenor.ro9ya.char3ya.sawtya;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
