package com.belvovio.watermark.internal.c.a.pd.internal.cmaps;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/** The bfchar and bfrange mappings of a font's ToUnicode CMap (ISO 32000-1, 9.10.3). */
public class UnicodeMap {
    private final FontCodeMap codes;

    public UnicodeMap(PdfDictionary font) {
        this.codes = new FontCodeMap(font);
    }

    /** The UTF-16 units of the text the code is mapped to; none where it is mapped to nothing. */
    public GenericList<Integer> getUnicodes(long code) {
        GenericList<Integer> units = new GenericList<Integer>();
        String text = code < 0 || code > Integer.MAX_VALUE ? null : codes.toUnicode((int) code);
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                units.addItem((int) text.charAt(i));
            }
        }
        return units;
    }
}
