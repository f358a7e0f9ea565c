/*
 * Checks a document for prohibited features and logs each one, removing some of them when
 * canModify allows. decodeStream runs the base step and then warns about an XFA entry in the
 * AcroForm. It then passes the document stream to containsFilter with JPXDecode. Next it reports
 * every cached object id and an XRef-typed trailer as errors, removing them if it may. Finally it
 * logs an issue describing an encryption change.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectId;
import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;

import java.util.Iterator;

public class JpxSanitizer extends PdfStreamFilter
{

    private void checkXrefAndObjects()
    {
        // Every object id in the resource cache is reported as compressed. When canModify is true
        // it is also removed from the cache; otherwise it is only logged.
        for (Iterator iterator = getResourceCache().getObjectIds().iterator(); iterator.hasNext();)
        {
            PdfObjectId objectId = (PdfObjectId) iterator.next();
            if (canModify())
            {
                getResourceCache().remove(objectId);
            }
            logProblem(
                    "Error",
                    null,
                    String.valueOf(objectId.getNumber()),
                    null,
                    "Object is compressed",
                    true);
        }

        // Check whether the trailer declares an XRef stream
        if (getDocument().getTrailer().hasKey("Type") &&
                getDocument().getTrailer().getItem("Type").toString().equals("XRef"))
        {
            // Both the Type and XRef keys are dropped from the trailer, but the error below is
            // logged whether or not anything was changed.
            if (canModify())
            {
                getDocument().getTrailer().remove("Type");
                getDocument().getTrailer().remove("XRef");
            }
            logProblem(
                    "Error",
                    null,
                    null,
                    null,
                    "The xref stream is prohibited",
                    true);
        }
    }

    private void checkXfaForm()
    {
        if ((document.getCatalog().getAcroForm() != null)
                && (document.getCatalog().getAcroForm().asDictionary().getItem("XFA") != null))
        {
            // Only a warning is logged, with the final argument false unlike the errors above, and
            // the document is left unchanged.
            logProblem(
                    "Warning",
                    null,
                    null,
                    null,
                    "XFA Form is not allowed",
                    false);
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

        checkXfaForm();

        containsFilter(document.getStream(), "JPXDecode");

        checkXrefAndObjects();

        // Fills {0} and {1} in order, giving "Encryption type changed from AES 128 to RC4 128".
        String operationResult = Strings.format(
                "Encryption type changed from {0} to {1}",
                new Object[]{"AES 128", "RC4 128"}
        );

        logIssue(
                4,
                1,
                operationResult
        );

        return true;
    }
}
