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
    }
}
