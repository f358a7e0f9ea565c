package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;

/**
 * Reads META-INF/manifest.xml of an OpenDocument package (OpenDocument 1.2 part 3, 4): a package
 * whose entries are encrypted (manifest:encryption-data) cannot have been read as text, which is
 * reported.
 */
final class OdfManifestReader {
    private OdfManifestReader() {
    }

    static void read(OdfContext context) throws Exception {
        Element root = context.getPart("META-INF/manifest.xml");
        if (root == null) {
            return;
        }
        if (root.getElementsByTagNameNS(OdfContext.MANIFEST, "encryption-data").getLength() != 0) {
            throw new UnsupportedOperationException("The OpenDocument package is encrypted.");
        }
    }
}
