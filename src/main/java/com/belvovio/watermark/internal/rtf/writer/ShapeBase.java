package com.belvovio.watermark.internal.rtf.writer;

public class ShapeBase {
    public static final Object DEFAULT_SIZE = null;
    private Object attributes;
    private Object container;
    private int coordHeight;
    private Object coordOriginX;
    private Object coordOriginY;
    private int coordWidth;
    private Object document;
    private Object fillProperties;
    private int groupId;
    private double height;
    private double heightCore;
    private Object id;
    private Object imageData;
    private Object imageProperties;
    private boolean inline;
    private int layoutFlow;
    private double left;
    private Object linkedShape;
    private int markupLanguage;
    private boolean oleControl;
    private boolean oleObject;
    private Object parentGroupId;
    private Object parentNode;
    private boolean pictureBulletFlag;
    private int relativeHorizontalPosition;
    private int relativeVerticalPosition;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties runProperties;
    private Object shapeAttrs;
    private com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement;
    private Object shapeNode;
    private Object shapeProps;
    private Object shapeStyle;
    private int shapeType;
    private Object shapeTypeDef;
    private boolean sizeFromImage;
    private int styleId;
    private Object textBoxProps;
    private double top;
    private boolean topLevel;
    private Object width;
    private double widthCore;
    private int wrapType;

    public boolean acceptWithChildren(com.belvovio.watermark.internal.rtf.writer.NodeVisitor value) {
        return false;
    }

    public boolean canHaveImage() {
        return false;
    }

    public Object copy(boolean booleanValue, com.belvovio.watermark.internal.rtf.writer.CopyContext copyContext) {
        return null;
    }

    public int fetchShapeAttr(int value) {
        return 0;
    }

    public Object getAttributes() {
        return attributes;
    }

    public Object getChild(int intValue, int intValue1, boolean booleanValue) {
        return null;
    }

    public Object getContainer() {
        return container;
    }

    public int getCoordHeight() {
        return coordHeight;
    }

    public Object getCoordOriginX() {
        return coordOriginX;
    }

    public Object getCoordOriginY() {
        return coordOriginY;
    }

    public int getCoordWidth() {
        return coordWidth;
    }

    public Object getDirectShapeAttr(int value) {
        return null;
    }

    public Object getDocument() {
        return document;
    }

    public Object getFillProperties() {
        return fillProperties;
    }

    public int getGroupId() {
        return groupId;
    }

    public Object getHeight() {
        return (Object) height;
    }

    public Object getId() {
        return id;
    }

    public Object getImageData() {
        return imageData;
    }

    public Object getImageProperties() {
        return imageProperties;
    }

    public int getLayoutFlow() {
        return layoutFlow;
    }

    public Object getLinkedShape() {
        return linkedShape;
    }

    public int getMarkupLanguage() {
        return markupLanguage;
    }

    public Object getParentGroupId() {
        return parentGroupId;
    }

    public Object getParentNode() {
        return parentNode;
    }

    public Object getShapeAttrs() {
        return shapeAttrs;
    }

    public Object getShapeNode() {
        return shapeNode;
    }

    public Object getShapeProps() {
        return shapeProps;
    }

    public Object getShapeStyle() {
        return shapeStyle;
    }

    public Object getShapeTypeDef() {
        return shapeTypeDef;
    }

    public Object getTextBoxProps() {
        return textBoxProps;
    }

    public Object getWidth() {
        return width;
    }

    public Object initShapeType(int value) {
        return null;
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

    public Object setDocument(com.belvovio.watermark.internal.rtf.writer.DocumentContext value) {
        return null;
    }

    public Object setHeight(double value) {
        return null;
    }

    public Object setHeightCore(double value) {
        return null;
    }

    public Object setLeft(double value) {
        return null;
    }

    public Object setParentGroupId(int value) {
        return null;
    }

    public Object setPictureBulletFlag(boolean value) {
        return null;
    }

    public Object setRelativeHorizontalPosition(int value) {
        return null;
    }

    public Object setRelativeVerticalPosition(int value) {
        return null;
    }

    public Object setRunProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public Object setShapeAttr(int intValue, String string) {
        return null;
    }

    public Object setShapeAttr(int intValue, boolean booleanValue) {
        return null;
    }

    public Object setShapeAttr(int intValue, int intValue1) {
        return null;
    }

    public Object setShapeElement(com.belvovio.watermark.internal.rtf.writer.ShapeElement value) {
        return null;
    }

    public Object setShapeType(int value) {
        return null;
    }

    public Object setSize(double doubleValue, double doubleValue1) {
        return null;
    }

    public Object setStyleId(int value) {
        return null;
    }

    public Object setTop(double value) {
        return null;
    }

    public Object setWidthCore(double value) {
        return null;
    }

    public Object setWrapType(int value) {
        return null;
    }
}
