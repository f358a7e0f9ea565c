package com.belvovio.watermark.internal.rtf.writer;

public class NamespaceResolver {
    public static String getNamespaceUri(int intValue, boolean booleanValue) {
        return null;
    }
}
