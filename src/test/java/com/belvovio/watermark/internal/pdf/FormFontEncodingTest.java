package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import org.junit.jupiter.api.Test;

/**
 * The Helvetica a form's fields are drawn in names the encoding their text is written in
 * (WinAnsiEncoding): without one a standard Latin font reads codes in StandardEncoding (ISO
 * 32000-1, 9.6.6.2), which shows "café" as "cafØ".
 */
class FormFontEncodingTest {

    @Test
    void theFormsHelveticaNamesItsEncoding() {
        PdfDocument document = new PdfDocument();
        document.getPages().add();
        AcroFormFieldCollection form = document.getAnnotations();
        form.ensureDefaultResources();

        PdfEntry helv = form.getDefaultResources().getDictionary().resolveEntry("Font").asDictionary().resolveEntry("Helv");
        PdfEntry encoding = helv.asDictionary().resolveEntry("Encoding");
        assertEquals("WinAnsiEncoding", encoding == null ? null : encoding.getName());
    }
}
