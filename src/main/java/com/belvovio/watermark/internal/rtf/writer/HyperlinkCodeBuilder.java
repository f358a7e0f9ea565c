package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkCodeBuilder {
    public HyperlinkCodeBuilder(String p0, String p1, String p2, String p3) {
    }

}
