package com.belvovio.watermark.internal.rtf.writer;

public class ParentBlock {
    private Object right;

    public Object getRight() {
        return right;
    }
}
