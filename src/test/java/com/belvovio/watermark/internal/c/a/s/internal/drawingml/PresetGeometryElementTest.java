/*
 * Checks that a PresetGeometryElement built in code, with preset number 5 and no reader, writes
 * prst="rect". It also pins ShapeTypeCodec's number for "ellipse".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class PresetGeometryElementTest {

    @Test
    void thePresetRectangleTheSlidesSetIsWrittenAsRect() {
        // The slide writers set the rectangle of a text box or placeholder as preset 5.
        PresetGeometryElement geometry = new PresetGeometryElement();
        // The element is created without a reader, so the written prst comes only from this
        // number.
        geometry.setPreset(5);
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        geometry.writeElement("a", writer, "prstGeom");
        writer.flush();
        // No byte-order mark is stripped, because the assertion below only uses contains.
        String written = new String(out.toArray(), StandardCharsets.UTF_8);
        // The written text is passed as the message so that a failure shows the actual output.
        assertTrue(written.contains("prst=\"rect\""), written);
        assertEquals(35, ShapeTypeCodec.parse("ellipse"));
    }
}
