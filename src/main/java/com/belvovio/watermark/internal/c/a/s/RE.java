package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.L;

/**
 * A picture of the binary slide format's fill renderer: an image under the name the renderer's
 * image cache keeps it by, with its size in pixels and its resolution.
 */
final class RE {
    private L image;
    private final String name;

    RE(L image, String name) {
        this.image = image;
        this.name = name;
    }

    /** The picture's name. */
    String long_() {
        return name;
    }

    /** The picture's image; null once the picture is disposed. */
    L dTn() {
        return image;
    }

    /** The width in pixels. */
    int case_() {
        return image.final_();
    }

    /** The height in pixels. */
    int char_() {
        return image.char_();
    }

    /** The vertical resolution in dots per inch. */
    float goto_() {
        return image.getVerticalResolution();
    }

    /** The horizontal resolution in dots per inch. */
    float else_() {
        return image.getHorizontalResolution();
    }

    /** Drops the image. */
    void dispose() {
        image = null;
    }
}
