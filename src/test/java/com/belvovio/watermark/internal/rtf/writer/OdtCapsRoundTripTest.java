/*
 * Saves runs with character formatting in format 60, writes the bytes to a file, reads it back and
 * checks each run's properties by key. Runs are found by walking the reread tree in pre-order from
 * the document root with nextPreOrder(null) until it returns null.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtCapsRoundTripTest {
    /** Caps and small caps saved as ODT (fo:text-transform, fo:font-variant) are read back. */
    @Test
    void capsAreReadBack(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        // Caps is switched off before small caps is set, so each run carries only one of the two.
        builder.getFont().setAllCaps(true);
        builder.write("Caps");
        builder.getFont().setAllCaps(false);
        builder.getFont().setSmallCaps(true);
        builder.write("Small");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 60);
        Path file = dir.resolve("caps.odt");
        Files.write(file, out.toByteArray());

        WordDocument reread = new WordDocument(file.toString());
        int found = 0;
        // Each run is matched by its text, so the check relies on the reader keeping Caps and
        // Small as separate runs.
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
        // The asserts inside the loop run only for runs that are found, so this count fails the
        // test if either text is missing.
        assertEquals(2, found);
    }

    /** Superscript, double strikethrough, the font and hidden text saved as ODT are read back. */
    @Test
    void positionFontAndHiddenAreReadBack(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getFont().setSuperscript(true);
        builder.write("Sup");
        builder.getFont().setSuperscript(false);
        builder.getFont().setDoubleStrikeThrough(true);
        builder.write("Double");
        // Each effect is cleared before the next is set, and both the font name and hidden are set
        // for the last run.
        builder.getFont().setDoubleStrikeThrough(false);
        builder.getFont().setName("Arial");
        builder.getFont().setHidden(true);
        builder.write("Hidden");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 60);
        Path file = dir.resolve("effects.odt");
        Files.write(file, out.toByteArray());

        WordDocument reread = new WordDocument(file.toString());
        // Runs are keyed by their text; two runs with the same text would leave only the last
        // one's properties.
        java.util.HashMap<String, CharacterProperties> runs = new java.util.HashMap<String, CharacterProperties>();
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun) {
                runs.put(((RtfTextRun) node).getText(), ((RtfTextRun) node).getRunProperties());
            }
        }
        // Superscript reads back as the integer 1 under key 210, not as AttrMarker.TRUE like the
        // on-off keys.
        assertEquals(1, runs.get("Sup").get(210));
        assertEquals(AttrMarker.TRUE, runs.get("Double").get(300));
        assertEquals("Arial", runs.get("Hidden").get(230));
        assertEquals(AttrMarker.TRUE, runs.get("Hidden").get(130));
    }
}
