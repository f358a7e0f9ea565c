package com.belvovio.watermark.internal.util;

public class Culture {
    public static final Object DEFAULT = null;

}
