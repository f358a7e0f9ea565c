package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectId;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * Steps on page contents and their images that the PDF/A conversion takes.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    /** Whether the contents hold no operator. */
    public static boolean isEmptyContent(OperatorCollection contents) {
        return contents == null || contents.size() == 0;
    }

    /**
     * Sets the one flag the contents take (their fast mode, which leaves text operators unparsed;
     * read when they are next parsed) to the run's flag.
     */
    public static void applyFlag(OperatorCollection contents, boolean value) {
        contents.setSuspended(value);
    }

    /**
     * Whether the image is an inline image of the content (ISO 32000-1, 8.9.7), drawn directly
     * rather than through an XObject: the flag the content renderer gives such images.
     */
    public static boolean isDirectImage(ImageRenderContext context) {
        return context.isEnabled();
    }

    /**
     * The identifier of the image's XObject (ISO 32000-1, 7.3.10), or null where the image is no
     * indirect object.
     */
    public static PdfObjectId getImageInfo(ImageXObject image) {
        PdfStream stream = image == null ? null : image.getDictionary();
        PdfIndirectReference reference = stream == null ? null : stream.getReference();
        return reference == null ? null
                : new PdfObjectId(reference.getObjectNumber(), reference.getGenerationNumber());
    }

    /**
     * Puts the image data in the place of the image at index (from 1) of the collection, at that
     * JPEG quality, CCITT coding and compression, with the mask operation given; exportMask adds
     * a mask for the image.
     */
    public static void exportImage(ImageCollection images, int index, MemoryStream data, int quality,
            boolean useCcitt, int compression, int maskOperation, boolean exportMask) {
        data.setPosition(0L);
        images.addImage(index, data, quality, useCcitt, compression, maskOperation, exportMask);
    }

    /**
     * The Pattern dictionary of the resources (ISO 32000-1, 7.8.3, Table 33): the patterns by
     * name; an empty dictionary where the resources have none.
     */
    public static PdfDictionary getResourceSet(PageResources resources) {
        PdfDictionary dictionary = resources.getDictionary();
        PdfEntry patterns = dictionary == null ? null : dictionary.resolveEntry("Pattern");
        return patterns != null && patterns.isDictionary() ? patterns.getDictionary()
                : new PdfCopyContext(dictionary);
    }

    /** The images of an XObject dictionary of the resources. */
    public static ImageCollection collectImages(PageResources resources, PdfDictionary xobjects) {
        return new ImageCollection(resources, xobjects);
    }

    /**
     * Readies the document's pages for a compliance check: each page's contents are parsed before
     * the check's steps read them (with the flag they hold; the steps set it themselves), so contents
     * that can't be parsed fail here, before the report is begun. What else the scan fills in the
     * check's context no file shows (the context holds the level and the pass).
     */
    public static void scan(ScanContext state, com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter log,
            Annotation document, boolean fixable) {
        for (Page page : document.getPages()) {
            OperatorCollection contents = page.getContents();
            if (contents != null) {
                contents.size();
            }
        }
    }

    /** The image XObject of a stream holding an image (ISO 32000-1, 8.9.5), in no collection. */
    public static ImageXObject toImage(PdfStream image) {
        return new ImageXObject(image, null);
    }
}
