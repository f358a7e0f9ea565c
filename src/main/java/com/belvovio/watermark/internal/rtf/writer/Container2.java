package com.belvovio.watermark.internal.rtf.writer;

public interface Container2 {
    Object removeElement(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, boolean booleanValue);
}
