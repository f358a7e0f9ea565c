package com.belvovio.watermark.internal.rtf.writer;

public class Run extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties;

    public com.belvovio.watermark.internal.rtf.writer.CharacterProperties getCharacterProperties() {
        return characterProperties;
    }

    public int getNodeType() {
        return nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.RunProperties getRunProperties() {
        return runProperties;
    }
}
