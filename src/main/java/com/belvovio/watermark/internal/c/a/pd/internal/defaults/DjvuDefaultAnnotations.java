package com.belvovio.watermark.internal.c.a.pd.internal.defaults;

import com.belvovio.watermark.internal.c.a.pd.internal.annotations.DjvuAnnotations;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;

/**
 * The annotations of a DjVu image that has no annotation chunk: none, so every page shows with
 * the viewer's defaults.
 */
public class DjvuDefaultAnnotations implements DjvuAnnotations {
    private final DjvuImage image;

    public DjvuDefaultAnnotations(DjvuImage image) {
        this.image = image;
    }
}
