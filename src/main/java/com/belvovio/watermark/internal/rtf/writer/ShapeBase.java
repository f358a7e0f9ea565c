package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape or group shape of a document: a drawing object written in VML (markup language 1,
 * whose drawing properties the shape holds by MS-ODRAW property id) or in DrawingML (markup
 * language 0, whose model is its shape style), with its text box and image settings.
 */
public abstract class ShapeBase extends ShapeElement {
    private final byte markupLanguage;
    private ExtensibleElement shapeStyle;
    private ShapeProps shapeProps;
    private TextBoxProps textBoxProps;

    ShapeBase(DocumentContext document, byte markupLanguage) {
        super(document);
        this.markupLanguage = markupLanguage;
    }

    /**
     * 1 for a shape written in VML, 0 for one written in DrawingML.
     */
    public byte getMarkupLanguage() {
        return markupLanguage;
    }

    /**
     * The drawing property the shape sets, else its default (MS-ODRAW 2.3: lineWidth 459 is 9525
     * EMUs, the text insets 129 to 132 are 91440 and 45720 EMUs, fillOpacity 386 and lineOpacity
     * 449 are 65536, the fill colour 385 white); null where neither gives one.
     */
    public Object fetchShapeAttr(int key) {
        Object value = getDirectShapeAttr(key);
        if (value != null) {
            return value;
        }
        switch (key) {
            case 459:
                return 9525;
            case 129:
            case 131:
                return 91440;
            case 130:
            case 132:
                return 45720;
            case 386:
            case 449:
                return 65536;
            case 385:
                return 0xFFFFFF;
            default:
                return null;
        }
    }

    /**
     * The DrawingML model of the shape (a shape, group, picture or chart), or null for a VML shape.
     */
    ExtensibleElement getShapeStyle() {
        return shapeStyle;
    }

    void setShapeStyle(ExtensibleElement value) {
        shapeStyle = value;
    }

    /**
     * The DrawingML model of the shape (see getShapeStyle).
     */
    ExtensibleElement getShapeNode() {
        return shapeStyle;
    }

    /**
     * What holds the fill of a DrawingML shape: its model.
     */
    Object getFillProperties() {
        return shapeStyle;
    }

    ShapeProps getShapeProps() {
        if (shapeProps == null) {
            shapeProps = new ShapeProps(this);
        }
        return shapeProps;
    }

    TextBoxProps getTextBoxProps() {
        if (textBoxProps == null) {
            textBoxProps = new TextBoxProps(this);
        }
        return textBoxProps;
    }

    /**
     * Whether the shape is an ActiveX control (shape type 201, msosptHostControl).
     */
    boolean isOleControl() {
        return getShapeType() == 201;
    }

    /**
     * Whether the shape stands for an embedded or linked OLE object.
     */
    /**
     * Whether the shape's image is linked to a file and not held in the document.
     */
    public boolean isLinked() {
        return getImageData() != null && getImageData().isLinked();
    }

    public boolean isOleObject() {
        return !isOleControl() && getShapeProps().getOle() != null;
    }

    /**
     * Whether the shape may hold an image: a picture frame (shape type 75), a control or an OLE
     * object, which show their image.
     */
    boolean canHaveImage() {
        return getShapeType() == 75 || isOleControl() || isOleObject();
    }

    /**
     * The image of the shape; null for a shape that holds none.
     */
    public ImageData getImageFormat() {
        return null;
    }

    /**
     * The image of the shape (see getImageFormat).
     */
    public ImageData getImageData() {
        return getImageFormat();
    }

    /**
     * How the shape takes part in the layout of the text: its wrap type (0 inline).
     */
    int getLayoutKind() {
        return getWrapType();
    }

    /**
     * Whether the shape sits in a line of text as a character does.
     */
    boolean isVerticalOrInline() {
        return isInline();
    }

    /**
     * The shape's title (its description property 910), or null.
     */
    String getTitle() {
        return (String) fetchShapeAttr(910);
    }

    public void initShapeType(int value) {
        setShapeType(value);
    }

    /**
     * Sets the shape type (75 a picture frame, 201 a control).
     */
    public void setStyleId(int value) {
        setShapeType(value);
    }

    public void setWidthCore(double value) {
        setWidth(value);
    }

