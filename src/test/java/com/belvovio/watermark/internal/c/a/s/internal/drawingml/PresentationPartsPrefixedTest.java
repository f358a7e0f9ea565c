/*
 * Checks that presentation part readers pick up children written with the p prefix: an embedded
 * font list, a customer data list, a notes slide, a time-animate value and the by element of a
 * colour animation. Every case only asserts that the child was read into a non-null or counted
 * property; nothing is written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class PresentationPartsPrefixedTest {

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(
                xml.replaceFirst(">", " xmlns:a=\"urn:a\" xmlns:p=\"urn:p\" xmlns:r=\"urn:r\">")));
        reader.read();
        return reader;
    }

    @Test
    void readsThePrefixedChildrenOfFontsDataNotesAndAnimationValues() {
        // p:embeddedFontLst (ECMA-376 Part 1, 19.2.1.10), p:custDataLst (19.3.1.18), p:notes
        // (19.3.1.26), p:tav (19.5.79) and p:animClr's p:by (19.5.8) as PowerPoint writes them.
        EmbeddedFontList fonts = new EmbeddedFontList(open("<p:embeddedFontLst><p:embeddedFont>"
                + "<p:font typeface=\"Calibri\"/><p:regular r:id=\"rId9\"/></p:embeddedFont></p:embeddedFontLst>"));
        // One embeddedFont child yields an array of length one, and its regular face, which
        // carries only an r:id, is read.
        assertEquals(1, fonts.getEmbeddedFonts().length);
        assertNotNull(fonts.getEmbeddedFonts()[0].getRegular());
        // A null getTags maps to 0 and anything else to 1; expecting 1 amounts to asserting that
        // the tags child was read.
        assertEquals(1, new CustomerDataList(open("<p:custDataLst><p:tags r:id=\"rId3\"/></p:custDataLst>"))
                .getTags() == null ? 0 : 1);
        // The cSld child of the notes slide must be found even though it is prefixed.
        assertNotNull(new NotesSlide(open("<p:notes><p:cSld><p:spTree/></p:cSld></p:notes>")).getCSld());
        assertNotNull(new TimeAnimateValue(open("<p:tav tm=\"0\"><p:val><p:fltVal val=\"0\"/></p:val></p:tav>"))
                .getProgress());
        // The hsl child inside p:by is read into the colour transform.
        assertNotNull(new ColorTransformElement(open("<p:by><p:hsl h=\"0\" s=\"0\" l=\"0\"/></p:by>"))
                .getColorTransform());
    }
}
