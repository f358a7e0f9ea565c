package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import org.junit.jupiter.api.Test;

/**
 * The UF entry of a file specification is a text string (ISO 32000-1, 7.11.3, Table 44): read as
 * one, it gives the file name as set, also where a character reads as another one in
 * PDFDocEncoding (Annex D: 0xA0, the no-break space's code, is the euro sign there).
 */
class FileSpecificationTextTest {

    @Test
    void theUnicodeFileNameReadsAsSet() {
        LaunchAction action = new LaunchAction("Report\u00A02026.pdf");
        PdfDictionary specification = action.getEngineDict().get("F").getObject().getDictionary();
        String written = specification.get("UF").getString().getValue();
        assertEquals("Report\u00A02026.pdf", ObjectProperties.decode(written));
    }
}
