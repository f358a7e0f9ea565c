package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape node: its drawing properties (by property id, as the Office drawing format numbers
 * them: fill, line, shadow, geometry, text...) and its position and size in points.
 */
public abstract class ShapeElement extends BlockElement<RtfNode> {
    private ShapeAttributes2 shapeAttributes = new ShapeAttributes2();
    private double left;
    private double top;
    private double width;
    private double height;
    private String hRef;
    private int zOrder;
    private int id;
    private int shapeType;
    private int groupId;
    private int parentGroupId;
    private int wrapType;
    private String alternativeText;
    private CharacterProperties runProperties = new CharacterProperties();

    ShapeElement(DocumentContext document) {
        super(document);
    }

    /**
     * The drawing properties the shape sets itself.
     */
    public ShapeAttributes2 getShapeAttributes() {
        return shapeAttributes;
    }

    /**
     * The shape's own drawing properties, under the name the RTF reader uses (see
     * getShapeAttributes).
     */
    public ShapeAttributes2 getFormatting() {
        return getShapeAttributes();
    }

    /**
     * The drawing properties the shape sets itself (the same as getShapeAttributes).
     */
    public ShapeAttributes2 getShapeAttrs() {
        return shapeAttributes;
    }

    public Object getDirectShapeAttr(int key) {
        return shapeAttributes.get(key);
    }

    public void setShapeAttr(int key, Object value) {
        shapeAttributes.set(key, value);
    }

    public void removeShapeAttr(int key) {
        shapeAttributes.remove(key);
    }

    /**
     * The address the shape links to, or null when it links nowhere.
     */
    public String getHRef() {
        return hRef;
    }

    public void setHRef(String value) {
        hRef = value;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double value) {
        left = value;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double value) {
        top = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    /**
     * The shape's place in the stacking order of the drawing objects (VML z-index, RTF \shpz): a
     * shape of a higher place is drawn over one of a lower place.
     */
    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int value) {
        zOrder = value;
    }

