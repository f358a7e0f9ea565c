package com.belvovio.watermark.internal.rtf.writer;

public class FieldSeparator extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;

    public FieldSeparator(com.belvovio.watermark.internal.rtf.writer.Document document, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int nodeType) {
        this.document = document;
        this.characterProperties = characterProperties;
        this.nodeType = nodeType;
    }

    public FieldSeparator(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int nodeType) {
        this.documentContext = documentContext;
        this.characterProperties = characterProperties;
        this.nodeType = nodeType;
    }

    public int getNodeType() {
        return nodeType;
    }
}
