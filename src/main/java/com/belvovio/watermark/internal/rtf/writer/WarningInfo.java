package com.belvovio.watermark.internal.rtf.writer;

public class WarningInfo {
    public WarningInfo(int p0, int p1, String p2) {
    }

}