    /**
     * The shape's identifier in the document's drawing (MS-ODRAW spid).
     */
    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    /**
     * The shape type (MS-ODRAW MSOSPT: 1 rectangle, 75 picture frame, 202 text box...).
     */
    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int value) {
        shapeType = value;
    }

    /**
     * The identifier of the group that this shape forms with its children, 0 when it is no group.
     */
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int value) {
        groupId = value;
    }

    private java.util.ArrayList<Runnable> pendingChanges;

    /**
     * Holds back a change that needs the whole shape read first (its attributes and children),
     * until applyPendingChanges.
     */
    void deferChange(Runnable change) {
        if (pendingChanges == null) {
            pendingChanges = new java.util.ArrayList<Runnable>();
        }
        pendingChanges.add(change);
    }

    /** Whether changes are held back (see deferChange). */
    boolean hasPendingChanges() {
        return pendingChanges != null && !pendingChanges.isEmpty();
    }

    /** Makes the changes held back, in the order they came, once. */
    void applyPendingChanges() {
        java.util.ArrayList<Runnable> changes = pendingChanges;
        pendingChanges = null;
        if (changes != null) {
            for (Runnable change : changes) {
                change.run();
            }
        }
    }

    private int indexInGroup;

    /**
     * The shape's place in its group: for a text box linked to the story of another
     * (wps:linkedTxbx), its position in the chain (seq).
     */
    int getIndexInGroup() {
        return indexInGroup;
    }

    void setIndexInGroup(int value) {
        indexInGroup = value;
    }

    /**
     * The DrawingML model of the shape, whose kind tells the drawing object it is (8 a shape, 6 a
     * chart...); an empty model, of no kind, for a shape without one.
     */
    ChartShapeBase getShapeInfo() {
        if (this instanceof ShapeBase && ((ShapeBase) this).getShapeStyle() instanceof ChartShapeBase) {
            return (ChartShapeBase) ((ShapeBase) this).getShapeStyle();
        }
        return new ChartShapeBase();
    }

    /**
     * The identifier of the group that holds this shape, 0 when it is in no group.
     */
    public int getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(int value) {
        parentGroupId = value;
    }

    /**
     * How text wraps around the shape, as RTF \shpwr numbers it (1 top and bottom, 2 around, 3
     * none, 4 tight, 5 through), 0 for a shape inline with the text.
     */
    public int getWrapType() {
        return wrapType;
    }

    public void setWrapType(int value) {
        wrapType = value;
    }

    public boolean isInline() {
        return wrapType == 0;
    }

    /**
     * The shape's description for those who cannot see it, or null.
     */
    public String getAlternativeText() {
        return alternativeText;
    }

    public void setAlternativeText(String value) {
        alternativeText = value;
    }

    /**
     * The shape's name (MS-ODRAW wzName 896), or null.
     */
    public String getName() {
        Object value = getDirectShapeAttr(896);
        return value instanceof String ? (String) value : null;
    }

    public void setName(String value) {
        setShapeAttr(896, value);
    }

    /**
     * The character formatting of the shape's anchor in the text.
     */
    public CharacterProperties getRunProperties() {
        return runProperties;
    }

    public void setRunProperties(CharacterProperties value) {
        runProperties = value;
    }

    /**
     * The drawing properties the shape sets itself (the same as getShapeAttributes).
     */
    public ShapeAttributes2 getAttributes() {
        return shapeAttributes;
    }

    public void setAttributes(ShapeAttributes2 value) {
        shapeAttributes = value;
    }

    /**
     * The paragraph (node type 8) that holds the shape, or null.
     */
    public ParaHost getParentParagraph() {
        return (ParaHost) getAncestor(8);
    }

    /**
     * Whether the shape stands in the text on its own, not as a child of a group shape.
     */
    public boolean isTopLevel() {
        return !(getParentNode() instanceof ShapeElement);
    }

    private int getIntAttr(int key, int defaultValue) {
        Object value = getDirectShapeAttr(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /**
     * The origin of the shape's coordinate space (MS-ODRAW geoLeft 320 and geoTop 321, 0 by
     * default; VML coordorigin).
     */
    public int getCoordOriginX() {
        return getIntAttr(320, 0);
    }

    public int getCoordOriginY() {
        return getIntAttr(321, 0);
    }

    /**
     * 1 for a shape written in VML, 0 for one written in DrawingML (see ShapeBase).
     */
    public abstract byte getMarkupLanguage();

    /**
     * Whether the shape is hidden (VML visibility:hidden, key 958).
     */
    public boolean getHidden() {
        return Boolean.TRUE.equals(getDirectShapeAttr(958));
    }

    /**
     * The shape's rotation in degrees, clockwise (VML rotation, MS-ODRAW rotation, key 4).
     */
    public double getRotation() {
        Object value = getDirectShapeAttr(4);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * How the shape is flipped (VML flip, key 4096): 1 horizontally, 2 vertically, 3 both.
     */
    public int getFlipOrientation() {
        Object value = getDirectShapeAttr(4096);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean isFlipV() {
        return (getFlipOrientation() & 2) != 0;
    }

    /**
     * Whether the shape is a signature line (its signature line properties are set, key 1983, as
     * AutoShape.getSignatureLine reads them).
     */
    public boolean isSignatureLine() {
        return getDirectShapeAttr(1983) != null;
    }

    public void setHidden(boolean value) {
        setShapeAttr(958, value);
    }

    public void setFlipOrientation(int value) {
        setShapeAttr(4096, value);
    }

    /**
     * Sets the width of the coordinate space, keeping its origin (see getCoordWidth).
     */
    public void setCoordWidth(int value) {
        setShapeAttr(322, getCoordOriginX() + value);
    }

    public void setCoordHeight(int value) {
        setShapeAttr(323, getCoordOriginY() + value);
    }

    /**
     * The identifier of the group that holds the shape (see getParentGroupId).
     */
    public int getParentId() {
        return getParentGroupId();
    }

    /**
     * Whether the shape is an OLE object (see ShapeBase).
     */
    public abstract boolean isOleObject();

    /**
     * Whether the shape's image is linked to a file and not held in the document (see
     * ShapeBase).
     */
    public abstract boolean isLinked();

    /**
     * The shape's width and height as packed floats (width in the low 32 bits).
     */
    public long getSize() {
        return com.belvovio.watermark.internal.util.SizeHelper.packFloats((float) getWidth(), (float) getHeight());
    }

    /**
     * The size the shape's geometry is drawn at: its size (see getSize).
     */
    public long getGeometryWidth() {
        return getSize();
    }

    /**
     * Whether the shape holds text: a paragraph or a table (a VML v:textbox, a DrawingML text
     * box's content).
     */
    public boolean isTextBox() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (TableLayout.isValidStoryChild(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The frame the shape's link opens in (VML target, key 4120), or null.
     */
    public String getTarget() {
        Object value = getDirectShapeAttr(4120);
        return value == null ? null : value.toString();
    }

    /**
     * The shape's coordinate space as a rectangle: its origin and size (VML coordorigin,
     * coordsize).
     */
    public com.belvovio.watermark.internal.util.BrushTransform getCoordinateRect() {
        return new com.belvovio.watermark.internal.util.BrushTransform(getCoordOriginX(), getCoordOriginY(),
                getCoordWidth(), getCoordHeight());
    }

    /**
     * The size of the shape's coordinate space (MS-ODRAW geoRight 322 and geoBottom 323, 21600 by
     * default, less the origin; VML coordsize).
     */
    public int getCoordWidth() {
        return getIntAttr(322, 21600) - getCoordOriginX();
    }

    public int getCoordHeight() {
        return getIntAttr(323, 21600) - getCoordOriginY();
    }

    /**
     * The size of the coordinate space packed into a long: width in the low 32 bits, height in the
     * high 32 bits.
     */
    public long getCoordSize() {
        return (getCoordWidth() & 0xFFFFFFFFL) | ((long) getCoordHeight() << 32);
    }

    /**
     * Moves the origin of the coordinate space (x in the low 32 bits, y in the high 32 bits),
     * keeping its size.
     */
    public void setCoordOrigin(long origin) {
        int width = getCoordWidth();
        int height = getCoordHeight();
        int x = (int) origin;
        int y = (int) (origin >> 32);
        setShapeAttr(320, x);
        setShapeAttr(321, y);
        setShapeAttr(322, x + width);
        setShapeAttr(323, y + height);
    }

    /**
     * Sets the size of the coordinate space (width in the low 32 bits, height in the high 32
     * bits), keeping its origin.
     */
    public void setCoordSize(long size) {
        setShapeAttr(322, getCoordOriginX() + (int) size);
        setShapeAttr(323, getCoordOriginY() + (int) (size >> 32));
    }

    private boolean getBoolAttr(int key, boolean defaultValue) {
        Object value = getDirectShapeAttr(key);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : defaultValue;
    }

    private double getDistance(int key, int defaultValue) {
        return getIntAttr(key, defaultValue) / 12700.0;
    }

    /**
     * The distance in points kept between the shape and the text that wraps around it on its left
     * (MS-ODRAW dxWrapDistLeft 900, in EMUs, 1/8 inch by default).
     */
    public double getDistanceLeft() {
        return getDistance(900, 114300);
    }

    /**
     * The distance above the shape (MS-ODRAW dyWrapDistTop 901, 0 by default).
     */
    public double getDistanceTop() {
        return getDistance(901, 0);
    }

    /**
     * The distance on the shape's right (MS-ODRAW dxWrapDistRight 902, 1/8 inch by default).
     */
    public double getDistanceRight() {
        return getDistance(902, 114300);
    }

    /**
     * The distance below the shape (MS-ODRAW dyWrapDistBottom 903, 0 by default).
     */
    public double getDistanceBottom() {
        return getDistance(903, 0);
    }

    /**
     * Whether the shape lies behind the text (MS-ODRAW fBehindDocument of the group shape
     * booleans 959, its bit 5: key 954). False by default.
     */
    public boolean getBehindText() {
        return getBoolAttr(954, false);
    }

    /**
     * Whether the shape may overlap other floating shapes (fAllowOverlap, bit 9 of 959: key 950).
     * True by default.
     */
    public boolean getAllowOverlap() {
        return getBoolAttr(950, true);
    }

    /**
     * Whether the shape is a picture: a picture frame (MSOSPT 75, msosptPictureFrame).
     */
    public boolean isImage() {
        return getShapeType() == 75;
    }

    /**
     * Whether the shape floats: it is not inline with the text.
     */
    public boolean isFloating() {
        return !isInline();
    }

    /**
     * Whether the shape is WordArt: one of the text effect shape types (MSOSPT 136,
     * msosptTextPlainText, to 175, msosptTextCanDown).
     */
    public boolean isWordArt() {
        int type = getShapeType();
        return type >= 136 && type <= 175;
    }

    /**
     * Whether the shape's interior is filled (MS-ODRAW fFilled of the fill booleans 447, its
     * bit 4: key 443). True by default.
     */
    public boolean isFilled() {
        return getBoolAttr(443, true);
    }

    /**
     * The horizontal alignment of a floating shape (MS-ODRAW posh 911, MSOPOSH: 0 absolute, 1 left,
     * 2 center, 3 right, 4 inside, 5 outside).
     */
    public int getHorizontalAlignment() {
        return getIntAttr(911, 0);
    }

    /**
     * The vertical alignment of a floating shape (MS-ODRAW posv 913, MSOPOSV: 0 absolute, 1 top,
     * 2 center, 3 bottom, 4 inside, 5 outside).
     */
    public int getVerticalAlignment() {
        return getIntAttr(913, 0);
    }

    public void setVerticalAlignment(int value) {
        setShapeAttr(913, value);
    }

    /**
     * What the horizontal position is measured from (MS-ODRAW posrelh 912, MSOPRH: 0 margin,
     * 1 page, 2 text, 3 character; text by default).
     */
    public int getRelativeHorizontalPosition() {
        return getIntAttr(912, 2);
    }

    public void setRelativeHorizontalPosition(int value) {
        setShapeAttr(912, value);
    }

    /**
     * What the vertical position is measured from (MS-ODRAW posrelv 914, MSOPRV: 0 margin, 1 page,
     * 2 text, 3 line; text by default).
     */
    public int getRelativeVerticalPosition() {
        return getIntAttr(914, 2);
    }

    public void setRelativeVerticalPosition(int value) {
        setShapeAttr(914, value);
    }

    /**
     * How the text of the shape flows (MS-ODRAW txflTextFlow 136, 0 horizontal by default).
     */
    public int getLayoutFlow() {
        return getIntAttr(136, 0);
    }

    /**
     * A copy of a shape gets a copy of its properties.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        ShapeElement that = (ShapeElement) super.cloneNode(deep, importer);
        that.shapeAttributes = (ShapeAttributes2) shapeAttributes.deepClone();
        that.runProperties = runProperties == null ? null : runProperties.deepClone();
        return that;
    }

    private boolean inFallback;

    /**
     * Sets the character formatting of the shape's anchor in the text from the properties.
     */
    public void applyProperties(CharacterProperties properties) {
        if (runProperties == null) {
            runProperties = new CharacterProperties();
        }
        runProperties.copyFrom(properties);
    }

    /**
     * Whether the shape is a group shape (node type 17).
     */
    public boolean isGroup() {
        return getNodeType() == 17;
    }

    /**
     * Whether the shape was read from the fallback content of a markup compatibility choice
     * (mc:Fallback), kept beside the DrawingML shape it stands in for.
     */
    public boolean isInFallback() {
        return inFallback;
    }

    public void setInFallback(boolean value) {
        inFallback = value;
    }

    /** The formatting of the run the shape is anchored in (see getRunProperties). */
    public CharacterProperties getRunAttributes() {
        return getRunProperties();
    }

    /**
     * The scale of the shape's adjust values: the 21600 units of the coordinate space of the
     * preset shapes (MS-ODRAW geoRight, geoBottom), of which a fraction (a round rectangle's
     * arcsize) is taken.
     */
    public int getAdjustmentScale() {
        return 21600;
    }

    /** The shape's own drawing properties are the given ones. */
    public void setShapeAttributes(ShapeAttributes2 value) {
        shapeAttributes = value;
    }

    private void setDistance(int key, double value) {
        setShapeAttr(key, Integer.valueOf((int) Math.round(value * 12700.0)));
    }

    public void setDistanceLeft(double value) {
        setDistance(900, value);
    }

    public void setDistanceTop(double value) {
        setDistance(901, value);
    }

    public void setDistanceRight(double value) {
        setDistance(902, value);
    }

    public void setDistanceBottom(double value) {
        setDistance(903, value);
    }

    /** The formatting of the run the shape is anchored in as a font format (see getRunProperties). */
    public FontFormat getFont() {
        return new FontFormat(getRunProperties(), getDocument());
    }

    /** Sets whether the shape lies behind the text (see getBehindText). */
    public void setBehindText(boolean value) {
        setShapeAttr(954, Boolean.valueOf(value));
    }
}
