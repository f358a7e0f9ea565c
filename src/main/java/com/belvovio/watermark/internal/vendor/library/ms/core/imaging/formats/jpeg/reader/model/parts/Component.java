package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

/**
 * One image component of a frame header (ITU-T T.81, B.2.2): its identifier, its horizontal and
 * vertical sampling factors and the destination of its quantization table. WidthInBlocks is the
 * number of 8x8 blocks across the component, set when the frame is laid out.
 */
public class Component {
    private final byte id;
    private final byte h;
    private final byte v;
    private final byte quantizationDestinationSelector;
    public int WidthInBlocks;

    public Component(byte id, byte h, byte v, byte quantizationDestinationSelector) {
        this.id = id;
        this.h = h;
        this.v = v;
        this.quantizationDestinationSelector = quantizationDestinationSelector;
    }

    public byte getId() {
        return id;
    }

    public byte getH() {
        return h;
    }

    public byte getV() {
        return v;
    }

    public byte getQuantizationDestinationSelector() {
        return quantizationDestinationSelector;
    }
}
