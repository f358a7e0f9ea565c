package com.belvovio.watermark.internal.rtf.writer;

public class DocPartListProperties extends BuildingBlockControl {
    private int type;

    int getType() {
        return type;
    }
}
