package com.belvovio.watermark.internal.rtf.writer;

public class Decryptor {
    public static com.belvovio.watermark.internal.io.DataStream decrypt(com.belvovio.watermark.internal.util.StructuredStream structuredStream, Object object) {
        return null;
    }
}
