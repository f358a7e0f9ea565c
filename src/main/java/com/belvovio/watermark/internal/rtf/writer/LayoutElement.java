package com.belvovio.watermark.internal.rtf.writer;

public class LayoutElement implements com.belvovio.watermark.internal.rtf.writer.ListNode {
    public Object next;
    public Object nextElement;
    public com.belvovio.watermark.internal.rtf.writer.LayoutItem nextSibling;
    public com.belvovio.watermark.internal.rtf.writer.Span prevElement;
    public com.belvovio.watermark.internal.rtf.writer.LayoutElement previousSibling;
    private boolean active;
    private int bottom;
    private int boxHeight;
    private Object cachedLayout;
    private com.belvovio.watermark.internal.rtf.writer.Story container;
    private boolean firstElement;
    private int firstWidth;
    private Object fontData;
    private com.belvovio.watermark.internal.rtf.writer.FontInfo fontInfo;
    private int height;
    private int index;
    private boolean indexUnset;
    private com.belvovio.watermark.internal.rtf.writer.LayoutParent layoutParent;
    private com.belvovio.watermark.internal.rtf.writer.LayoutSettings layoutSettings;
    private boolean leading;
    private boolean leaf;
    private com.belvovio.watermark.internal.rtf.writer.LineFrame line;
    private int minSize;
    private int nodeType;
    private int order;
    private com.belvovio.watermark.internal.rtf.writer.CellBorder owner;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement parent;
    private Object parentNode;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement prevSibling;
    private Object previous;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties properties;
    private int runFlags;
    private com.belvovio.watermark.internal.rtf.writer.Story story;
    private boolean topLevel;
    private int topMargin;
    private int type;
    private boolean visible;
    private int width;
    private com.belvovio.watermark.internal.rtf.writer.WidthCache widthCache;
    private int x;
    private int y;

    public int getBottom() {
        return bottom;
    }

    int getBoxHeight() throws Exception {
        return boxHeight;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutItem getContainer() {
        return (com.belvovio.watermark.internal.rtf.writer.LayoutItem) container;
    }

    public int getFirstWidth() {
        return firstWidth;
    }

    public Object getFontData() {
        return fontData;
    }

    public com.belvovio.watermark.internal.rtf.writer.FontInfo getFontInfo() {
        return fontInfo;
    }

    int getHeight() throws Exception {
        return height;
    }

    int getIndex() {
        return index;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutParent getLayoutParent() {
        return layoutParent;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutSettings getLayoutSettings() {
        return layoutSettings;
    }

    public com.belvovio.watermark.internal.rtf.writer.LineFrame getLine() {
        return line;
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

    public com.belvovio.watermark.internal.rtf.writer.CellBorder getOwner() {
        return owner;
    }

    com.belvovio.watermark.internal.rtf.writer.LayoutElement getParent() {
        return parent;
    }

    public Object getParentNode() {
        return parentNode;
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

    public int getRunFlags() {
        return runFlags;
    }

    public com.belvovio.watermark.internal.rtf.writer.Story getStory() {
        return story;
    }

    int getTopMargin() {
        return topMargin;
    }

    public int getType() {
        return type;
    }

    int getWidth() throws Exception {
        return width;
    }

    public com.belvovio.watermark.internal.rtf.writer.WidthCache getWidthCache() {
        return widthCache;
    }

    int getX() {
        return x;
    }

    int getY() throws Exception {
        return y;
    }

    public boolean isActive() {
        return active;
    }

    boolean isFirstElement() {
        return firstElement;
    }

    public boolean isIndexUnset() {
        return indexUnset;
    }

    public boolean isLeading() {
        return leading;
    }

    boolean isLeaf() {
        return leaf;
    }

    public boolean isTopLevel() {
        return topLevel;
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
