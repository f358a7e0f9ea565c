package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font dictionary made for a font program and kept to be used again.
 */
public class CachedFontDescriptor extends GeneratedFontDescriptor {
    public CachedFontDescriptor(PdfDictionary dictionary, FontProgram program) {
        super(dictionary, program);
    }
}
