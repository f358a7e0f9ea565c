package com.belvovio.watermark.internal.rtf.writer;

public interface ShadingAttrSource {
    Object fetchInheritedShadingAttr(int value);
}
