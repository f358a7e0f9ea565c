package com.belvovio.watermark.internal.rtf.writer;

public class FrameHeight {
    public FrameHeight(int p0, int p1) {
    }

}
