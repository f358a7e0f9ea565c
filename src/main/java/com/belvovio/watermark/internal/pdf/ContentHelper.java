package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/** What a renderer that draws into a scratch page does with that page and the page it stands in for. */
public final class ContentHelper {
    private ContentHelper() {
    }

    /** Gives a page kept out of the document's pages the number of the page it stands in for. */
    public static void attachToPage(Page scratch, int number) {
        scratch.setNumber(number);
    }

    /**
     * Makes the scratch page draw as the source page: the same resource dictionary (so fonts and
     * images put in for what is drawn are the source's) and the same media box.
     */
    public static void mergeInto(Page source, Page scratch) {
        PdfDictionary from = source.pageObject.getDictionary();
        PdfDictionary to = scratch.pageObject.getDictionary();
        to.put("Resources", source.getResources().getDictionary());
        PdfEntry mediaBox = from.resolveEntry("MediaBox");
        if (mediaBox != null) {
            to.put("MediaBox", mediaBox);
        }
    }

    /** The operators of a page's content: its operator collection. */
    public static OperatorCollection getOperators(OperatorCollection contents) {
        return contents;
    }

    /** Writes what was drawn on the page's canvas into its content, and the content into its stream. */
    public static void finishPage(Page page) {
        page.canvas.getContentStream().writeTo();
        page.getContents().updateData();
    }
}
