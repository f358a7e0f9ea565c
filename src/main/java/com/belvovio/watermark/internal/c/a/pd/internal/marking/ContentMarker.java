package com.belvovio.watermark.internal.c.a.pd.internal.marking;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p22.PdfRootObject;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;

/**
 * The content stream of a page as operators are added to it: the resources its operators name
 * (ISO 32000-1, 7.8.3, the page's own or inherited Resources, 7.7.3.4) and the marked-content
 * sequence (14.6) the added operators go in, once it is marked.
 */
public class ContentMarker
{
    private final PageObject page;
    private MarkedContentInfo markedContent;

    public ContentMarker(PageObject page)
    {
        this.page = page;
    }

    /** The operators added from now on go in the marked-content sequence given. */
    public void mark(MarkedContentInfo info)
    {
        markedContent = info;
    }

    /** The marked-content sequence the added operators go in, or null. */
    public MarkedContentInfo getMarkedContent()
    {
        return markedContent;
    }

    /**
     * The page's Resources dictionary; a page that has none, of its own or inherited, is given an
     * empty one.
     */
    public Resources getFontSource()
    {
        PdfEntry holder = new PdfRootObject(page).getEntry("Resources");
        PdfEntry entry = holder.getDictionary().get("Resources");
        entry = entry == null ? null : entry.resolve();
        if (entry == null || !entry.isDictionary())
        {
            PdfDictionary resources = new PdfDictionary(page);
            page.getDictionary().put("Resources", resources);
            return new Resources(resources);
        }
        return new Resources(entry.getDictionary());
    }

    /** A Resources dictionary (7.8.3) as fonts are registered in it. */
    public static final class Resources
    {
        private final PdfDictionary dictionary;

        Resources(PdfDictionary dictionary)
        {
            this.dictionary = dictionary;
        }

        public PdfDictionary getDictionary()
        {
            return dictionary;
        }

        /** The Font dictionary, which maps resource names to font dictionaries; null without one. */
        public Fonts getFontCache()
        {
            PdfEntry entry = dictionary.get("Font");
            entry = entry == null ? null : entry.resolve();
            return entry == null || !entry.isDictionary() ? null : new Fonts(entry.getDictionary());
        }

        public void set(String key, PdfEntry value)
        {
            dictionary.set(key, value);
        }
    }

    /** The Font dictionary of resources (7.8.3, Table 33). */
    public static final class Fonts
    {
        private final PdfDictionary dictionary;

        Fonts(PdfDictionary dictionary)
        {
            this.dictionary = dictionary;
        }

        public PdfDictionary getDictionary()
        {
            return dictionary;
        }

        /** Names the font under the resource name given (in place of a font of that name). */
        public void add(String name, FontBase font)
        {
            dictionary.set(name, font.getDictionary());
        }
    }
}
