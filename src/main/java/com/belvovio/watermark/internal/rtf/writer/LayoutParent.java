package com.belvovio.watermark.internal.rtf.writer;

public class LayoutParent {
    private com.belvovio.watermark.internal.rtf.writer.Root root;

    public com.belvovio.watermark.internal.rtf.writer.Root getRoot() {
        return root;
    }
}
