package com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.resources;

/**
 * One guide of a Photoshop grid and guides resource (image resource 0x0408): its location in
 * pixels and its direction, 0 for a vertical guide and 1 for a horizontal one. The file stores
 * the location in 1/32 pixel units.
 */
public class Guide {
    private int location;
    private byte direction;

    public int getLocation() {
        return location;
    }

    public void setLocation(int value) {
        location = value;
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte value) {
        direction = value;
    }
}
