/*
 * Checks that CssProperties, built over a parsed element, returns typed computed values: colours,
 * lists of families and decoration lines, numeric weights and style keywords.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.css;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CssPropertiesTest {

    /**
     * The computed values the HTML renderers read are typed (DOM Level 2 Style): colours as
     * colours, font families and decoration lines as lists, the weight as a number.
     */
    @Test
    void computedValuesAreTyped() {
        String html = "<p style=\"color: hsl(120, 100%, 25%); background-color: #ff000080;"
                + " font-family: 'Times New Roman', serif; text-decoration: underline\">x</p>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        CssProperties properties = new CssProperties((DocumentInfo) document.querySelector("p"));

        // For hsl(120, 100%, 25%) the chroma is (1 - |2 * 0.25 - 1|) * 1 = 0.5, so green is 0.5 *
        // 255 = 127.5, which rounds to 128.
        assertEquals(new Color(0, 128, 0), properties.getColor().toAwtColor());
        // The last pair of the eight-digit hex colour, 0x80, is the alpha, which is 128.
        assertEquals(new Color(255, 0, 0, 128), properties.getBackgroundColor().toAwtColor());
        // The two families are the quoted name and the generic serif.
        assertEquals(2, properties.getFontFamily().size());
        assertEquals("underline", ((AttributeReference) properties.getTextDecorationLine().get(0)).getKeyword());
        // No weight is set, so the computed value is the initial normal weight, which is 400.
        assertEquals(400f, properties.getFontWeight().toNumber((short) 1));
    }

    /** An oblique style with its angle (CSS Fonts 4, 2.4) reads as the keyword oblique. */
    @Test
    void obliqueWithAnAngleIsOblique() {
        String html = "<p style=\"font-style: oblique 10deg\">x</p>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        // The angle is dropped and only the oblique keyword remains.
        assertEquals("oblique", new CssProperties((DocumentInfo) document.querySelector("p")).getFontStyle().getKeyword());
    }
}
