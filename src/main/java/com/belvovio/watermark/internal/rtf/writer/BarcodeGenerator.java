package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;

/**
 * Makes the pictures of bar code fields: the user's generator, set in the document's field options
 * (none is set by default, and the fields then give an error result).
 */
public interface BarcodeGenerator {
    /** The picture of a DISPLAYBARCODE or MERGEBARCODE field's bar code; null where none is made. */
    BufferedImage createBarcodeImage(BarcodeParams params) throws Exception;

    /** The picture of a BARCODE field's postal bar code (POSTNET, FIM); null where none is made. */
    BufferedImage createPostalBarcodeImage(BarcodeParams params) throws Exception;
}
