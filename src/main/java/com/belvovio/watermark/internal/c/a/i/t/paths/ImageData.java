package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** An image of a recorded scene: its encoded bytes, drawn at a place in a size. */
public class ImageData extends PathSegment {
    private final Color3 location;
    private final Point2 size;
    private final byte[] data;

    public ImageData(Color3 location, Point2 size, byte[] data) {
        this.location = location.copy();
        this.size = size.copy();
        this.data = data;
    }

    public Color3 getLocation() {
        return location.copy();
    }

    public Point2 getSize() {
        return size.copy();
    }

    public byte[] getData() {
        return data;
    }
}
