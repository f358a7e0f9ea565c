package com.belvovio.watermark.internal.rtf.writer;

public class CellStyleBuilder {
    private com.belvovio.watermark.internal.rtf.writer.RenderContext context;
    private Object currentNode;
    private Object nestingLevel;

    public CellStyleBuilder(com.belvovio.watermark.internal.util.GroupNode p0, com.belvovio.watermark.internal.rtf.writer.DocumentStyles p1) {
    }

    public CellStyleBuilder(com.belvovio.watermark.internal.util.PageInfo p0, com.belvovio.watermark.internal.rtf.writer.RenderContext context) {
        this.context = context;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.util.GroupNode value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.util.OutlineEntry value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.util.PathNode value) {
        return null;
    }

    public Object createAnchor(long value) {
        return null;
    }

    public Object drawBounds(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.ColumnOutline columnOutline) {
        return null;
    }

    public Object drawBounds(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.FooterOutline footerOutline) {
        return null;
    }

    public Object drawBounds(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.HeaderOutline headerOutline) {
        return null;
    }

    public Object drawBounds(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.PageOutline pageOutline) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.RenderContext getContext() {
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

    public com.belvovio.watermark.internal.util.GroupNode pushGroup(long value) {
        return null;
    }

    public Object pushLineGroup(Object object, Object object1) {
        return null;
    }

    public Object pushShading(com.belvovio.watermark.internal.rtf.writer.BorderBox value) {
        return null;
    }

    public Object pushTableState() {
        return null;
    }

    public com.belvovio.watermark.internal.util.GroupNode pushTypedGroup(Object object, int intValue) {
        return null;
    }
}
