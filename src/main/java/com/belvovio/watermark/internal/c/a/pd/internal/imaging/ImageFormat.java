package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * A format pictures are saved in (as .NET ImageFormat).
 */
public final class ImageFormat {
    private static final ImageFormat METAFILE = new ImageFormat("EMF");
    private static final ImageFormat PNG = new ImageFormat("PNG");

    private final String name;

    private ImageFormat(String name) {
        this.name = name;
    }

    /** The enhanced metafile format (MS-EMF). */
    public static ImageFormat getMetafile() {
        return METAFILE;
    }

    public static ImageFormat getPng() {
        return PNG;
    }

    public String getName() {
        return name;
    }
}
