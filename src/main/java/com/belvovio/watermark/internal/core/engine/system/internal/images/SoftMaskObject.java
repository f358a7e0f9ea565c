/*
 * Builds a soft-mask image stream. The constructor writes the first length alpha bytes as the
 * stream body, and writeExtraEntries adds the dictionary keys that describe that body as an 8-bit
 * DeviceGray image of the given size.
 */
package com.belvovio.watermark.internal.core.engine.system.internal.images;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;

/**
 * The soft mask of an image (ISO 32000-1, 11.6.5.3): a DeviceGray image of 8 bits a sample, the
 * alpha of each pixel.
 */
public class SoftMaskObject extends PdfContentStream {

    private final int width;
    private final int height;

    public SoftMaskObject(FieldEndNode document, byte[] alpha, int length, int width, int height) {
        super(document);
        this.width = width;
        this.height = height;
        // The body takes one byte per pixel, row by row, so length should equal width times height
        // for the body to match the dictionary.
        writeBytes(alpha, 0, length);
    }

    @Override
    public void writeExtraEntries(PdfObjectWriter writer) {
        writer.writeNameValue("/Type", "/XObject");
        writer.writeNameValue("/Subtype", "/Image");
        writer.writeNameInt("/Width", width);
        writer.writeNameInt("/Height", height);
        writer.writeNameValue("/ColorSpace", "/DeviceGray");
        writer.writeNameInt("/BitsPerComponent", 8);
    }
}
