/*
 * Checks SrgbColor2, the scrgbClr reader. The first test reads components given in two notations,
 * checks their float values, then writes the colour back and compares the XML. The second test
 * uses the colour's delegate factory directly, checking that it makes a known transform and
 * refuses a component name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class SrgbColor2Test {

    @Test
    void readsPercentAndThousandthComponentsAndWritesThemBackWithKnownTransforms() {
        // Red is "50%", green is "25000" in thousandths of a percent, and blue is "62.5%". Between
        // the known alpha and lumMod transforms sits an unknown element with a child.
        String xml = "<scrgbClr xmlns=\"urn:x\" r=\"50%\" g=\"25000\" b=\"62.5%\">"
                + "<alpha val=\"50000\"/><unknown><child/></unknown><lumMod val=\"75000\"/></scrgbClr>";
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        SrgbColor2 colour = new SrgbColor2(reader);
        assertEquals(50.0f, colour.getRedComponent());
        assertEquals(25.0f, colour.getGreenComponent());
        // Both notations are read to percent: 50%→50.0, 25000→25.0, 62.5%→62.5.
        assertEquals(62.5f, colour.getBlueComponent());

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        colour.writeElement("a", writer, "scrgbClr");
        writer.flush();
        String written = new String(out.toArray(), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace(" />", "/>");
        // The unknown child is dropped; the transforms keep their order.
        assertEquals("<a:scrgbClr r=\"50000\" g=\"25000\" b=\"62500\">"
                + "<a:alpha val=\"50000\"/><a:lumMod val=\"75000\"/></a:scrgbClr>", written);
    }

    @Test
    void refusesToCreateATransformForAComponentName() {
        // Built without a reader, so any transforms come only from the factory calls below.
        SrgbColor2 colour = new SrgbColor2();
        assertEquals("tint", colour.getDelegateFactory().createElement("tint").getName());
        // "r" names a component attribute, not a transform, so the factory throws BaseException
        // rather than making an element.
        assertThrows(BaseException.class, () -> colour.getDelegateFactory().createElement("r"));
        // Exactly one transform is held after the successful "tint" call and the refused "r" call.
        assertEquals(1, colour.getTransforms().length);
    }
}
