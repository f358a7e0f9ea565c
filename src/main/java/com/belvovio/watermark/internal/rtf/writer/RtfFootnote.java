package com.belvovio.watermark.internal.rtf.writer;

public class RtfFootnote extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private String referenceMark;
    private boolean booleanValue;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private Object object;

    public RtfFootnote(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, int nodeType, boolean booleanValue, Object object, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        this.documentContext = documentContext;
        this.nodeType = nodeType;
        this.booleanValue = booleanValue;
        this.object = object;
        this.characterProperties = characterProperties;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setReferenceMark(String value) {
        this.referenceMark = value;
    }
}
