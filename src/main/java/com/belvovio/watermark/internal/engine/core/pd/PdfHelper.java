package com.belvovio.watermark.internal.engine.core.pd;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.ImageCollection;
import com.belvovio.watermark.internal.pdf.ImageXObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * Steps on the images of a page that the transparency check takes.
 */
public final class PdfHelper {
    private PdfHelper() {
    }

    /**
     * Whether the image has a soft mask (ISO 32000-1, 11.6.5.3: an SMask entry, or SMaskInData
     * other than 0 for JPEG 2000 data, 8.9.5).
     */
    public static boolean isSoftMasked(ImageXObject image) {
        PdfStream dictionary = image.getDictionary();
        if (dictionary == null) {
            return false;
        }
        if (dictionary.get("SMask") != null) {
            return true;
        }
        PdfEntry inData = dictionary.get("SMaskInData");
        PdfEntry value = inData == null ? null : inData.getObject();
        return value != null && value.isNumber() && value.getNumber().intValue() != 0;
    }

    /** Adds the image the stream holds to the collection, from its start. */
    public static void addStream(ImageCollection images, MemoryStream stream) {
        stream.setPosition(0L);
        images.add(stream.toInputStream());
    }
}
