package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * The kind of a picture's data.
 */
public final class ImageKind {
    /** An enhanced metafile (MS-EMF). */
    public static final ImageKind METAFILE = new ImageKind(1);
    /** A raster image (PNG, JPEG...). */
    public static final ImageKind BITMAP = new ImageKind(2);

    private final int id;

    private ImageKind(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
