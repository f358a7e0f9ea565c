package com.belvovio.watermark.internal.rtf.writer;

public class ShapeBase extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    private String alternativeText;
    private boolean aspectRatioLocked;
    private com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 attributes;
    private com.belvovio.watermark.internal.rtf.writer.Container container;
    private int coordHeight;
    private int coordOriginX;
    private int coordOriginY;
    private int coordWidth;
    private com.belvovio.watermark.internal.rtf.writer.EffectContainer effectList;
    private com.belvovio.watermark.internal.rtf.writer.Fill fill;
    private Object fillProperties;
    private Object groupData;
    private int groupId;
    private double heightCore;
    private int id;
    private com.belvovio.watermark.internal.rtf.writer.ImageData imageData;
    private com.belvovio.watermark.internal.rtf.writer.ImageProperties imageProperties;
    private boolean inline;
    private int layoutFlow;
    private int layoutKind;
    private com.belvovio.watermark.internal.rtf.writer.LineFormat line;
    private com.belvovio.watermark.internal.rtf.writer.ShapeElement linkedShape;
    private int markupLanguage;
    private String name;
    private int nodeType;
    private boolean oleControl;
    private boolean oleObject;
    private int parentGroupId;
    private boolean pictureBulletFlag;
    private int relativeHorizontalPosition;
    private int relativeVerticalPosition;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties runProperties;
    private com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement;
    private Object shapeNode;
    private com.belvovio.watermark.internal.rtf.writer.ShapeProps shapeProps;
    private com.belvovio.watermark.internal.rtf.writer.ExtensibleElement shapeStyle;
    private int shapeType;
    private Object shapeTypeDef;
    private boolean sizeFromImage;
    private int styleId;
    private com.belvovio.watermark.internal.rtf.writer.TextBoxProps textBoxProps;
    private String title;
    private boolean topLevel;
    private boolean verticalOrInline;
    private Object width;
    private double widthCore;
    private int wrapType;

    public ShapeBase(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, byte p1) {
        super(p0);
        this.shapeType = p1;
    }

    public Object fetchShapeAttr(int value) {
        return getDirectShapeAttr(value);
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    public boolean getAspectRatioLocked() {
        return aspectRatioLocked;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 getAttributes() {
        return attributes;
    }

    public com.belvovio.watermark.internal.rtf.writer.Container getContainer() {
        return container;
    }

    public int getCoordHeight() {
        return coordHeight;
    }

    public int getCoordOriginX() {
        return coordOriginX;
    }

    public int getCoordOriginY() {
        return coordOriginY;
    }

    public int getCoordWidth() {
        return coordWidth;
    }

    public com.belvovio.watermark.internal.rtf.writer.EffectContainer getEffectList() {
        return effectList;
    }

    public com.belvovio.watermark.internal.rtf.writer.Fill getFill() {
        return fill;
    }

    public Object getFillProperties() {
        return fillProperties;
    }

    public Object getGroupData() {
        return groupData;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public com.belvovio.watermark.internal.rtf.writer.ImageData getImageData() {
        return imageData;
    }

    public com.belvovio.watermark.internal.rtf.writer.ImageProperties getImageProperties() {
        return imageProperties;
    }

    public int getLayoutFlow() {
        return layoutFlow;
    }

    int getLayoutKind() {
        return layoutKind;
    }

    public com.belvovio.watermark.internal.rtf.writer.LineFormat getLine() {
        return line;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeElement getLinkedShape() {
        return linkedShape;
    }

    public int getMarkupLanguage() {
        return markupLanguage;
    }

    public String getName() {
        return name;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public Object getShapeNode() {
        return shapeNode;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeProps getShapeProps() {
        return shapeProps;
    }

    public com.belvovio.watermark.internal.rtf.writer.ExtensibleElement getShapeStyle() {
        return shapeStyle;
    }

    public Object getShapeTypeDef() {
        return shapeTypeDef;
    }

    public com.belvovio.watermark.internal.rtf.writer.TextBoxProps getTextBoxProps() {
        return textBoxProps;
    }

    String getTitle() {
        return title;
    }

    public void initShapeType(int value) {
        this.shapeType = value;
    }

    public boolean isInline() {
        return inline;
    }

    public boolean isOleControl() {
        return oleControl;
    }

    public boolean isOleObject() {
        return oleObject;
    }

    public boolean isSizeFromImage() {
        return sizeFromImage;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    boolean isVerticalOrInline() {
        return verticalOrInline;
    }

    public void setAlternativeText(String value) {
        this.alternativeText = value;
    }

    void setAspectRatioLocked(boolean value) {
        this.aspectRatioLocked = value;
    }

    public void setFill(com.belvovio.watermark.internal.rtf.writer.Fill value) {
        this.fill = value;
    }

    public void setHeightCore(double value) {
        this.heightCore = value;
    }

    public void setLine(com.belvovio.watermark.internal.rtf.writer.LineFormat value) {
        this.line = value;
    }

    public void setParentGroupId(int value) {
        this.parentGroupId = value;
    }

    public void setPictureBulletFlag(boolean value) {
        this.pictureBulletFlag = value;
    }

    public void setRelativeHorizontalPosition(int value) {
        this.relativeHorizontalPosition = value;
    }

    public void setRelativeVerticalPosition(int value) {
        this.relativeVerticalPosition = value;
    }

    public void setRunProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        this.runProperties = value;
    }

    public void setShapeElement(com.belvovio.watermark.internal.rtf.writer.ShapeElement value) {
        this.shapeElement = value;
    }

    public void setShapeType(int value) {
        this.shapeType = value;
    }

    public void setStyleId(int value) {
        this.styleId = value;
    }

    public void setWidth(Object value) {
        this.width = value;
    }

    public void setWidthCore(double value) {
        this.widthCore = value;
    }

    public void setWrapType(int value) {
        this.wrapType = value;
    }
}
