/*
 * Three checks of run formatting across HTML: import of inline effects into run property keys,
 * export of hidden text, and a save-and-reimport of the default size. Each test builds its own
 * document. The import tests walk the nodes in pre-order and pick runs by their text, so each run
 * text in the markup must be unique.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class HtmlRunEffectsTest {
    /** sup, sub, a font family the system may lack, text-transform, font-variant and display none are read. */
    @Test
    void runEffectsAreRead() throws Exception {
        WordDocument document = new WordDocument(false);
        new HtmlImporter(null, 50, null).read(new java.io.StringReader("<html><body><p><sup>Sup</sup><sub>Sub</sub>"
                + "<span style=\"font-family:'No Such Font', serif\">Face</span><span style=\"text-transform:uppercase\">Up</span>"
                + "<span style=\"font-variant:small-caps\">Small</span><span style=\"display:none\">Hidden</span></p></body></html>"), document);

        java.util.HashMap<String, CharacterProperties> runs = new java.util.HashMap<String, CharacterProperties>();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun) {
                // A later run with the same text would replace an earlier one in the map.
                runs.put(((RtfTextRun) node).getText(), ((RtfTextRun) node).getRunProperties());
            }
        }
        // Key 210 holds 1 for sup and 2 for sub; under 230 the unknown family is kept as written,
        // not replaced by the serif fallback; the remaining effects each set their key to
        // AttrMarker.TRUE.
        assertEquals(1, runs.get("Sup").get(210));
        assertEquals(2, runs.get("Sub").get(210));
        assertEquals("No Such Font", runs.get("Face").get(230));
        assertEquals(AttrMarker.TRUE, runs.get("Up").get(120));
        assertEquals(AttrMarker.TRUE, runs.get("Small").get(110));
        assertEquals(AttrMarker.TRUE, runs.get("Hidden").get(130));
    }

    /** Hidden text is written, not shown (display none). */
    @Test
    void hiddenTextIsWritten() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Shown");
        // Hidden is set on the builder's font between the two writes, so only the second run is
        // hidden; the output saved with 43 must still contain that text, marked display:none.
        builder.getFont().setHidden(true);
        builder.write("Hidden");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 43);
        String html = out.toString("UTF-8");
        assertTrue(html.contains("display:none") && html.contains("Hidden"), html);
    }

    /** Text of 10 points (the size runs take where nothing sets one) is 10 points in the HTML too. */
    @Test
    void defaultSizeIsKept() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Ten");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 43);

        WordDocument reread = new WordDocument(false);
        new HtmlImporter(null, 50, null).read(new java.io.StringReader(out.toString("UTF-8")), reread);
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun && "Ten".equals(((RtfTextRun) node).getText())) {
                // The reread run must hold 20 under key 190, twice its 10 points, so that key
                // keeps the size in half points.
                assertEquals(20, ((RtfTextRun) node).getRunProperties().get(190));
            }
        }
    }
}
