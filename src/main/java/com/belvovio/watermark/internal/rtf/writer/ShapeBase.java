package com.belvovio.watermark.internal.rtf.writer;

public class ShapeBase extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    public static final double DEFAULT_SIZE = 0.0;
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

    public ShapeBase() {
    }

    public ShapeBase(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, byte p1) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.NodeVisitor value) throws Exception {
        return false;
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.NodeVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.NodeVisitor value) throws Exception {
        return 0;
    }

    public boolean acceptWithChildren(com.belvovio.watermark.internal.rtf.writer.NodeVisitor value) {
        return false;
    }

    public boolean canHaveImage() {
        return false;
    }

    boolean canInsertChild(com.belvovio.watermark.internal.rtf.writer.RtfNode value) {
        return false;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeBase copy(boolean booleanValue, com.belvovio.watermark.internal.rtf.writer.CopyContext copyContext) {
        return null;
    }

    public Object fetchShapeAttr(int value) {
        return null;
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

    public Object getDirectShapeAttr(int value) {
        return null;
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

    public Object setGroupId(Object value) {
        return null;
    }

    public Object setHeightCore(double value) {
        return null;
    }

    public void setLine(com.belvovio.watermark.internal.rtf.writer.LineFormat value) {
        this.line = value;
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

    public Object setWidth(Object value) {
        return null;
    }

    public Object setWidthCore(double value) {
        return null;
    }

    public Object setWrapType(int value) {
        return null;
    }
}
