package com.belvovio.watermark.internal.rtf.writer;

public class ParaProps {
    private int hangingOffset;
    private int leftIndent;

    public int getHangingOffset() {
        return hangingOffset;
    }

    public int getLeftIndent() {
        return leftIndent;
    }
}
