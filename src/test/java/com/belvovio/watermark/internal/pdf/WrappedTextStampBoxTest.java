package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

class WrappedTextStampBoxTest {

    private static PdfTextWatermark stamp(String text, boolean wrapped) {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext(text));
        if (wrapped) {
            stamp.setWordWrap(true);
            stamp.setWidth(60);
        }
        stamp.setHorizontalAlignment(2);
        stamp.setVerticalAlignment(2);
        stamp.apply(page);
        return stamp;
    }

    @Test
    void wrappedStampIsAsHighAsItsLines() {
        // Four words wrapped in 60 points make two lines ("one two" and "three four" at 10 points
        // in Helvetica; "one two three" is 60.59 wide): the box is two lines high, not four.
        double lineHeight = stamp("one", false).getSourceBox().getHeight();
        assertEquals(2 * lineHeight, stamp("one two three four", true).getSourceBox().getHeight(), 0.001);
    }
}
