package com.belvovio.watermark.internal.rtf.writer;

public class DocPartObjectProperties extends BuildingBlockControl {
    private int type;

    int getType() {
        return type;
    }
}
