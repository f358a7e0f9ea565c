package com.belvovio.watermark.internal.rtf.writer;

public class FieldStart extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int fieldType;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;

    public FieldStart(com.belvovio.watermark.internal.rtf.writer.Document document, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int fieldType) {
        this.document = document;
        this.characterProperties = characterProperties;
        this.fieldType = fieldType;
    }

    public FieldStart(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, int fieldType) {
        this.documentContext = documentContext;
        this.characterProperties = characterProperties;
        this.fieldType = fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }

}
