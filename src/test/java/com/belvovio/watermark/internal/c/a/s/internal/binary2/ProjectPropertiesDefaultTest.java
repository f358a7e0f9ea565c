/*
 * Writes the default PROJECT stream properties that ProjectProperties creates for the name
 * "VBAProject" into a writer that collects characters. The text is split at CRLF, and the six
 * lines must come in order: ID, Name, HelpContextID, CMG, DPB and GC. Each value must be quoted,
 * and the ID and the encoded values must use upper-case hex.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.encoding.Encoding;
import org.junit.jupiter.api.Test;

/**
 * A new project's PROJECT stream properties (MS-OVBA 2.3.1): ID="{...}", Name="...",
 * HelpContextID="0", CMG="...", DPB="...", GC="...", each value between double quotes.
 */
class ProjectPropertiesDefaultTest {

    /**
     * Only writeChar is overridden, so the test relies on every write reaching writeChar.
     */
    private static final class CollectingWriter extends TextWriter {
        final StringBuilder text = new StringBuilder();

        @Override
        public Encoding getEncoding() {
            return null;
        }

        @Override
        public void writeChar(char value) {
            text.append(value);
        }
    }

    @Test
    void eachDefaultValueIsQuoted() {
        ProjectProperties properties = new ProjectProperties();
        properties.createDefault("VBAProject");
        CollectingWriter writer = new CollectingWriter();
        properties.write(writer);

        // split drops trailing empty strings, so a final CRLF does not add a seventh line.
        String[] lines = writer.text.toString().split("\r\n");
        assertEquals(6, lines.length);
        // The line itself is the failure message.
        assertTrue(lines[0].matches("ID=\"\\{[0-9A-F-]{36}\\}\""), lines[0]);
        assertEquals("Name=\"VBAProject\"", lines[1]);
        assertEquals("HelpContextID=\"0\"", lines[2]);
        assertTrue(lines[3].matches("CMG=\"[0-9A-F]+\""), lines[3]);
        assertTrue(lines[4].matches("DPB=\"[0-9A-F]+\""), lines[4]);
        assertTrue(lines[5].matches("GC=\"[0-9A-F]+\""), lines[5]);
    }
}
