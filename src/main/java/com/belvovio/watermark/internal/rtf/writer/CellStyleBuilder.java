package com.belvovio.watermark.internal.rtf.writer;

public class CellStyleBuilder {
    private Object context;
    private Object currentNode;
    private Object nestingLevel;

    public Object add(com.belvovio.watermark.internal.util.GroupNode value) {
        return null;
    }

    public Object add(com.belvovio.watermark.internal.util.OutlineEntry value) {
        return null;
    }

    public Object add(com.belvovio.watermark.internal.util.PathNode value) {
        return null;
    }

    public Object createAnchor(long value) {
        return null;
    }

    public Object getContext() {
        return context;
    }

    public Object getCurrentNode() {
        return currentNode;
    }

    public Object getNestingLevel() {
        return nestingLevel;
    }

    public Object popGroup() {
        return null;
    }

    public Object popShading() {
        return null;
    }

    public Object popTableState() {
        return null;
    }

    public Object pushGroup(long value) {
        return null;
    }

    public Object pushShading(com.belvovio.watermark.internal.rtf.writer.BorderBox value) {
        return null;
    }

    public Object pushTableState() {
        return null;
    }
}
