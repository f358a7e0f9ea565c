package com.belvovio.watermark.internal.rtf.writer;

public class RtfFootnote extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private int nodeType;
    private String referenceMark;

    public RtfFootnote(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, int nodeType, boolean p2, Object p3, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p4) {
        this.nodeType = nodeType;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public int getNodeType() {
        return nodeType;
    }

    public boolean isAuto(boolean value) {
        return false;
    }

    public Object setReferenceMark(String value) {
        return null;
    }
}
