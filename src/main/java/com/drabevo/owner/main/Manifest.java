package com.drabevo.owner.main;

/**
 * AndroidManifest配置类
 */
public final class Manifest
{
    /**
     * permission标签配置
     */
    public static final class permission
    {

        // 极光推送
        /**
         * 权限JPUSH
         */
        public static final String JPUSH_MESSAGE = "com.drabevo.owner.main.permission.JPUSH_MESSAGE";
    }
}
