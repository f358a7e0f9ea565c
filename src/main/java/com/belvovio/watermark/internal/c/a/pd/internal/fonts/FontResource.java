package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font of a document's resources (ISO 32000-1, 9.5) as the checks see it: its font dictionary,
 * and whether it has been changed and is to be written again.
 */
public interface FontResource {
    PdfDictionary getDictionary();

    void setDirty(boolean value);
}
