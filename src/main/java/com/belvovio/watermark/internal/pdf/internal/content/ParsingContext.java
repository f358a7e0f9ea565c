package com.belvovio.watermark.internal.pdf.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.pdf.internal.parser.ParserOptions;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What reading a page's content stream needs: the document, the page whose resources named
 * objects are looked up in (ISO 32000-1 7.8.3), the reading options and the dictionaries being
 * read, innermost on top (the parameters of an inline image, 8.9.7).
 */
public class ParsingContext {
    private final PdfCore document;
    private final PageObject page;
    private final ParserOptions options;
    private final Deque<PdfDictionary> dictionaryStack = new ArrayDeque<PdfDictionary>();

    public ParsingContext(PdfCore document, PageObject page, ParserOptions options) {
        this.document = document;
        this.page = page;
        this.options = options;
    }

    public PdfCore getDocument() {
        return document;
    }

    public PageObject getPage() {
        return page;
    }

    public ParserOptions getOptions() {
        return options;
    }

    public Deque<PdfDictionary> getDictionaryStack() {
        return dictionaryStack;
    }

    /**
     * The angle in degrees, counterclockwise, that a transformation matrix [a b c d e f] (8.3.4)
     * turns the x axis by: atan2(b, a), in (-180, 180].
     */
    public static float getRotationAngle(float[] elements) {
        return (float) Math.toDegrees(Math.atan2(elements[1], elements[0]));
    }
}
