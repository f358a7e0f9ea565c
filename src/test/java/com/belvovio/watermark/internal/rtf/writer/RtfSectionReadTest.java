/*
 * Reads sections from RTF, once as the RTF writer saves them and once as Word writes them. Each
 * document is flattened into section markers that show the start type, page width and left margin,
 * followed by paragraph slashes and run text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfSectionReadTest {
    private static String sections(WordDocument document) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                PageSetup page = ((Section) node).getPageSetup();
                text.append("<section ").append(page.getSectionStart()).append(' ').append(page.getPageWidth()).append(' ')
                        .append(page.getLeftMargin()).append('>');
            } else if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /** The sections of an RTF document saved by the RTF writer are read with their start, page size and margins. */
    @Test
    void savedSectionsAreRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("One");
        builder.insertBreak(4);
        // This applies only to the second section, which begins at the break; the first keeps the
        // 612.0 width and 90.0 margin that the assertion expects.
        builder.getCurrentSection().getPageSetup().setPageWidth(500);
        builder.getCurrentSection().getPageSetup().setLeftMargin(36);
        builder.write("Two");
        Path file = dir.resolve("sections.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        // The first section's start reads as 2, and the section the break begins reads as 1.
        assertEquals("<section 2 612.0 90.0>/One<section 1 500.0 36.0>/Two", sections(new WordDocument(file.toString())));
    }

    /** A section as Word ends it (its last paragraph ending with \sect) is read, over the document's page size. */
    @Test
    void wordSectionsAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("word.rtf");
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\paperw11906\\paperh16838\\margl1000\\sectd\\pard One\\par Two\\sect"
                + "\\sectd\\sbknone\\marglsxn2000\\pard Three\\par}").getBytes("US-ASCII"));
        // \paperw11906 and \margl1000 are twips: 11906 / 20 gives 595.3 points and 1000 / 20 gives
        // 50. The second \sectd keeps the document's page width but takes \marglsxn2000, which is
        // 100 points, and \sbknone reads as start 0. "Two" ends with \sect, not \par, and still
        // stays a paragraph of the first section.
        assertEquals("<section 2 595.3 50.0>/One/Two<section 0 595.3 100.0>/Three", sections(new WordDocument(file.toString())));
    }
}
