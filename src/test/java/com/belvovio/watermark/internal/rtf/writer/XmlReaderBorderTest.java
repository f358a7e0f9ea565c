/*
 * Parses small XML snippets with XmlReader and checks how a border element becomes a BorderInfo
 * and how a length attribute becomes twips. Each test gets its reader from the helper at, which
 * leaves it on the snippet's element so that readBorder or readLength starts from that element's
 * attributes.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class XmlReaderBorderTest {
    /**
     * Reads forward to the first node whose type is 1, the element. If read returns false first,
     * the reader comes back wherever it stopped.
     */
    private static XmlReader at(String xml) {
        XmlReader reader = new XmlReader(new XmlTextReader(new StringReader(xml)));
        while (reader.read() && reader.getNodeType() != 1) {
            // to the element
        }
        return reader;
    }

    @Test
    void aBorderTakesItsStyleWidthSpacingAndColor() {
        BorderInfo border = at("<top val=\"thinThickSmallGap\" sz=\"12\" space=\"4\" color=\"FF0000\" shadow=\"1\"/>")
                .readBorder();
        assertEquals(11, border.getLineStyle());
        // An sz of 12 gives a width of 1.5, which is 12 divided by 8.
        assertEquals(1.5, border.getLineWidth());
        assertEquals(4.0, border.getSpacing());
        // The six-digit colour comes back with a full alpha byte in front.
        assertEquals(0xFFFF0000, border.getColor().toArgb());
        assertTrue(border.getShadow());
        assertFalse(border.getFrame());
    }

    @Test
    void nilAndAutoAreNoLineAndTheAutomaticColor() {
        BorderInfo border = at("<top val=\"nil\" color=\"auto\"/>").readBorder();
        assertTrue(border.isNil());
        assertFalse(border.isVisible());
        assertTrue(border.getColor().isEmpty());
    }

    @Test
    void aUniversalMeasureIsConvertedToTwips() {
        ElementScope scope = new ElementScope();
        assertEquals(1440, at("<ind val=\"1in\"/>").readLength(scope));
        // One centimetre is 1440 / 2.54 = 566.9 twips, rounded to 567, and -12pt is -12 × 20 =
        // -240.
        assertEquals(567, at("<ind val=\"1cm\"/>").readLength(scope));
        assertEquals(-240, at("<ind val=\"-12pt\"/>").readLength(scope));
        // A bare number with no unit comes back unchanged.
        assertEquals(720, at("<ind val=\"720\"/>").readLength(new ElementScope()));
    }
}
