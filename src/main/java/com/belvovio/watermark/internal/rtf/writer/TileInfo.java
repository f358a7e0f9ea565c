package com.belvovio.watermark.internal.rtf.writer;

public class TileInfo {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
