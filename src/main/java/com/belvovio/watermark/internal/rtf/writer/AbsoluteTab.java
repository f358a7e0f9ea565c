package com.belvovio.watermark.internal.rtf.writer;

public class AbsoluteTab extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private Object alignment;
    private Object leader;
    private int nodeType;
    private Object relativeTo;

    public AbsoluteTab(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p1) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public int getNodeType() {
        return nodeType;
    }

    public Object setAlignment(Object value) {
        return null;
    }

    public Object setLeader(Object value) {
        return null;
    }

    public Object setRelativeTo(Object value) {
        return null;
    }
}
