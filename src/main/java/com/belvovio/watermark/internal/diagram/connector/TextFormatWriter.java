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
        String[] kind = kindOf(data.getImageData());
        if (kind != null) {
            writer.writeAttribute("ForeignType", kind[0]);
            if (kind[1] != null) {
                writer.writeAttribute("CompressionType", kind[1]);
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

    /**
     * The kind of a foreign object's picture, told by its first bytes: its ForeignType, its
     * CompressionType (none for a metafile), the extension and the content type of a part holding
     * it; null for bytes of no kind known here.
     */
    static String[] kindOf(byte[] b) {
        if (b == null) {
            return null;
        }
        if (b.length >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new String[]{"Bitmap", "PNG", "png", "image/png"};
        }
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return new String[]{"Bitmap", "JPEG", "jpeg", "image/jpeg"};
        }
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return new String[]{"Bitmap", "GIF", "gif", "image/gif"};
        }
        if (b.length >= 4 && (b[0] == 'I' && b[1] == 'I' && b[2] == 42 && b[3] == 0
                || b[0] == 'M' && b[1] == 'M' && b[2] == 0 && b[3] == 42)) {
            return new String[]{"Bitmap", "TIFF", "tiff", "image/tiff"};
        }
        if (b.length >= 2 && b[0] == 'B' && b[1] == 'M') {
            return new String[]{"Bitmap", "None", "bmp", "image/bmp"};
        }
        if (b.length >= 44 && b[0] == 1 && b[1] == 0 && b[2] == 0 && b[3] == 0
                && b[40] == ' ' && b[41] == 'E' && b[42] == 'M' && b[43] == 'F') {
            return new String[]{"EnhMetaFile", null, "emf", "image/x-emf"};
        }
        if (b.length >= 4 && ((b[0] & 0xFF) == 0xD7 && (b[1] & 0xFF) == 0xCD
                || b[0] == 1 && b[1] == 0 && b[2] == 9 && b[3] == 0)) {
            return new String[]{"MetaFile", null, "wmf", "image/x-wmf"};
        }
        return null;
    }
}
