package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.CompoundFileEntry;

import java.nio.charset.StandardCharsets;

/**
 * The name of an ActiveX control as its persisted storage keeps it (MS-OFORMS 2.1.1.1: the
 * "\3OCXNAME" stream, the name in UTF-16LE ended by a null character); empty where the storage
 * keeps none.
 */
final class OleControlName
{
    private static final String STREAM_NAME = "\u0003OCXNAME";

    private final String value;

    private OleControlName(String value)
    {
        this.value = value;
    }

    static OleControlName fromEntry(CompoundFileEntry storage) throws java.io.IOException
    {
        byte[] bytes = storage.getStreamBytes(STREAM_NAME);
        if (bytes == null)
        {
            return new OleControlName("");
        }
        String name = new String(bytes, 0, bytes.length - (bytes.length % 2), StandardCharsets.UTF_16LE);
        int end = name.indexOf('\u0000');
        return new OleControlName(end >= 0 ? name.substring(0, end) : name);
    }

    String getValue()
    {
        return value;
    }
}
