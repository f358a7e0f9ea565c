package com.belvovio.watermark.internal.rtf.writer;

public class ListLevel extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel;
    private com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader;

    public ListLevel(com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel, com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader) {
        this.listLevel = listLevel;
        this.runAttrReader = runAttrReader;
    }

}
