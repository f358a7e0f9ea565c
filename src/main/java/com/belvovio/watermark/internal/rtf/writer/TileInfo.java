package com.belvovio.watermark.internal.rtf.writer;

public class TileInfo {
    private Object flag;

    public Object getFlag() {
        return flag;
    }
}
