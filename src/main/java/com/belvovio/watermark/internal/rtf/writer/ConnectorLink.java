package com.belvovio.watermark.internal.rtf.writer;

public class ConnectorLink {
    public Object endShapeId;
    public com.belvovio.watermark.internal.rtf.writer.EndShapeRef endShapeRef;
    public Object startShapeId;
    public com.belvovio.watermark.internal.rtf.writer.StartShapeRef startShapeRef;

}
