package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class ResourceUtils {
    public static com.belvovio.watermark.internal.io.DataStream getResource(String value) {
        return null;
    }

    public static com.belvovio.watermark.internal.io.DataStream openFile(String value) {
        return null;
    }
}
