package com.belvovio.watermark.internal.util;

public class BooleanFlag {
    public static final Object FALSE = null;
    public static final Object TRUE = null;

}
