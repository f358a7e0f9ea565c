package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The ICC profile stream (ISO 32000-1, 8.6.5.5) that the PDF/A output intent names as its
 * destination profile (/DestOutputProfile, 14.11.5): the sRGB IEC61966-2.1 profile, three
 * components, as the JDK holds it.
 */
class OutputIntentObject extends PdfObject {
    OutputIntentObject(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        byte[] profile = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/N", 3);
        writer.writeEntry("/Length", profile.length);
        writer.endDictionary();
        writer.writeLine("stream");
        writer.writeBytes(profile);
        writer.writeLine("");
        writer.writeLine("endstream");
        writer.endObject();
    }
}
