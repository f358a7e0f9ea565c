package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * A smart tag type of a Word binary file (MS-DOC FactoidType, in the PropertyBagStore of
 * the smart tag data): its id, the namespace URI and element name of the tags of the type, and
 * its download URL, each string a PBString.
 */
final class SmartTagName {
    int id;
    String uri;
    String element;
    String description;

    /** Reads a FactoidType: its size (cbFactoid), id, rgbUri, rgbTag and rgbDownloadURL. */
    SmartTagName(BinaryReader stream) throws Exception {
        stream.readInt32();
        this.id = stream.readInt32();
        this.uri = TableLayout.readString(stream);
        this.element = TableLayout.readString(stream);
        this.description = TableLayout.readString(stream);
    }

    /** A type made for a tag of the URI and element name; it has no download URL. */
    SmartTagName(int id, String uri, String element) {
        this.id = id;
        this.uri = uri;
        this.element = element;
        this.description = "";
    }
}
