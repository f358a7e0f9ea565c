/*
 * Reads a pair of strings from the first two items of a PDF array, decoding each one on
 * construction.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StringPair {
    private static final Logger LOGGER =
            Logger.getLogger(StringPair.class.getName());

    static {
        // Log records from this class are not passed to parent handlers, so they appear only
        // through handlers attached to this logger.
        LOGGER.setUseParentHandlers(false);
    }

    private String first;
    public String getOriginal() {
        return first;
    }

    private String second;

    
    StringPair(PdfArray pdfArray) {
        if (pdfArray == null) {
            throw new ArgumentNullException("pdfArray");
        }

        try {
            // Items 0 and 1 are read in that order; a PdfException from either read or decode is
            // logged and rethrown as IllegalStateException.
            first = ObjectProperties.decode(pdfArray.getItem(0).toString());
            second = ObjectProperties.decode(pdfArray.getItem(1).toString());
        } catch (PdfException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            throw new IllegalStateException("Input instance of IPdfArray must " +
                    "contain 2 string items");
        }
    }
}
