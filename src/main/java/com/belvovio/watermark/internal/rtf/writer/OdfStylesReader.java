package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads styles.xml of an OpenDocument text package (OpenDocument 1.2 part 1, 3.1.3.2): the common
 * and automatic styles, and the page layout of the first master page, which the body's sections
 * take.
 */
final class OdfStylesReader {
    private OdfStylesReader() {
    }

    static void read(OdfContext context) throws Exception {
        Element root = context.getPart("styles.xml");
        if (root == null) {
            return;
        }
        context.readStyles(child(root, OdfContext.OFFICE, "styles"));
        context.readStyles(child(root, OdfContext.OFFICE, "automatic-styles"));
        Element masters = child(root, OdfContext.OFFICE, "master-styles");
        Element master = masters == null ? null : child(masters, OdfContext.STYLE, "master-page");
        for (Node node = masters == null ? null : masters.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && OdfContext.STYLE.equals(node.getNamespaceURI()) && "master-page".equals(node.getLocalName())) {
                context.addMasterPage((Element) node);
            }
        }
        if (master != null) {
            context.setPageLayout(context.getPageLayout(master.getAttributeNS(OdfContext.STYLE, "page-layout-name")));
            context.setMasterPage(master);
        }
    }

    /** The first child element of the namespace and local name, or null. */
    static Element child(Element parent, String namespace, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && namespace.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }
}
