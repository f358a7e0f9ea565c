package com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceDictionary;

/**
 * The resources of a content stream as the text elements use them (ISO 32000-1, 7.8.3): the
 * fonts it names in its Font dictionary (9.5), and the document they belong to.
 */
public class PdfResources extends ResourceDictionary {
    public PdfResources(PdfDictionary resources) {
        super(resources);
    }

    /** The resource dictionary itself. */
    public PdfDictionary getResourceDictionary() {
        return this;
    }

    /** The objects of the document the resources belong to, or null. */
    public PdfStructure getDocument() {
        return getRoot();
    }

    /** The Font dictionary: the font dictionaries by resource name; null where there is none. */
    public PdfDictionary getFonts() {
        PdfEntry fonts = get("Font");
        return fonts == null || fonts.getObject() == null ? null : fonts.getObject().getDictionary();
    }

    /**
     * The resource name of font in the Font dictionary: the name it already has there, else a new
     * one (F1, F2, ... the first free) under which it is put. A Font dictionary is made first
     * where there is none.
     */
    public PdfBoolean registerFont(FontBase font) {
        PdfDictionary fonts = getFonts();
        if (fonts == null) {
            fonts = new PdfDictionary(this);
            put("Font", fonts);
        }
        PdfDictionary fontDictionary = font.getDictionary();
        for (String key : fonts.keys()) {
            PdfEntry entry = fonts.get(key);
            if (entry != null && entry.getObject() != null && entry.getObject().getDictionary() == fontDictionary) {
                return new PdfBoolean(key);
            }
        }
        int number = 1;
        while (fonts.containsKey("F" + number)) {
            number++;
        }
        String name = "F" + number;
        fonts.put(name, fontDictionary);
        return new PdfBoolean(name);
    }
}
