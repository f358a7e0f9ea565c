/*
 * Saves one run with all caps and one with small caps as DOC, reads the file back, and checks that
 * each run carries its effect as TRUE under its own property key.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocRunEffectsRoundTripTest {
    /** Caps and small caps saved as DOC (sprmCFCaps, sprmCFSmallCaps) are read back. */
    @Test
    void capsAreReadBack(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getFont().setAllCaps(true);
        builder.write("Caps");
        // All caps is switched off before small caps is set, so each run carries just one of the
        // two effects.
        builder.getFont().setAllCaps(false);
        builder.getFont().setSmallCaps(true);
        builder.write("Small");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 10);
        Path file = dir.resolve("caps.doc");
        Files.write(file, out.toByteArray());

        WordDocument reread = new WordDocument(file.toString());
        int found = 0;
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun && "Caps".equals(((RtfTextRun) node).getText())) {
                assertEquals(AttrMarker.TRUE, ((RtfTextRun) node).getRunProperties().get(120));
                found++;
            }
            if (node instanceof RtfTextRun && "Small".equals(((RtfTextRun) node).getText())) {
                assertEquals(AttrMarker.TRUE, ((RtfTextRun) node).getRunProperties().get(110));
                found++;
            }
        }
        // Requiring two matches makes the test fail if either run is missing or split, since the
        // checks only fire on exact text.
        assertEquals(2, found);
    }
}
