package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's foreign data (MS-VSDX ForeignData) as a ForeignData element, under the name
 * `ShapeWriter` gives the writer: the kind of its picture, told by the picture's first bytes (a
 * bitmap in PNG, JPEG, GIF, TIFF or BMP compression, an enhanced metafile or a metafile), and a
 * Rel to the part that holds it where its value is a relationship id, else the value as the
 * element's text; nothing where the shape has no foreign data.
 */
class TextFormatWriter {
    private final ForeignData data;
    private final FormatType18 writer;

    TextFormatWriter(ForeignData data, FormatType18 writer) {
        this.data = data;
        this.writer = writer;
    }

    void write() throws Exception {
        if (data == null || data.e()) {
            return;
        }
        writer.writeStartElement("ForeignData");
        byte[] bytes = data.getImageData();
        if (bytes != null) {
            String compression = compressionOf(bytes);
            if (compression != null) {
                writer.writeAttribute("ForeignType", "Bitmap");
                writer.writeAttribute("CompressionType", compression);
            } else if (bytes.length >= 44 && bytes[0] == 1 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 0
                    && bytes[40] == ' ' && bytes[41] == 'E' && bytes[42] == 'M' && bytes[43] == 'F') {
                writer.writeAttribute("ForeignType", "EnhMetaFile");
            } else if (bytes.length >= 4 && ((bytes[0] & 0xFF) == 0xD7 && (bytes[1] & 0xFF) == 0xCD
                    || bytes[0] == 1 && bytes[1] == 0 && bytes[2] == 9 && bytes[3] == 0)) {
                writer.writeAttribute("ForeignType", "MetaFile");
            }
        }
        String value = data.getValue();
        if (value != null && value.startsWith("rId")) {
            writer.writeStartElement("Rel");
            writer.writeAttribute("r:id", value);
            writer.writeEndElement();
        } else if (value != null) {
            writer.writeString(value);
        }
        writer.writeEndElement();
    }

    private static String compressionOf(byte[] b) {
        if (b.length >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "PNG";
        }
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return "JPEG";
        }
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "GIF";
        }
        if (b.length >= 4 && (b[0] == 'I' && b[1] == 'I' && b[2] == 42 && b[3] == 0
                || b[0] == 'M' && b[1] == 'M' && b[2] == 0 && b[3] == 42)) {
            return "TIFF";
        }
        if (b.length >= 2 && b[0] == 'B' && b[1] == 'M') {
            return "None";
        }
        return null;
    }
}
