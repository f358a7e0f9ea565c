package com.belvovio.watermark.internal.common.formats.pd.internal.ms.System;

/**
 * Text defaults.
 */
public final class MailAddress {
    private MailAddress() {
    }

    /**
     * The text a label holds before one is set: none.
     */
    public static String getDefaultText() {
        return "";
    }
}
