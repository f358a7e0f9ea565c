package com.belvovio.watermark.internal.rtf.writer;

public class ParaAttrSource {
    public Object fetchParaAttr(int value) {
        return null;
    }

    public Object getDirectParaAttr(int value) {
        return null;
    }

    public Object removeParaAttr(int value) {
        return null;
    }

    public Object setParaAttr(int intValue, int intValue1) {
        return null;
    }
}
