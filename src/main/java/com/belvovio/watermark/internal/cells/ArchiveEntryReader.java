package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.engine.spreadsheet.core.io.zip.PackageArchive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads an entry of a package archive.
 */
class ArchiveEntryReader {
    private ArchiveEntryReader() {
    }

    /**
     * The XML document of the named entry, or null where the archive holds no such entry.
     */
    static XmlDocument readXml(PackageArchive archive, String name, boolean ignoreCase) {
        byte[] data = archive.getEntry(name, ignoreCase);
        if (data == null) {
            return null;
        }
        XmlDocument document = new XmlDocument();
        document.load(new InputStreamReader(new java.io.ByteArrayInputStream(data), StandardCharsets.UTF_8));
        return document;
    }
}
