/*
 * Checks that DynamicMediaSchema stores typed xmpDM values in their XMP form, escapes text for
 * XML, reports its namespace, and refuses a non-integer sample rate or an empty key with
 * ArgumentException.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmpdm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import org.junit.jupiter.api.Test;

class DynamicMediaSchemaTest {
    @Test
    void typedPropertiesAreStoredInTheirXmpValueForm() {
        // xmpDM:good is an XMP Boolean ("True"/"False"), xmpDM:audioSampleRate an Integer; the
        // keys match whatever their case.
        DynamicMediaSchema schema = new DynamicMediaSchema();
        // "true" is stored as "True", " 44100 " loses its spaces, and "&" becomes "&amp;"; the
        // elements come out in the order they were added.
        schema.addValue("xmpDM:good", "true");
        schema.addValue("xmpDM:audioSampleRate", " 44100 ");
        schema.addValue("xmpDM:artist", "A & B");
        assertEquals("<xmpDM:good>True</xmpDM:good><xmpDM:audioSampleRate>44100</xmpDM:audioSampleRate>"
                + "<xmpDM:artist>A &amp; B</xmpDM:artist>", schema.getXmlValue());
        assertEquals("xmlns:xmpDM=\"http://ns.adobe.com/xmp/1.0/DynamicMedia/\"", schema.getXmlNamespace());
    }

    @Test
    void aSampleRateThatIsNoIntegerIsRefused() {
        DynamicMediaSchema schema = new DynamicMediaSchema();
        assertThrows(ArgumentException.class, () -> schema.addValue("xmpDM:audioSampleRate", "fast"));
        // An empty key is refused as well, whatever its value.
        assertThrows(ArgumentException.class, () -> schema.addValue("", "x"));
    }
}
