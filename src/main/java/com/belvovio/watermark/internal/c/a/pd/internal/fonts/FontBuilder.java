package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.marking.ContentMarker;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;

/**
 * Registers fonts of font programs in the resources of a page (ISO 32000-1, 7.8.3, 9.7): a
 * Type 0 font of a program read from its file (its glyph indexes as Identity-H codes, the
 * program embedded whole), a simple font of a program without a file.
 */
public final class FontBuilder
{
    private final PageObject page;

    private FontBuilder(PageObject page)
    {
        this.page = page;
    }

    /** The builder of the fonts of the page given. */
    public static FontBuilder create(PageObject page)
    {
        return new FontBuilder(page);
    }

    /** The key of a document's context under which the fonts made for programs are kept. */
    private static final String MADE = "FontBuilder.fonts";

    /**
     * Puts a font of the program in the Font dictionary of the resources (made where they have
     * none), under name[0] where that name is given and names no other font there, else under the
     * first free name F1, F2, ..., which goes into name[0]. The font made for the program in the
     * page's document before is named again; else a font is made, embedded whole, subset or not.
     * Returns the font where it is a Type 0 font, else null (a simple font, for a program without
     * a file).
     */
    public Type0Font addFont(ContentMarker.Resources resources, FontProgram program, boolean subset, String[] name)
    {
        if (resources.getFontCache() == null)
        {
            resources.set("Font", new PdfDictionary(page));
        }
        PdfDictionary fonts = resources.getFontCache().getDictionary();
        // The fonts made for programs in the page's document, by program (by the registry's font
        // a program was read from, for each read of it is a program of its own): a program is
        // embedded once in a document, and its font is named in the resources of each page that
        // uses it.
        java.util.Map<String, Object> context = page.getRoot() != null ? page.getRoot().getContextMap() : new java.util.HashMap<String, Object>();
        java.util.Map<Object, FontDictionary> made;
        synchronized (context)
        {
            @SuppressWarnings("unchecked")
            java.util.Map<Object, FontDictionary> kept = (java.util.Map<Object, FontDictionary>) context.get(MADE);
            if (kept == null)
            {
                kept = new java.util.IdentityHashMap<Object, FontDictionary>();
                context.put(MADE, kept);
            }
            made = kept;
        }
        String[] key = new String[1];
        FontDictionary font;
        synchronized (made)
        {
            com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 data = program.getFontData();
            Object source = data.getFileDefinitions() != null && data.getFileDefinitions().length > 0 ? data : program;
            font = made.get(source);
            if (font == null)
            {
                font = FontResourceFactory.forResources(fonts).createCompositeFont(fonts, program, key);
                if (page.getRoot() != null)
                {
                    // An indirect object (7.3.10), so that the pages naming it refer to one object.
                    page.getRoot().register(font.getDictionary());
                }
                made.put(source, font);
            }
            else
            {
                for (String held : fonts.keys())
                {
                    PdfEntry entry = fonts.get(held);
                    if (entry != null && entry.resolve() == font.getDictionary())
                    {
                        key[0] = held;
                    }
                }
                if (key[0] == null)
                {
                    int number = 1;
                    while (fonts.containsKey("F" + number))
                    {
                        number++;
                    }
                    key[0] = "F" + number;
                    fonts.set(key[0], font.getDictionary());
                }
            }
        }
        String wanted = name[0];
        if (wanted != null && !wanted.equals(key[0]) && !fonts.containsKey(wanted))
        {
            fonts.remove(key[0]);
            fonts.set(wanted, font.getDictionary());
            key[0] = wanted;
        }
        name[0] = key[0];
        return font instanceof Type0Font ? (Type0Font) font : null;
    }
}
