package com.belvovio.watermark.internal.rtf.writer;

public class SectionBlock extends com.belvovio.watermark.internal.rtf.writer.Container {
    private Object layoutSettings;

    public Object addChild(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.BlockNode blockNode) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.LayoutSpan create(int value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutItem firstChild() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutItem nextSibling() {
        return null;
    }

    public Object setLayoutSettings(Object value) {
        return null;
    }
}
