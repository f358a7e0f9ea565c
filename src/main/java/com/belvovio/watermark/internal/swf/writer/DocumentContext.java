package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.font.tables.u;
import com.belvovio.watermark.internal.c.a.s.internal.support.ah;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/// <summary>   Shared state used while writing a document. </summary>
public class DocumentContext
{
    /// <summary>   Output stream. </summary>
    private BitWriter stream;
    /// <summary>   Writer settings. </summary>
    private WriterSettings settings;

    /// <summary>   Last id handed out. </summary>
    private short nextIdValue = 300;

    /// <summary>   Collection of font ids paired with their fonts. </summary>
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<u, Short> fontIds = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<u, Short>();
    /// <summary>   Collection of font states. </summary>
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, FontState> fontStates = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Short, FontState>();
    /// <summary>   Collection of image ids paired with their images. </summary>
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ah, Short> imageIds = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ah, Short>();
    /// <summary>   Values of local hyperlink targets, keyed by target name. </summary>
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> localizedStrings = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String>();
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PageWriter> pages = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PageWriter>();
    /**
     * Set by beginPage. Methods using it assume beginPage has already run.
     */
    private PageWriter currentPage;

    /// <summary>   Number of pages added so far. </summary>
    private int pageCount;
    /// <summary>   Writer adding its own entries to the document descriptor. </summary>
    private OutlineWriter textWriter;
    /// <summary>   Font fallback for document. </summary>
    private u defaultFont;

    public DocumentContext(com.belvovio.watermark.internal.c.a.s.internal.fp.b stream, WriterSettings settings)
    {
        this.stream = new BitWriter(stream);
        this.settings = settings;
        this.textWriter = new OutlineWriter(this.settings.getVersion());
    }

    /// <summary>   Begins new page. </summary>
    ///
    /// <param name="pageId">   Id of new page. </param>
    /// <param name="size">     Size of page. </param>

    public final void beginPage(short pageId, com.belvovio.watermark.internal.c.a.s.internal.fi.s size)
    {
        // beginPage does not add the page to pages; addAnnotationToPage does.
        currentPage = new PageWriter(this, pageId, size.ezw());
    }

    /// <summary>   Adds the annotation to current page. </summary>
    ///
    /// <param name="annotation">   Annotation to add to current page. </param>

    public final void addAnnotationToPage(Annotation annotation)
    {
        currentPage.addAnnotation(annotation);
        pages.addItem(currentPage);
        pageCount++;
    }

    /// <summary>   Gets value indicating if <paramref name="font"/> exists in document. </summary>
    ///
    /// <param name="font"> Font to check. </param>
    ///
    /// <returns>   True if <paramref name="font"/> exists, false if not. </returns>

    public final boolean hasFont(u font)
    {
        // A font counts as present once getFontId or getFontState has given it an id, even before
        // its record is written.
        return fontIds.containsKey(font);
    }

    /// <summary>   Gets identifier for <paramref name="font"/>. </summary>
    ///
    /// <param name="font"> Font to check. </param>
    ///
    /// <returns>   Id of <paramref name="font"/>. </returns>

    public final short getFontId(u font)
    {
        // The 0 is only a placeholder for the out value and is replaced when the font is absent.
        Short[] id = new Short[]{0};
        boolean shouldCreate = !fontIds.tryGetValue(font, id);
        short value = shouldCreate ? 0 : id[0];
        if (shouldCreate)
        {
            value = nextId();
            fontIds.set_Item(font, value);
        }

        return value;
    }

    /// <summary>   Gets <see cref="FontState"/> for <paramref name="font"/>. </summary>
    ///
    /// <param name="font"> Font to retrieve <see cref="FontState"/> for. </param>
    ///
    /// <returns>   <see cref="FontState"/> for <paramref name="font"/>. </returns>

    public final FontState getFontState(u font)
    {
        short id = getFontId(font);
        FontState[] state = new FontState[]{null};
        boolean shouldCreate = !fontStates.tryGetValue(id, state);
        if (shouldCreate)
        {
            // Every new state starts with a space character, so each font record includes it even
            // if no text used it.
            state[0] = new FontState(font);
            state[0].addCharacters(" ");
            fontStates.set_Item(id, state[0]);
        }

        return state[0];
    }

