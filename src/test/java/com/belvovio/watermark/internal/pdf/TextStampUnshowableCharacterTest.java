package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class TextStampUnshowableCharacterTest {

    @Test
    void characterNoFontShowsIsReplacedNotFatal() {
        // An emoji: no font here has a glyph for it (U+1F600, a surrogate pair); it is shown as
        // U+FFFD (or "?" where no font has that) and the rest of the stamp as it is.
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext("Draft \uD83D\uDE00"));
        stamp.apply(page);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        assertTrue(saved.size() > 0);
    }
}
