package com.belvovio.watermark.internal.rtf.writer;

public class DocPartObjectProperties extends BuildingBlockControl {

    /** The control's type: 8, a building block (w:docPartObj). */
    int getType() {
        return 8;
    }
}
