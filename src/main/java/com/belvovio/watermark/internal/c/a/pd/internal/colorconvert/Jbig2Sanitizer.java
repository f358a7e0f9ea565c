/*
 * Collects the document's logical structure tree into the resource cache and strips the structure
 * entries from the catalog. This runs as one step of stream decoding. decodeStream runs the base
 * step, passes the document stream to containsFilter with JBIG2Decode, and then calls
 * removeStructureInfo. removeStructureInfo drops MarkInfo, and if a structure tree root exists it
 * hands the root to the recursive removeStructElement before removing the StructTreeRoot key.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Jbig2Sanitizer extends PdfStreamFilter
{
    private static final Logger logger;

    static {
        logger = Logger.getLogger(Jbig2Sanitizer.class.getName());
        // Records go only to this logger's own handlers, so the INFO messages below are not passed
        // on to parent handlers.
        logger.setUseParentHandlers(false);
    }

    // Adds a structure element and its kids to the resource cache
    private void removeStructElement(AnnotationSource element)
    {
        PdfDictionary dictionary = null;
        try
        {
            // If the conversion throws, the failure is logged and dictionary stays null, so the
            // element is skipped without being cached.
            dictionary = element.asDictionary();
        }
        catch (Exception ex)
        {
            logger.log(Level.INFO, "Exception occur", ex);
        }
        if (dictionary == null)
        {
            return;
        }

        // An array K is walked, and each AnnotationSource kid is handled recursively. A single
        // AnnotationSource K is cached directly, without descending into its own K.
        if (dictionary.getItem("K") instanceof PdfArrayImpl)
        {
            PdfArray kids = dictionary.getItem("K").asArray();
            for (int i = 0; i < kids.size(); i++)
            {
                if (kids.getItem(i) instanceof AnnotationSource)
                {
                    removeStructElement(TypeConverter.cast(kids.getItem(i), AnnotationSource.class));
                }
            }
        }
        else if (dictionary.getItem("K") instanceof AnnotationSource)
        {
            getResourceCache().add(TypeConverter.cast(dictionary.getItem("K"), AnnotationSource.class));
        }
        // The element is added after its kids, so the cache receives children before their parent.
        getResourceCache().add(element);
    }

    private void removeStructureInfo()
    {
        if (document.getCatalog().asDictionary().getItem("MarkInfo") != null)
        {
            // Remove the MarkInfo key from the catalog
            document.getCatalog().asDictionary().remove("MarkInfo");
        }
        if (document.getCatalog().getStructTreeRoot() != null)
        {
            // Remove the structure tree from the catalog
            removeStructElement(document.getCatalog().getStructTreeRoot());
            document.getCatalog().asDictionary().remove("StructTreeRoot");
        }
    }

    @Override
    public boolean decodeStream(
            ReportWriter stream,
            int pageNumber,
            Annotation pageItem,
            boolean cacheData,
            int keyNumber)
    {
        super.decodeStream(stream, pageNumber, pageItem, cacheData, keyNumber);

        containsFilter(document.getStream(), "JBIG2Decode");

        removeStructureInfo();

        return true;
    }
}
