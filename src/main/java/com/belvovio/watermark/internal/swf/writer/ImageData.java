package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/** What a PlaceObject2 tag places (SWF 19): depth, colour, character id, name, whether it masks. */
public class ImageData {
    private final short id;
    private final Color colorSpace;
    private final short flags;
    private final String name;
    private boolean mask;

    public ImageData(short id, Color colorSpace, short flags, String name) {
        this.id = id;
        this.colorSpace = colorSpace;
        this.flags = flags;
        this.name = name;
    }

    /** The depth. */
    public short getId() {
        return id;
    }

    public Color getColorSpace() {
        return colorSpace;
    }

    /** The character placed. */
    public short getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean value) {
        mask = value;
    }
}
