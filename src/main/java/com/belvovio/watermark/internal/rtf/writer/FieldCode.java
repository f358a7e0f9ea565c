package com.belvovio.watermark.internal.rtf.writer;

public class FieldCode extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private boolean separator;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;

    public FieldCode(com.belvovio.watermark.internal.rtf.writer.Document document, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int nodeType, boolean separator) {
        this.document = document;
        this.characterProperties = characterProperties;
        this.nodeType = nodeType;
        this.separator = separator;
    }

    public FieldCode(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int nodeType, boolean separator) {
        this.documentContext = documentContext;
        this.characterProperties = characterProperties;
        this.nodeType = nodeType;
        this.separator = separator;
    }

    public int getNodeType() {
        return nodeType;
    }

    public boolean hasSeparator() {
        return separator;
    }
}