    /// <summary>   Query if document have <paramref name="bytes"/> image. </summary>
    ///
    /// <param name="bytes">    Image bytes. </param>
    ///
    /// <returns>   True if image exists in document, false if not. </returns>

    public final boolean hasImage(byte[] bytes)
    {
        return imageIds.containsKey(com.belvovio.watermark.internal.c.a.s.internal.dg.a.dt(bytes).dMF());
    }

    /// <summary>   Gets an image identifier. </summary>
    ///
    /// <param name="bytes">    Image bytes. </param>
    ///
    /// <returns>   The image identifier. </returns>

    public final short getImageId(byte[] bytes)
    {
        // Uses the same key as hasImage. The first call for given bytes allocates an id, and later
        // calls return that id.
        ah g = com.belvovio.watermark.internal.c.a.s.internal.dg.a.dt(bytes).dMF();
        Short[] id = new Short[]{0};
        boolean shouldCreate = !imageIds.tryGetValue(g.dMF(), id);
        short value = shouldCreate ? 0 : id[0];
        if (shouldCreate)
        {
            value = nextId();
            imageIds.set_Item(g.dMF(), value);
        }

        return value;
    }

    /// <summary>   Initializes the default font. </summary>
    public final void initDefaultFont()
    {
        defaultFont = com.belvovio.watermark.internal.c.a.s.internal.e8.d.evb().l(settings.getDefaultFont(), 0, "Arial");
        // Creating the default font's state here gives it an id before any page registers text.
        // registerTextRun then never adds it to a page's font list.
        FontState state = getFontState(defaultFont);
        // Only these three dictionaries feed the default font's characters; annotation and
        // resource entries do not.
        writeStrings(settings.getNamedDestinations(), state);
        writeStrings(settings.getInfoEntries(), state);
        writeStrings(settings.getMetadataEntries(), state);
    }

    /// <summary>   Gets next id. </summary>
    ///
    /// <returns>   The next identifier. </returns>

    public final short nextId()
    {
        // Pre-increment, so the first id is 301. The short wraps after 32767 to -32768.
        return ++nextIdValue;
    }

    /// <summary>   Writes the default font and document descriptor when <paramref name="defineSprite"/> is set, then all pages. </summary>
    public final void write(boolean defineSprite)
    {
        // The default font and descriptor are written only in sprite mode, before any page.
        // initDefaultFont must have run so that defaultFont is set.
        if (defineSprite)
        {
            FontRecordWriter r = new FontRecordWriter(this);
            r.writeFont(defaultFont);
            DocumentDescriptorWriter document = new DocumentDescriptorWriter(this);
            document.writeDescriptor();
            getStream().writeOffset(1, 0);
        }

        for (int i = 0; i < pages.size(); i++)
        {
            // i is zero-based. writePage uses it for the page title and adds one on the image
            // path.
            pages.get_Item(i).writePage(i, defineSprite);
        }
    }

    /// <summary>   Writes an array of strings to font state. </summary>
    ///
    /// <param name="dict">         Dictionary. </param>
    /// <param name="state">        State of the font. </param>

    private static void writeStrings(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> dict, FontState state)
    {
        // Only values are added to the font state; keys are ignored.
        Iterator dictionayEnumerator = dict.getEnumerator();
        try
        {
            while (dictionayEnumerator.hasNext())
            {
                java.util.Map.Entry pair = (java.util.Map.Entry) dictionayEnumerator.next();
                state.addCharacters((String) pair.getValue());
            }
        }
        finally
        {
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(dictionayEnumerator, Disposable.class))
                ((Disposable) dictionayEnumerator).dispose();
        }
    }

    /// <summary>   Gets writer settings. </summary>

    public final WriterSettings getSettings()
    {
        return settings;
    }

    /// <summary>   Gets output stream. </summary>

    public final BitWriter getStream()
    {
        return stream;
    }

    public final com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList<PageWriter> getPages()
    {
        return pages;
    }

    /// <summary>   Gets current page. </summary>

    public final PageWriter getCurrentPage()
    {
        return currentPage;
    }

    /// <summary>   Gets font fallback for document. </summary>

    public final u getDefaultFont()
    {
        return defaultFont;
    }

    public final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> getLocalizedStrings()
    {
        return localizedStrings;
    }

    /// <summary>   Gets outline writer for document. </summary>

    public final OutlineWriter getOutlineWriter()
    {
        return textWriter;
    }
}
