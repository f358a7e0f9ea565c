package com.belvovio.watermark.internal.pdf.internal.text;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;
import com.belvovio.watermark.internal.pdf.ContentSequence;
import com.belvovio.watermark.internal.pdf.Page;

/**
 * Where text is added to a content stream (a page's or a form's): its layout is the content
 * tracker of the stream, which reads the text already there and writes the text elements added
 * as text objects (ISO 32000-1, 9.4) in the resources of the page or form.
 */
public final class TextCanvas {
    private final TextStreamTracker layout;

    /** The document of the stream, whose font cache its text is set with. */
    private final Object document;

    /** The canvas of a page's contents. */
    public TextCanvas(Page page, ContentSequence contents) {
        this.layout = new TextStreamTracker(contents, page.getResources(), null, null, null);
        this.document = page.pageObject.getRoot();
    }

    /** The font programs the text of the stream's document is set in (FontCaches.forDocument). */
    public com.belvovio.watermark.internal.c.a.pd.text.FontCache getCache() {
        return com.belvovio.watermark.internal.c.a.pd.text.FontCaches.forDocument(document);
    }

    /** The canvas of a form's contents. */
    public TextCanvas(Appearance form, ContentSequence contents) {
        this.layout = new TextStreamTracker(contents, form.getResources(), null, null, null);
        this.document = form.getResources() == null || form.getResources().getDictionary() == null
                ? null : form.getResources().getDictionary().getRoot();
    }

    /** The content tracker of the stream. */
    public TextStreamTracker getLayout() {
        return layout;
    }

    /** The writer of the text into the stream: the content tracker (the same as getLayout). */
    public TextStreamTracker getWriter() {
        return layout;
    }

    /** The content tracker of the stream (the same as getLayout). */
    public TextStreamTracker getStream() {
        return layout;
    }
}
