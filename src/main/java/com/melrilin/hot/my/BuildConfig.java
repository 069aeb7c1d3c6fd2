package com.melrilin.hot.my;

/**
 * Automatically generated file. DO NOT MODIFY
 * 应用程序配置信息，自动生成的，不能被修改
 */
public final class BuildConfig {
    /** 是否DEBUG模式 */
    public final static boolean DEBUG = false;
}
