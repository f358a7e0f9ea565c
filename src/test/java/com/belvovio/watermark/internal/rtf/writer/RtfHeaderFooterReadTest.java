/*
 * Checks that RTF headers and footers load into the section they belong to. stories walks a loaded
 * document in pre-order and writes a tag for each section, each header or footer with its type, a
 * slash for each paragraph and each run's text, so the expected strings show both order and
 * nesting. The first test saves a document with a type-1 header in format 42 and reloads it. The
 * second reads hand-written RTF with \footerf in the first section and \headerl in the second.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfHeaderFooterReadTest {
    private static String stories(WordDocument document) {
        StringBuilder text = new StringBuilder();
        // Each node adds at most one piece, chosen by the first type it matches.
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                text.append("<section>");
            } else if (node instanceof HeaderFooter) {
                text.append("<story ").append(((HeaderFooter) node).getHeaderFooterType()).append('>');
            } else if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /** A header saved by the RTF writer is read back as the section's header, not dropped. */
    @Test
    void savedHeaderIsRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Body");
        HeaderFooter header = ((Section) document.getFirstSection()).add(new HeaderFooter(document, 1));
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(header, document, 1, -1), "Head", new CharacterProperties());
        Path file = dir.resolve("header.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        // The header's story tag comes after the body paragraph, with its own paragraph inside it.
        assertEquals("<section>/Body<story 1>/Head", stories(new WordDocument(file.toString())));
    }

    /** Word's headers and footers of each section (here a first-page footer, then the second section's header) are read. */
    @Test
    void wordHeadersAndFootersAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("word.rtf");
        // Each \sectd resets the section properties and \sect ends the first section. The braced
        // \footerf and \headerl groups hold the first-page footer and the left-page header of
        // their sections.
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\sectd{\\footerf \\pard\\plain First foot\\par}\\pard One\\par\\sect"
                + "\\sectd{\\headerl \\pard\\plain Even head\\par}\\pard Two\\par}").getBytes("US-ASCII"));
        // \footerf must come back as type 5 and \headerl as type 0, each under the section it was
        // written in.
        assertEquals("<section>/One<story 5>/First foot<section>/Two<story 0>/Even head", stories(new WordDocument(file.toString())));
    }
}
