package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the shape defaults of a document's settings (ECMA-376 part 1, w:shapeDefaults;
 * in WordprocessingML 2003 the same children under w:shapeDefaults of w:docPr): o:shapedefaults
 * and o:shapelayout.
 */
final class SchemaReader {
    private SchemaReader() {
    }

    /**
     * Reads the element the reader stands on into the defaults; with no defaults to fill, the
     * element is passed over.
     */
    static void read(XmlReader reader, ShapeDefaults defaults) throws Exception {
        if (defaults == null) {
            reader.skip();
            return;
        }
        String name = reader.getLocalName();
        while (reader.readNextChild(name)) {
            String child = reader.getLocalName();
            if ("shapedefaults".equals(child)) {
                String maxId = reader.getAttribute("spidmax", null);
                if (maxId != null) {
                    try {
                        defaults.setMaxShapeId(Integer.parseInt(maxId.trim()));
                    } catch (NumberFormatException e) {
                        // A value that is no number leaves the largest id as it was.
                    }
                }
                String fill = reader.getAttribute("fillcolor", null);
                if (fill != null) {
                    defaults.setFillColor(fill);
                }
                String stroke = reader.getAttribute("strokecolor", null);
                if (stroke != null) {
                    defaults.setStrokeColor(stroke);
                }
                reader.skip();
            } else if ("shapelayout".equals(child)) {
                while (reader.readNextChild("shapelayout")) {
                    if ("idmap".equals(reader.getLocalName())) {
                        defaults.setIdMap(reader.getAttribute("data", null));
                    }
                    reader.skip();
                }
            } else {
                reader.skip();
            }
        }
    }
}
