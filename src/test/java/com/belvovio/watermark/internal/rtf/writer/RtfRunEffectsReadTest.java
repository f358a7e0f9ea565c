/*
 * Parses one paragraph of four effect groups, then checks each non-blank run's property under the
 * key paired with it, in run order.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfRunEffectsReadTest {
    /** \strike, \caps, \scaps and \v are read as strikethrough, caps, small caps and hidden text. */
    @Test
    void runEffectsAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("effects.rtf");
        Files.write(file, "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard {\\strike S}{\\caps C}{\\scaps K}{\\v H}\\par}"
                .getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ParaHost paragraph = (ParaHost) document.getFirstSection().getBody().getChild(8, 0, true);
        // The keys are matched to the runs S, C, K and H, in that order.
        int[] keys = {80, 120, 110, 130};
        int index = 0;
        for (RtfNode node = paragraph.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Runs of only whitespace are skipped, so they use up no key; the run's text is the
            // failure message.
            if (node instanceof RtfTextRun && ((RtfTextRun) node).getText().trim().length() != 0) {
                assertEquals(AttrMarker.TRUE, ((RtfTextRun) node).getRunProperties().get(keys[index++]), ((RtfTextRun) node).getText());
            }
        }
        // Confirms that all four lettered runs were found.
        assertEquals(4, index);
    }
}
