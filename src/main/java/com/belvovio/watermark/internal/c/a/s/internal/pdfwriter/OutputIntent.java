package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The destination profile of the PDF/A output intent (ISO 32000-1, 14.11.5; ISO 19005-1, 6.2.2):
 * an ICC profile stream of sRGB, three components.
 */
public class OutputIntent extends PdfContentStream {

    public OutputIntent(FieldEndNode document) {
        super(document);
        byte[] profile = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
        writeBytes(profile, 0, profile.length);
    }

    @Override
    public void writeExtraEntries(PdfObjectWriter writer) {
        writer.writeNameInt("/N", 3);
    }
}
