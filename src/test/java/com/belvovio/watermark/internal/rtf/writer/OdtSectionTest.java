/*
 * Builds a two-section document and saves it with format 60. The first section holds "One". A
 * break of type 4 starts the second section, which holds "Two", has its page width set to 500 and
 * its left margin to 36, and gets a type-1 header with "Head two". After reloading, a pre-order
 * walk records each section's page width and left margin, each header or footer's type and the
 * text of each run.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtSectionTest {
    /** Each section saved as ODT has a master page of its own (page size, margins, header), read back as a section. */
    @Test
    void sectionsAreSavedAndRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("One");
        builder.insertBreak(4);
        builder.getCurrentSection().getPageSetup().setPageWidth(500);
        builder.getCurrentSection().getPageSetup().setLeftMargin(36);
        // add returns the header it attached, and appendParagraph then fills it with one run.
        HeaderFooter header = builder.getCurrentSection().add(new HeaderFooter(document, 1));
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(header, document, 0, -1), "Head two", new CharacterProperties());
        builder.write("Two");
        Path file = dir.resolve("sections.odt");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 60);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                PageSetup page = ((Section) node).getPageSetup();
                text.append('<').append(page.getPageWidth()).append(' ').append(page.getLeftMargin()).append('>');
            } else if (node instanceof HeaderFooter) {
                text.append("<story ").append(((HeaderFooter) node).getHeaderFooterType()).append('>');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // 612.0 and 90.0 belong to the first section, which the test never changes. The header's
        // tag comes after "Two" because it is visited after the second section's body.
        assertEquals("<612.0 90.0>One<500.0 36.0>Two<story 1>Head two", text.toString());
    }
}
