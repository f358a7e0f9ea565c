/*
 * Checks that ShapeLocks keeps each VML spelling of its true/false flags through a read and write,
 * and that flags absent from the input are not written. A second test feeds codes from
 * IntConverter and BooleanConverter into VmlElement.resolveFlag. Its fallback argument is always
 * the opposite of the expected result, so a passing case shows the parsed code decided the answer.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ShapeLocksTest {

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsEachSpellingOfTheVmlTrueFalseFlags() {
        // VML writes its flags as t, f, true or false; every spelling, the first included, must
        // survive a round trip, and absent flags stay absent.
        String xml = "<lock xmlns=\"urn:x\" aspectratio=\"t\" rotation=\"f\" text=\"true\" grouping=\"false\"/>";
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        ShapeLocks locks = new ShapeLocks(reader);
        // The source is in an unprefixed default namespace, but it is written under "o".
        String written = write(locks, "o", "lock");
        assertEquals(true, written.contains("aspectratio=\"t\""), written);
        assertEquals(true, written.contains("rotation=\"f\""), written);
        assertEquals(true, written.contains("text=\"true\""), written);
        assertEquals(true, written.contains("grouping=\"false\""), written);
        // position was absent, so it must not appear with a default value.
        assertEquals(false, written.contains("position="), written);
    }

    @Test
    void resolvesTrueFalseCodesTheWayVmlElementReadsThem() {
        // "t" must give true with a false fallback, and "f" must give false with a true fallback;
        // the same holds below for "true" and "false" through BooleanConverter, so both
        // converters' codes are understood by one resolver.
        assertEquals(true, VmlElement.resolveFlag(IntConverter.parse("t"), false));
        assertEquals(false, VmlElement.resolveFlag(IntConverter.parse("f"), true));
        assertEquals(true, VmlElement.resolveFlag(BooleanConverter.parse("true"), false));
        assertEquals(false, VmlElement.resolveFlag(BooleanConverter.parse("false"), true));
    }
}
