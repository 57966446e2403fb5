package com.ixrovia.serialization;

/**
 * Wrapper class for the res folder.
 */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f070001;
    }
}
