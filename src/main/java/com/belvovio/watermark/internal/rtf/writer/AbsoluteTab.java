package com.belvovio.watermark.internal.rtf.writer;

public class AbsoluteTab extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private Object alignment;
    private Object leader;
    private Object relativeTo;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;

    public AbsoluteTab(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        this.documentContext = documentContext;
        this.characterProperties = characterProperties;
    }

    public void setAlignment(Object value) {
        this.alignment = value;
    }

    public void setLeader(Object value) {
        this.leader = value;
    }

    public void setRelativeTo(Object value) {
        this.relativeTo = value;
    }
}
