package com.drabevo.owner.wheel;

public final class R {

    public static final class drawable {
        public static final int wheel_bg = 2130837752;
        public static final int wheel_val = 2130837753;
    }
}
