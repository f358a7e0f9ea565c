package com.belvovio.watermark.internal.rtf.writer;

public class ConnectorLink {
    public Object endShapeId;
    public Object endShapeRef;
    public Object startShapeId;
    public Object startShapeRef;

}
