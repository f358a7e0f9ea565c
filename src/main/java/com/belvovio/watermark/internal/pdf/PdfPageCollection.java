/*
 * Exposes the option items of a PDF dictionary as a list of PdfPage entries that share that
 * dictionary and format. getCount counts the items, getPage wraps an index, and findPageByName
 * searches the items by text. On a match it selects that entry in the dictionary through
 * PdfDocument.select before returning it.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * PDF Page collection
 */
class PdfPageCollection extends OptionList {
    @Override
    public int getCount() {
        PdfArray value = getItems();

        // A dictionary without an items array counts as empty.
        return (value != null) ? value.getCount() : 0;
    }

    @Override
    public OptionEntry getPage(int sourceIndex) {
        return new PdfPage(dictionary, sourceIndex, format);
    }

    /**
     * Items are numbered from 1 in array order. A match is a string item with the name, a
     * one-element array whose element has it, or a two-element array where either element has it.
     * Arrays of any other size never match. Null items still take a number, so later positions
     * stay aligned. Returns null when nothing matches, without selecting anything.
     */
    @Override
    public OptionEntry findPageByName(String name) {

        if (getItems() != null) {
            int pageNumber = 1;

            for (PdfEntry item : (Iterable<PdfEntry>) getItems()) {
                if (item != null) {

                    if (item.isString() && Strings.equals(item.toStringObject().getText(), name)) {
                        PdfDocument.select(dictionary, pageNumber);
                        return new PdfPage(dictionary, pageNumber, format);
                    }

                    if (item.isArray()) {
                        if (item.toArray().getCount() == 1) {
                            if (item.toArray().get(0) != null
                                    && Strings.equals(item.toArray().get(0).toStringObject().getText(), name)) {
                                PdfDocument.select(dictionary, pageNumber);
                                return new PdfPage(dictionary, pageNumber, format);
                            }
                        }
                        else {
                            if (item.toArray().getCount() == 2) {
                                if ((item.toArray().get(0) != null
                                        && Strings.equals(item.toArray().get(0).toStringObject().getText(), name)) ||
                                        (item.toArray().get(1) != null
                                                && Strings.equals(item.toArray().get(1).toStringObject().getText(), name)
                                        )) {
                                    PdfDocument.select(dictionary, pageNumber);
                                    return new PdfPage(dictionary, pageNumber, format);
                                }

                            }
                        }

                    }
                }

                pageNumber += 1;
            }

        }

        return null;
    }

    PdfPageCollection(PdfDictionary root, bulletFormat format)

    {
        super(root, format);
    }
}
