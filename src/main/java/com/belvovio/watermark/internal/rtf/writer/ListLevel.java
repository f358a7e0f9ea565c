package com.belvovio.watermark.internal.rtf.writer;

public class ListLevel extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private com.belvovio.watermark.internal.rtf.writer.Cell firstCell;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 firstChild;
    private com.belvovio.watermark.internal.rtf.writer.Cell firstChildElement;
    private Object firstPart;
    private com.belvovio.watermark.internal.rtf.writer.FontFormat font;
    private com.belvovio.watermark.internal.rtf.writer.CellFormat format;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement;
    private com.belvovio.watermark.internal.rtf.writer.LeadingPart leadingPart;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 next;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 nextSibling;
    private int nodeType;
    private int numberStyle;
    private com.belvovio.watermark.internal.rtf.writer.ParaProps paraProps;
    private Object parentGroup;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement parentNode;
    private int preferredWidth;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode2 previousSibling;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties properties;
    private com.belvovio.watermark.internal.rtf.writer.RowFormat rowFormat;
    private com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties;
    private com.belvovio.watermark.internal.rtf.writer.LayoutSettings settings;
    private com.belvovio.watermark.internal.rtf.writer.TableFormat tableFormat;
    private com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel;
    private com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader;

    public ListLevel(com.belvovio.watermark.internal.rtf.writer.ListLevel listLevel, com.belvovio.watermark.internal.rtf.writer.RunAttrReader runAttrReader) {
        this.listLevel = listLevel;
        this.runAttrReader = runAttrReader;
    }

    public com.belvovio.watermark.internal.rtf.writer.Cell getFirstCell() {
        return firstCell;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getFirstChild() {
        return firstChild;
    }

    public com.belvovio.watermark.internal.rtf.writer.Cell getFirstChildElement() {
        return firstChildElement;
    }

    public Object getFirstPart() {
        return firstPart;
    }

    public com.belvovio.watermark.internal.rtf.writer.FontFormat getFont() {
        return font;
    }

    public com.belvovio.watermark.internal.rtf.writer.CellFormat getFormat() {
        return format;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutElement getLayoutElement() {
        return layoutElement;
    }

    public com.belvovio.watermark.internal.rtf.writer.LeadingPart getLeadingPart() {
        return leadingPart;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getNext() {
        return next;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getNextSibling() {
        return nextSibling;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getNumberStyle() {
        return numberStyle;
    }

    public com.belvovio.watermark.internal.rtf.writer.ParaProps getParaProps() {
        return paraProps;
    }

    public Object getParentGroup() {
        return parentGroup;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutElement getParentNode() {
        return parentNode;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode2 getPreviousSibling() {
        return previousSibling;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterProperties getProperties() {
        return properties;
    }

    public com.belvovio.watermark.internal.rtf.writer.RowFormat getRowFormat() {
        return rowFormat;
    }

    public com.belvovio.watermark.internal.rtf.writer.RunProperties getRunProperties() {
        return runProperties;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutSettings getSettings() {
        return settings;
    }

    public com.belvovio.watermark.internal.rtf.writer.TableFormat getTableFormat() {
        return tableFormat;
    }
}
