package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

/**
 * The frame header (ITU-T T.81, B.2.2): the components of the image, in header order.
 */
public class Frame {
    private final Component[] components;

    public Frame(Component[] components) {
        this.components = components;
    }

    public Component[] getComponents() {
        return components;
    }
}
