package com.belvovio.watermark.internal.rtf.writer;

public class SectionBlock {
    private Object container;

    public Object addChild(Object object, Object object1, com.belvovio.watermark.internal.rtf.writer.BlockNode blockNode) {
        return null;
    }

    public static Object create(int value) {
        return null;
    }

    public Object firstChild() {
        return null;
    }

    public Object getContainer() {
        return container;
    }

    public Object nextSibling() {
        return null;
    }
}
