/*
 * Copies the children of meta.xml's office:meta element into the document's built-in properties,
 * trimming each element's text. Only Dublin Core and meta-namespace elements with known local
 * names are used; all others are skipped. Every meta:keyword is gathered and the result is stored
 * once, after the loop.
 */
package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads meta.xml of an OpenDocument package (OpenDocument 1.2 part 1, 4) into the document's
 * built-in properties: title, subject, description, keywords, initial creator, last author and
 * the generating application.
 */
final class OdfMetaReader {
    private OdfMetaReader() {
    }

    static void read(OdfContext context) throws Exception {
        Element root = context.getPart("meta.xml");
        // A missing part short-circuits here, so the lookup never runs on a null root.
        Element meta = root == null ? null : OdfStylesReader.child(root, OdfContext.OFFICE, "meta");
        if (meta == null) {
            return;
        }
        BuiltInDocumentProperties properties = context.getDocument().getBuiltInDocumentProperties();
        StringBuilder keywords = new StringBuilder();
        // Visits only direct children of office:meta, skipping text and comment nodes.
        for (Node node = meta.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            String value = node.getTextContent().trim();
            String namespace = node.getNamespaceURI();
            String local = node.getLocalName();
            if (OdfContext.DC.equals(namespace)) {
                switch (local) {
                    case "title": properties.setTitle(value); break;
                    case "subject": properties.setSubject(value); break;
                    case "description": properties.setComments(value); break;
                    // dc:creator becomes the last author, while meta:initial-creator below becomes
                    // the author.
                    case "creator": properties.setLastSavedBy(value); break;
                    default: break;
                }
            } else if (OdfContext.META.equals(namespace)) {
                switch (local) {
                    case "initial-creator": properties.setAuthor(value); break;
                    case "keyword":
                        // Keywords "a" then "b" give "a, b".
                        if (keywords.length() != 0) {
                            keywords.append(", ");
                        }
                        keywords.append(value);
                        break;
                    case "generator": properties.getApplication().setName(value); break;
                    default: break;
                }
            }
        }
        // With no keyword found, the existing keywords stay unchanged.
        if (keywords.length() != 0) {
            properties.setKeywords(keywords.toString());
        }
    }
}
