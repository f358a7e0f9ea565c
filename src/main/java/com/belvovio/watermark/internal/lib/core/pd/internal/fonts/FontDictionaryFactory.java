package com.belvovio.watermark.internal.lib.core.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Makes the fonts of font programs in a document's font resources (FontResourceFactory: a Type 0
 * font embedding a program read from its file, a simple font for another) and knows the ones it
 * made.
 */
public final class FontDictionaryFactory {
    private static final Map<Object, FontDictionaryFactory> FACTORIES =
            Collections.synchronizedMap(new WeakHashMap<Object, FontDictionaryFactory>());

    private final Set<PdfDictionary> made = Collections.newSetFromMap(new WeakHashMap<PdfDictionary, Boolean>());

    private FontDictionaryFactory() {
    }

    /**
     * The factory of the document: of its font resources, where it has them (the text side sees
     * one resource dictionary through more than one document object, and a font made for it is
     * known to each).
     */
    public static FontDictionaryFactory forDocument(PdfDocument document) {
        Object key = document.getFontResources() != null ? document.getFontResources() : document;
        synchronized (FACTORIES) {
            FontDictionaryFactory factory = FACTORIES.get(key);
            if (factory == null) {
                factory = new FontDictionaryFactory();
                FACTORIES.put(key, factory);
            }
            return factory;
        }
    }

    /** Whether the factory made the font. */
    public synchronized boolean contains(FontDictionary font) {
        return font != null && made.contains(font.getDictionary());
    }

    /**
     * A font of the program in the document's font resources, its resource name into
     * resourceName[0]; null where the document has no font resources.
     */
    public synchronized FontDictionary createFont(PdfDocument document, FontProgram program, boolean isBase14orSystemFont,
            String[] resourceName) {
        PdfDictionary fonts = document.getFontResources();
        if (fonts == null || program == null) {
            resourceName[0] = null;
            return null;
        }
        FontDictionary font = FontResourceFactory.forResources(fonts).createCompositeFont(fonts, program, resourceName);
        made.add(font.getDictionary());
        return font;
    }
}