    public void setHeightCore(double value) {
        setHeight(value);
    }

    public void setSize(double width, double height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Whether the shape's aspect ratio is locked (MS-ODRAW fLockAspectRatio, bit 7 of the
     * Protection Boolean Properties 127, with its fUsefLockAspectRatio bit 23).
     */
    public boolean getAspectRatioLocked() {
        Object value = getDirectShapeAttr(127);
        int flags = value instanceof Number ? ((Number) value).intValue() : 0;
        return (flags & 0x800000) != 0 && (flags & 0x80) != 0;
    }

    void setAspectRatioLocked(boolean value) {
        Object stored = getDirectShapeAttr(127);
        int flags = (stored instanceof Number ? ((Number) stored).intValue() : 0) | 0x800000;
        setShapeAttr(127, value ? flags | 0x80 : flags & ~0x80);
    }

    private ShapeBase shapeTypeDef;

    /**
     * The shape type definition whose geometry and defaults this shape takes (a VML v:shapetype
     * that its type attribute names), or null where it takes none.
     */
    ShapeBase getShapeTypeDef() {
        return shapeTypeDef;
    }

    void setShapeTypeDef(ShapeBase value) {
        shapeTypeDef = value;
    }

    /** The shape's size, set through its size view (see SizeInfo). */
    SizeInfo getSizeInfo() {
        return new SizeInfo();
    }

    /**
     * The size of the shape in points: a width or height set with the aspect ratio kept (where it
     * is asked for and the shape locks it) changes the other side in proportion.
     */
    final class SizeInfo {
        void setWidth(double value, boolean keepAspectRatio) {
            double width = getWidth();
            if (keepAspectRatio && getAspectRatioLocked() && width > 0) {
                ShapeBase.this.setHeight(getHeight() * value / width);
            }
            ShapeBase.this.setWidth(value);
        }

        void setHeight(double value, boolean keepAspectRatio) {
            double height = getHeight();
            if (keepAspectRatio && getAspectRatioLocked() && height > 0) {
                ShapeBase.this.setWidth(getWidth() * value / height);
            }
            ShapeBase.this.setHeight(value);
        }
    }

    /** The DrawingML model of the shape (see getShapeStyle), as the DOCX writer names it; null for a VML shape. */
    ExtensibleElement getDrawingMl() {
        return getShapeStyle();
    }

    /**
     * The shape this one stands with in the other markup (the VML fallback of a DrawingML shape, or
     * the DrawingML shape of a VML one; AutoShape.getLinkedShape), or null.
     */
    ShapeElement getFallbackShape() {
        return this instanceof AutoShape ? ((AutoShape) this).getLinkedShape() : null;
    }

    /** Whether the shape has a shape of the other markup linked to it (see getFallbackShape). */
    boolean isFallbackAssigned() {
        return getFallbackShape() != null;
    }

    /** Whether the shape is an ActiveX control (see isOleControl). */
    boolean isControl() {
        return isOleControl();
    }

    /** Whether the shape links somewhere (its address, getHRef, is not empty). */
    boolean hasHyperlink() {
        return getHRef() != null && getHRef().length() > 0;
    }

    /** The tip its link shows (the screen tip, key 909), or null. */
    String getScreenTip() {
        Object value = getDirectShapeAttr(909);
        return value == null ? null : value.toString();
    }

    /** Whether the shape holds an OLE object or control (its OLE format). */
    boolean hasOleData() {
        return getShapeProps() != null && getShapeProps().getOle() != null;
    }

    /**
     * Whether the control's data is an Office Open XML package (a ZIP archive, "PK") rather than a
     * compound file of its persisted storage.
     */
    boolean hasControlPackage() {
        if (!isOleControl() || !hasOleData()) {
            return false;
        }
        byte[] data = getShapeProps().getOle().getObjectData();
        return data != null && data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
    }

    /** Whether the shape's picture is cropped (MS-ODRAW cropFromTop 256 to cropFromRight 259 not 0). */
    boolean isClipped() {
        for (int key = 256; key <= 259; key++) {
            Object value = getDirectShapeAttr(key);
            if (value instanceof Number && ((Number) value).intValue() != 0) {
                return true;
            }
        }
        return false;
    }
}
