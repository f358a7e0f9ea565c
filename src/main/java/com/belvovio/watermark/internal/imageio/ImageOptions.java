package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A frame dimension of an image (.NET System.Drawing.Imaging.FrameDimension), known by its GDI+
 * GUID: the pages of a multi-page image, the frames in time of an animation, or the resolutions
 * of an icon. The default options are the page dimension.
 */
public final class ImageOptions {
    private static final ImageOptions PAGE = new ImageOptions("7462dc86-6180-4c7e-8e3f-ee7333a7a483");
    private static final ImageOptions TIME = new ImageOptions("6aedbd6d-3fb5-418a-83a6-7f45229dc872");
    private static final ImageOptions RESOLUTION = new ImageOptions("84236f7b-3bd3-428f-8dab-4ea1439ca315");

    private final Guid guid;

    private ImageOptions(String guid) {
        this.guid = new Guid(guid);
    }

    public Guid getGuid() {
        return guid;
    }

    /** The page dimension. */
    public static ImageOptions getDefaultOptions() {
        return PAGE;
    }

    /** The page dimension, for a frame made in memory. */
    public static ImageOptions createDefault() {
        return PAGE;
    }

    /** The time dimension (the frames of an animated GIF). */
    public static ImageOptions getGifOptions() {
        return TIME;
    }

    /** The resolution dimension (the images of an icon). */
    public static ImageOptions getIconOptions() {
        return RESOLUTION;
    }
}
