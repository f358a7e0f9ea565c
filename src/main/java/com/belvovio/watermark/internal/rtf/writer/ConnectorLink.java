package com.belvovio.watermark.internal.rtf.writer;

/**
 * The connection rule of a VML connector (the o:r element of a shape layout): the references of
 * the shapes at its start and end as written ("#" and the shape name), and the ids of those shapes
 * once the names are resolved.
 */
public class ConnectorLink {
    public Object endShapeId;
    public String endShapeRef;
    public Object startShapeId;
    public String startShapeRef;

}
