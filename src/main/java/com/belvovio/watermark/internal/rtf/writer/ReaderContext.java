package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the readers of a WordprocessingML document share while they read it: the document being
 * built, the XML reader, the parts a relationship id names, the shapes read so far (by id, and in
 * the order they stack), the VML shape types (v:shapetype, by id) that shapes refer to, and
 * whether the fields were updated.
 */
interface ReaderContext {
    int getIntAttribute(Object key, int defaultValue);

    DocumentContext getDocument();

    XmlReader getReader();

    /**
     * The bytes of the part that the relationship id names.
     */
    byte[] readBytes(String contentId) throws Exception;

    /**
     * The target of the relationship id.
     */
    String resolveUri(String relId);

    void addShapeToList(ShapeElement shape);

    void registerShape(String id, ShapeElement shape);

    ShapeElement getShapeById(String id);

    void registerStyle(String id, ShapeAttributes2 template);

    ShapeAttributes2 getStyle(String id);

    void finishWriting() throws Exception;

    boolean isFieldsUpdated();

    void setFieldsUpdated(boolean value);
}
