/*
 * Builds two sections, changes the page width and two margins of the second only, then saves as
 * DOC and reads it back. It prints each section's start type, page width, left margin and top
 * margin for a single string comparison.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocSectionRoundTripTest {
    /** The sections of a DOC are read with the start, page size and margins the DOC writer writes. */
    @Test
    void sectionPageSetupIsRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("One");
        builder.insertBreak(4);
        // After the break the current section is the new one, so these settings land on the second
        // section and the first keeps the writer's defaults.
        builder.getCurrentSection().getPageSetup().setPageWidth(500);
        builder.getCurrentSection().getPageSetup().setLeftMargin(36);
        builder.getCurrentSection().getPageSetup().setTopMargin(50);
        builder.write("Two");
        Path file = dir.resolve("sections.doc");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 10);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                PageSetup page = ((Section) node).getPageSetup();
                text.append('<').append(page.getSectionStart()).append(' ').append(page.getPageWidth()).append(' ')
                        .append(page.getLeftMargin()).append(' ').append(page.getTopMargin()).append('>');
            }
        }
        // The first group shows the defaults as read back, the second the 500, 36 and 50 points
        // set above.
        assertEquals("<2 612.0 90.0 72.0><1 500.0 36.0 50.0>", text.toString());
    }
}
