package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * Keeps the images made while a document is converted with the document, which disposes of
 * them with itself.
 */
public final class ImageRegistry {
    private ImageRegistry() {
    }

    public static void register(PdfDocument document, Image2 image) {
        if (document != null) {
            document.addImage(image);
        }
    }
}
