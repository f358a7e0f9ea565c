package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads settings.xml of an OpenDocument package (OpenDocument 1.2 part 1, 3.10): the zoom of the
 * view (the ZoomFactor configuration item, a percentage) into the document's view settings.
 */
final class OdfSettingsReader {
    private OdfSettingsReader() {
    }

    static void read(OdfContext context) throws Exception {
        Element root = context.getPart("settings.xml");
        if (root == null) {
            return;
        }
        NodeList items = root.getElementsByTagNameNS(OdfContext.CONFIG, "config-item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            if ("ZoomFactor".equals(item.getAttributeNS(OdfContext.CONFIG, "name"))) {
                try {
                    int zoom = Integer.parseInt(item.getTextContent().trim());
                    if (zoom > 0) {
                        context.getDocument().getSettings().viewSettings.setZoomPercent(zoom);
                    }
                } catch (NumberFormatException e) {
                    // a zoom that is no number leaves the view as it is
                }
                return;
            }
        }
    }
}
