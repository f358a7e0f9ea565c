package com.belvovio.watermark.internal.rtf.writer;

public class CompatSetting {
    public CompatSetting(String p0, String p1, String p2) {
    }

}
