package com.belvovio.watermark.internal.rtf.writer;

public class Container2 {
    public Object removeElement(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, boolean booleanValue) {
        return null;
    }
}
