package com.belvovio.watermark.internal.util;

public class Culture {
    public static final com.belvovio.watermark.internal.util.Culture DEFAULT = null;

}
