package com.belvovio.watermark.internal.rtf.writer;

public class DocPartListProperties extends BuildingBlockControl {

    /** The control's type: 7, a building block gallery (w:docPartList). */
    int getType() {
        return 7;
    }
}
