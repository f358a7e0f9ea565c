package com.belvovio.watermark.internal.rtf.writer;

/**
 * The step every load ends with, whatever the format: the document holds at least one section,
 * and each section at least a body that ends with a paragraph.
 */
final class FormatType51 {
    void apply(DocumentContext document, LoadOptions loadOptions) {
        boolean hasSection = false;
        for (RtfNode node = document.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Section) {
                ((Section) node).ensureMinimum();
                hasSection = true;
            }
        }
        if (!hasSection) {
            Section section = new Section(document);
            document.addChild(section);
            section.ensureMinimum();
        }
        ensureFixedStyles(document);
    }

    /**
     * The style sheet holds the two styles every paragraph and run falls back to (MS-DOC 2.9.271
     * STSH, the fixed style indexes: istd 0 Normal, a paragraph style, sti 0; istd 10 Default
     * Paragraph Font, a character style, sti 65), where the format read gave none: the readers of
     * formats without a style sheet (HTML, text) or whose style sheet is not read make none.
     */
    private static void ensureFixedStyles(DocumentContext document) {
        DocumentStyles styles = document.getStyles();
        if (styles.getStyle(0, -1) == null) {
            styles.add(CharacterStyle.create(1, 0, 0, "Normal"));
        }
        if (styles.getStyle(10, -1) == null) {
            styles.add(CharacterStyle.create(2, 65, 10, "Default Paragraph Font"));
        }
    }
}
