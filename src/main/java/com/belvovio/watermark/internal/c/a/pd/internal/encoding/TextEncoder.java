package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument;
import com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex;

/**
 * Encodes a line of text in the font it is shown in: the font given where it has codes for the
 * line, else a font of the resources (or one made from an installed font) that does.
 */
public final class TextEncoder {
    private TextEncoder() {
    }

    /**
     * The line in codes into strings[0]; the font into metrics[0] and its resource name into
     * names[0], changed where the font given can't show the line.
     */
    public static void encode(String line, AttributeIndex fontData, PdfEncodedString[] strings, FontMetrics[] metrics, String[] names) {
        PdfReference[] encoded = new PdfReference[1];
        if (metrics[0] == null || !metrics[0].getFont().tryEncode(line, encoded) || encoded[0] == null) {
            FontDictionary[] found = new FontDictionary[1];
            String[] name = new String[1];
            FontResolver.resolveFont(line, new ResourceFontsDocument(fontData.getRoot(), fontData), encoded, found, name);
            if (found[0] == null) {
                strings[0] = new PdfEncodedString(fontData, line);
                return;
            }
            metrics[0] = new FontMetrics(found[0]);
            names[0] = name[0];
        }
        strings[0] = new PdfEncodedString(fontData, encoded[0].getValue());
    }
}
