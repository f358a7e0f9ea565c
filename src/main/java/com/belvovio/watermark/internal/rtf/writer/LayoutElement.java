package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement {
    public Object next;
    public Object nextElement;
    public Object nextSibling;
    public Object prevElement;
    public Object previousSibling;
    private Object active;
    private Object bottom;
    private Object cachedLayout;
    private Object container;
    private Object layoutSettings;
    private boolean line;
    private Object nodeType;
    private Object owner;
    private Object parent;
    private Object properties;
    private int runFlags;
    private Object story;
    private int x;
    private int y;

    public boolean endsParagraph() {
        return false;
    }

    public Object getBottom() {
        return bottom;
    }

    public Object getContainer() {
        return container;
    }

    public Object getLayoutSettings() {
        return layoutSettings;
    }

    public boolean getLine() {
        return line;
    }

    public Object getNodeType() {
        return nodeType;
    }

    public Object getOwner() {
        return owner;
    }

    public Object getParent() {
        return parent;
    }

    public Object getProperties() {
        return properties;
    }

    public int getRunFlags() {
        return runFlags;
    }

    public Object getStory() {
        return story;
    }

    public int getX() {
        return x;
    }

    public Object isActive() {
        return active;
    }

    public void setCachedLayout(Object value) {
        this.cachedLayout = value;
    }

    public Object setY(int value) {
        return null;
    }

    public boolean startsLine() {
        return false;
    }

    public void startsParagraph() {
    }
}
