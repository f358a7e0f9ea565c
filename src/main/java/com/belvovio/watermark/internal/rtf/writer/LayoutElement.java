package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement implements com.belvovio.watermark.internal.rtf.writer.ListNode {
    public Object next;
    public Object nextElement;
    public com.belvovio.watermark.internal.rtf.writer.LayoutItem nextSibling;
    public com.belvovio.watermark.internal.rtf.writer.Span prevElement;
    public com.belvovio.watermark.internal.rtf.writer.LayoutElement previousSibling;
    private int boxHeight;
    private Object cachedLayout;
    private com.belvovio.watermark.internal.rtf.writer.Story container;
    private boolean firstElement;
    private int height;
    private int index;
    private boolean leaf;
    private int minSize;
    private int nodeType;
    private int order;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement parent;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement prevSibling;
    private Object previous;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties properties;
    private int topMargin;
    private boolean visible;
    private int width;
    private int x;
    private int y;

    int getBoxHeight() throws Exception {
        return boxHeight;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutItem getContainer() {
        return (com.belvovio.watermark.internal.rtf.writer.LayoutItem) container;
    }

    int getHeight() throws Exception {
        return height;
    }

    int getIndex() {
        return index;
    }

    int getMinSize() {
        return minSize;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListNode getNext() {
        return next;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getNextSibling() {
        return nextSibling;
    }

    int getNodeType() {
        return nodeType;
    }

    public int getOrder() {
        return order;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getParent() {
        return parent;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getPrevSibling() {
        return prevSibling;
    }

    public Object getPrevious() {
        return previous;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterProperties getProperties() {
        return properties;
    }

    int getTopMargin() {
        return topMargin;
    }

    int getWidth() throws Exception {
        return width;
    }

    int getX() {
        return x;
    }

    int getY() throws Exception {
        return y;
    }

    boolean isFirstElement() {
        return firstElement;
    }

    boolean isLeaf() {
        return leaf;
    }

    boolean isVisible() throws Exception {
        return visible;
    }

    public void setCachedLayout(Object value) {
        this.cachedLayout = value;
    }

    void setContainer(com.belvovio.watermark.internal.rtf.writer.LayoutNode2 value) {
        this.container = (com.belvovio.watermark.internal.rtf.writer.Story) (Object) value;
    }

    public void setContainer(com.belvovio.watermark.internal.rtf.writer.Story value) {
        this.container = value;
    }

    void setHeight(int value) {
        this.height = value;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    void setLeaf(boolean value) {
        this.leaf = value;
    }

    public void setNext(com.belvovio.watermark.internal.rtf.writer.ListNode value) {
        this.next = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public void setPrevious(com.belvovio.watermark.internal.rtf.writer.ListNode value) {
        this.previous = (Object) (Object) value;
    }

    void setProperties(com.belvovio.watermark.internal.rtf.writer.Story value) {
        this.properties = (com.belvovio.watermark.internal.rtf.writer.CharacterProperties) (Object) value;
    }

    void setWidth(int value) {
        this.width = value;
    }

    public void setX(int value) {
        this.x = value;
    }

    public void setY(int value) {
        this.y = value;
    }
}
