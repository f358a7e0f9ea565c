package com.belvovio.watermark.internal.rtf.writer;

public class ListLevel {
    private Object firstCell;
    private Object firstChild;
    private Object firstChildElement;
    private Object firstPart;
    private Object font;
    private Object format;
    private Object layoutElement;
    private Object leadingPart;
    private Object next;
    private Object nextSibling;
    private String numberFormat;
    private int numberStyle;
    private Object paraProps;
    private Object parent;
    private Object parentGroup;
    private Object parentNode;
    private Object preferredWidth;
    private Object previousSibling;
    private Object properties;
    private Object rowFormat;
    private Object runProperties;
    private Object settings;
    private Object tableFormat;

    public Object arrangeChildren() {
        return null;
    }

    public Object findCell(com.belvovio.watermark.internal.rtf.writer.LayoutElement value) {
        return null;
    }

    public Object getColumnAt(int value) {
        return null;
    }

    public Object getFirstCell() {
        return firstCell;
    }

    public Object getFirstChild() {
        return firstChild;
    }

    public Object getFirstChildElement() {
        return firstChildElement;
    }

    public Object getFirstPart() {
        return firstPart;
    }

    public Object getFont() {
        return font;
    }

    public Object getFormat() {
        return format;
    }

    public Object getLayoutElement() {
        return layoutElement;
    }

    public Object getLeadingPart() {
        return leadingPart;
    }

    public Object getNext() {
        return next;
    }

    public Object getNextSibling() {
        return nextSibling;
    }

    public int getNumberStyle() {
        return numberStyle;
    }

    public Object getParaProps() {
        return paraProps;
    }

    public Object getParent() {
        return parent;
    }

    public Object getParentGroup() {
        return parentGroup;
    }

    public Object getParentNode() {
        return parentNode;
    }

    public Object getPreferredWidth() {
        return preferredWidth;
    }

    public Object getPreviousSibling() {
        return previousSibling;
    }

    public Object getProperties() {
        return properties;
    }

    public Object getRowFormat() {
        return rowFormat;
    }

    public Object getRunProperties() {
        return runProperties;
    }

    public Object getSettings() {
        return settings;
    }

    public Object getTableFormat() {
        return tableFormat;
    }

    public Object measureChildren() {
        return null;
    }

    public Object setNumberFormat(String value) {
        return null;
    }

    public Object setNumberStyle(int value) {
        return null;
    }
}
