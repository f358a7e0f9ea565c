package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the VML shape reader asks of the document being read: the document and the XML reader,
 * the binary data and text boxes of shapes, the pictures a relationship id names (loaded, or kept
 * as a link when external), the shapes and VML shape types (v:shapetype) by id, the stacking order
 * of shapes, and whether a length without a unit is in points.
 */
interface ImportContext {
    DocumentContext getDocument();

    XmlReader getReader();

    void readBinaryData() throws Exception;

    /**
     * Reads the text box content of the shape; true when the reader is already past it.
     */
    boolean readTextBox(ShapeElement shape) throws Exception;

    boolean isExternalImage(String relId);

    byte[] loadImageData(String relId) throws Exception;

    String getLinkTarget(String relId);

    void addShape(String id, ShapeElement shape);

    void addShapeType(String id, ShapeAttributes2 attributes);

    ShapeAttributes2 findShapeType(String id);

    void addToZOrder(ShapeElement shape);

    void setReadingChildShape(boolean value);

    boolean treatsUnitlessAsPoints();
}
