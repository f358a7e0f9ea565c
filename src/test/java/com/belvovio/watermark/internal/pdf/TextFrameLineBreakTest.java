package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import org.junit.jupiter.api.Test;

class TextFrameLineBreakTest {

    /** A paragraph of a line break alone is a blank line, which the text after it follows. */
    @Test
    void aLineBreakAloneIsABlankLine() {
        Paragraph paragraph = new Paragraph();
        paragraph.setText("\n");
        TextFrame frame = new TextFrame();
        frame.setRectangle(new Rectangle2(0, 0, 500, 500));
        frame.addParagraph(paragraph);

        assertEquals(1, frame.getPlaced().size());
        assertEquals(10.0, frame.getLastFragment().getLineHeight(), 1e-6);
    }
}
