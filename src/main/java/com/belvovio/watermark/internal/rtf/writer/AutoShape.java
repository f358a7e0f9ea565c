package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.RasterImage;

import java.awt.Color;

/**
 * A shape node whose stroke, fill, text box, signature, image and chart helpers are each built on
 * first access and then reused.
 */
public class AutoShape extends ShapeBase implements ITextBox {
    private LineFormat strokeFormat;
    private FillFormat2 fillFormat;
    private TextBoxFormat textBoxFormat;
    private ShapeSignature signatureLine;
    private ImageData imageFormat;
    private Chart chartFormat;
    private boolean pictureBullet;

    /**
     * Whether the shape is a list's picture bullet (MS-ODRAW group shape boolean properties,
     * fIsBullet), not a shape of the text.
     */
    boolean isPictureBullet() {
        return pictureBullet;
    }

    void setPictureBulletFlag(boolean value) {
        pictureBullet = value;
    }

    AutoShape(DocumentContext context) {
        this(context, (byte) 1);
    }

    AutoShape(DocumentContext context, byte shapeType) {
        super(context, shapeType);
    }

    /**
     * Starts as type 1, then applies the requested type through initShapeType. The values 201, -2,
     * 0 and 100 are rejected with UnsupportedOperationException.
     */
    public AutoShape(DocumentContext context, int shapeType) {
        this(context, (byte) 1);

        switch (shapeType) {
            case 201: {
                break;
            }
            case -2: {
                break;
            }
            case 0: {
                break;
            }
            default: {
                if (shapeType == 100) {
                    break;
                }

                // The return is what skips the throw after the switch. Only the rejected values
                // fall through to it.
                initShapeType(shapeType);
                return;
            }
        }

        throw new UnsupportedOperationException("Cannot create shapes of this type.");
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor nodeVisitor) throws Exception {
        return nodeVisitor.visitShapeStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor nodeVisitor) throws Exception {
        return nodeVisitor.visitShapeEnd(this);
    }

    @Override
    final RtfNode cloneNode(boolean deep, NodeImporter importer) {
        // The cached helpers were built around the source shape. They are cleared so the clone
        // builds its own on first access instead of sharing them.
        AutoShape that = (AutoShape) super.cloneNode(deep, importer);

        that.strokeFormat = null;
        that.fillFormat = null;
        that.textBoxFormat = null;
        that.signatureLine = null;
        that.imageFormat = null;
        that.chartFormat = null;

        return that;
    }

    @Override
    final boolean isVerticalOrInline() {
        if (isInline()) {
            return true;
        }

        if (!isTopLevel()) {
            return false;
        }

        int layoutFlow = getTextBoxFormat().getLayoutFlow();
        if (layoutFlow != 5
            && layoutFlow != 2
            && layoutFlow != 3
            && layoutFlow != 1) {
            return false;
        }

        return true;
    }

    @Override
    final boolean canInsertChild(RtfNode newChild) {
        if (getMarkupLanguage() == 1) {
            return TableLayout.isValidStoryChild(newChild) || getShapeType() == -1 && newChild instanceof ShapeElement;
        }

        int selfShapeType = getShapeStyle().getShapeKind();
        // Kind 8 accepts story children as well as the shape children checked below.
        if ((selfShapeType == 8) && TableLayout.isValidStoryChild(newChild)) {
            return true;
        }

        if ((newChild.getNodeType() != 18)
            && (newChild.getNodeType() != 17)) {
            return false;
        }

        if (!((getShapeStyle() instanceof GroupShapeStyle) || (selfShapeType == 6))) {
            return false;
        }

        // The cast assumes that every node of type 17 or 18 is a ShapeBase.
        ShapeStyle childStyle = (ShapeStyle) ((ShapeBase) newChild).getShapeStyle();

        if (selfShapeType == 10 || selfShapeType == 9) {
            int childShapeType = childStyle.getShapeKind();

            if (childShapeType == 9 || childShapeType == 8 || isCompatibleKind(childShapeType)) {
                return true;
            }
        }

        if (selfShapeType == 5 || selfShapeType == 3) {
            int childShapeType = childStyle.getShapeKind();

            if (childShapeType == 0 || childShapeType == 1 || childShapeType == 8 || isCompatibleKind(childShapeType)) {
                return true;
            }
        }

        if (selfShapeType == 6) {
            int childShapeType = childStyle.getShapeKind();

            if (childShapeType == 0 || childShapeType == 12 || childShapeType == 1 || isCompatibleKind(childShapeType)) {
                return true;
            }
        }

        if (selfShapeType == 12 && (childStyle.getShapeKind() == 6 || childStyle.getShapeKind() == 7)) {
            return true;
        }

        // Beyond the pairs above, kinds 3 and 9 also take a child of kind 12.
        if ((selfShapeType != 3) && (selfShapeType != 9)) {
            return false;
        }

        if (childStyle.getShapeKind() != 12) {
            return false;
        }

        return true;
    }

    /**
     * Kinds 2 and 3 are allowed under parents of kinds 3, 5, 6, 9 and 10.
     */
    private static boolean isCompatibleKind(int val) {
        if (val == 3 || val == 2) {
            return true;
        }

        return false;
    }

    /** The shape's properties kept beside its drawing properties (its OLE object...). */
    ShapeProps getImageProperties() {
        return getShapeProps();
    }

    /** Gives the shape the DrawingML model (see getShapeStyle). */
    void setShapeElement(DmlShape value) {
        setShapeStyle(value);
    }

    /**
     * The text box of the shape where it holds a story of its own (the first text box of a chain
     * of linked text boxes holds the chain's story); null where it holds no text.
     */
    TextBoxFormat getGroupData() {
        return getFirstChild() != null ? getTextBoxFormat() : null;
    }

    /**
     * The shape this one stands with in another markup (the VML fallback of a DrawingML shape, or
     * the other way round), which a reader links; null where it has none.
     */
    private ShapeElement linkedShape;

    ShapeElement getLinkedShape() {
        return linkedShape;
    }

    void setLinkedShape(ShapeElement value) {
        linkedShape = value;
    }

    /**
     * A 1.5-high filled bar with no stroke. It spans the text width of the first section and is
     * marked as a 100 percent wide rule.
     */
    static AutoShape createHorizontalRule(WordDocument doc) throws Exception {
        AutoShape firstLine = new AutoShape(doc, 1);
        firstLine.setWrapType(0);
        firstLine.setFilled(true);
        firstLine.setFillColor(NamedColors.RULE_FILL.toColor());
        firstLine.setStroked(false);
        firstLine.getShapeProps().getHorizontalRule().setOn(true);
        firstLine.getShapeProps().getHorizontalRule().setNoShade(true);
        firstLine.setHeight(1.5d);
        firstLine.setWidthCore(doc.getFirstSection().getPageSetup().getTextWidth());
        firstLine.getShapeProps().getHorizontalRule().setWidthPercent(100.0);
        return firstLine;
    }

    /**
     * Renders the page at resolution 200 into a PNG and stores it as the image of a new type 75
     * shape sized width by height.
     */
    static AutoShape createFromPage(WordDocument doc, PageNode oldPage, double width, double height) throws Exception {
        AutoShape shape = new AutoShape(doc, 75);
        shape.setWidthCore(width);
        shape.setHeightCore(height);
        TextPortion textPortion = new TextPortion(101);
        textPortion.setResolution(200.0f);
        RasterImage image = PageRenderer.renderPage(
            oldPage, Emf.createSize((float) width, (float) height),
            textPortion, doc.getLayoutContext(), doc.getFieldUpdater());
        try {
            MemoryStream stream = new MemoryStream();
            try {
                image.savePng(stream);
                // Rewinds so setImage reads the PNG from its first byte.
                stream.setPosition(0l);
                shape.getImageFormat().setImage(stream);
            } finally {
                stream.close();
            }
        } finally {
            // The rendered image is disposed even when saving or storing fails. The stream is
            // closed first.
            if (image != null) image.dispose();
        }

        return shape;
    }

    /**
     * A null shape is never visible. Otherwise it is visible if filled, if it holds an image, or
     * if its markup language is 0.
     */
    static boolean hasVisibleContent(AutoShape sh) {
        if (sh != null && (sh.getFilled() || sh.hasImage() || sh.getMarkupLanguage() == 0)) {
            return true;
        }

        return false;
    }

    @Override
    public int getNodeType() {
        return 18;
    }

    public int getStoryType() {
        return 5;
    }

    public boolean getExtrusionEnabled() {
        return getShapeProps().getExtrusionEnabled();
    }

    /**
     * The shape's shadow (see getShadowEnabled).
     */
    public ShadowFormat getShadowFormat() {
        return new ShadowFormat(this);
    }

    public boolean getShadowEnabled() {
        return getShapeProps().getShadowEnabled();
    }

    public LineFormat getStrokeFormat() {
        if (strokeFormat == null) {
            strokeFormat = new LineFormat(this);
        }
        return strokeFormat;
    }

    public boolean getStroked() {
        return getStrokeFormat().getOn();
    }

    public void setStroked(boolean value) {
        getStrokeFormat().setOn(value);
    }

    public double getStrokeWeight() {
        return getStrokeFormat().getWeight();
    }

    public void setStrokeWeight(double value) {
        getStrokeFormat().setWeight(value);
    }

    public FillFormat2 getFillFormat() {
        if (fillFormat == null) {
            fillFormat = new FillFormat2(this);
        }

        return fillFormat;
    }

    public boolean getFilled() {
        return getFillFormat().getOn();
    }

    public void setFilled(boolean value) {
        getFillFormat().setOn(value);
    }

    public Color getFillColor() {
        return getFillFormat().getColor();
    }

    public void setFillColor(Color value) {
        getFillFormat().setColor(value);
    }

    public boolean hasImage() {
        // canHaveImage is checked first because getImageFormat returns null when it is false.
        if (canHaveImage() && getImageFormat().hasImage()) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for shapes that cannot hold an image, so callers must check before
     * dereferencing.
     */
    public ImageData getImageFormat() {
        if (!canHaveImage()) {
            return null;
        }

        if (imageFormat == null) {
            // castOrNull passes null when the document is not a WordDocument.
            imageFormat = new ImageData(this, ColorUtils.castOrNull(getDocument(), WordDocument.class));
        }

        return imageFormat;
    }

    public OleFormat getOleFormat() {
        return getShapeProps().getOle();
    }

    public TextBoxFormat getTextBoxFormat() {
        if (textBoxFormat == null) {
            textBoxFormat = new TextBoxFormat(this);
        }

        return textBoxFormat;
    }

    public ShapeEffects getShapeEffects() {
        return getShapeProps().getEffects();
    }

    public ParaHost getFirstParagraph() {
        return (ParaHost) getChild(8, 0, false);
    }

    public ParaHost getLastParagraph() {
        // Index -1 selects the last paragraph child, where 0 selects the first.
        return (ParaHost) getChild(8, -1, false);
    }

    final String getTitle() {
        return (String) fetchShapeAttr(910);
    }

    final boolean hasLinkedImage() {
        if (canHaveImage() && getImageFormat().isLinked()) {
            return true;
        }

        return false;
    }

    final boolean hasOleControlData() {
        if (isOleControl() && getOleFormat().getObjectData() != null) {
            return true;
        }

        return false;
    }

    public ShapeSignature getSignatureLine() {
        // Returns null until attribute 1983 is set directly on this shape. After that one helper
        // is reused.
        if (getDirectShapeAttr(1983) == null) {
            return null;
        }

        if (signatureLine == null) {
            signatureLine = new ShapeSignature(this);
        }

        return signatureLine;
    }

    @Override
    final int getLayoutKind() {
        return super.getLayoutKind();
    }

    final int getLinkType() throws Exception {
        // The OLE control case is tested first, so it wins over the plain OLE object case.
        if (isOleControl()) {
            return 3;
        }

        if (isOleObject()) {
            if (getOleFormat().isLink()) {
                return 2;
            }

            return 1;
        }

        return 0;
    }

    final PathSegment[] getSegmentInfo() {
        return (PathSegment[]) fetchShapeAttr(326);
    }

    final CoordinatePair[] getVertices() {
        return (CoordinatePair[]) fetchShapeAttr(325);
    }

    final ShapeFormula[] getFormulas() {
        return (ShapeFormula[]) fetchShapeAttr(342);
    }

    /**
     * Index 1 to 10 maps to attributes 327 to 336 in order, so index 4 reads 330. Any other index
     * throws. A missing value fails on unboxing with NullPointerException.
     */
    final int getAdjustment(int index) {
        int flagId;

        switch (index) {
            case 1:
                flagId = 327;
                break;
            case 2:
                flagId = 328;
                break;
            case 3:
                flagId = 329;
                break;
            case 4:
                flagId = 330;
                break;
            case 5:
                flagId = 331;
                break;
            case 6:
                flagId = 332;
                break;
            case 7:
                flagId = 333;
                break;
            case 8:
                flagId = 334;
                break;
            case 9:
                flagId = 335;
                break;
            case 10:
                flagId = 336;
                break;
            default:
                throw new IllegalArgumentException("Parameter name: index");
        }

        return (Integer) fetchShapeAttr(flagId);
    }

    final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getLineColor() {
        Object lineColor;
        // -1 marks an unset color; the stored value has no alpha channel
        if ((lineColor = getDirectShapeAttr(282)) != null && (int) lineColor != -1) {
            // Forces the top byte to opaque, so 0x00FF0000 becomes 0xFFFF0000.
            return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb((int) lineColor | 0xff000000);
        }

        return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.EMPTY;
    }

    final float getLineWidth() {
        int value = (int) fetchShapeAttr(459);
        // Divides as a double so fractions survive: 6350 gives 0.5 and 25400 gives 2.0.
        return (float) (value / 12700.0);
    }

    final int getGeoLeft() {
        return (int) fetchShapeAttr(339);
    }

    final int getGeoTop() {
        return (int) fetchShapeAttr(340);
    }

    final boolean isShapeTypeLocked() {
        return (boolean) fetchShapeAttr(190);
    }

    final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getFillColorValue() {
        return TableLayout.applyColorTransform((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color) fetchShapeAttr(513), this);
    }

    final boolean isScriptAnchor() {
        return (boolean) fetchShapeAttr(765);
    }

    final int getExtrusionDiffusion() {
        return (int) fetchShapeAttr(720);
    }

    final int getExtrusionDepth() {
        return (int) fetchShapeAttr(644);
    }

    final int getBevelTopDepth() {
        return (int) fetchShapeAttr(645);
    }

    final boolean hasExtrusionOffset() {
        // Requires attribute 1984 or 1985 to be set directly, and extrusion to be on.
        if (getDirectShapeAttr(1984) != null || getDirectShapeAttr(1985) != null) {
            if (getExtrusionEnabled()) {
                return true;
            }
        }

        return false;
    }

    final int getRotationAxisX() {
        return (int) fetchShapeAttr(715);
    }

    final int getRotationAxisY() {
        return (int) fetchShapeAttr(716);
    }

    final int getRotationAxisZ() {
        return (int) fetchShapeAttr(717);
    }

    final int getRotationAngle() {
        return (int) fetchShapeAttr(718);
    }

    final int getSkewAngle() {
        return (int) fetchShapeAttr(719);
    }

    final int getExtrusionOriginX() {
        return (int) fetchShapeAttr(705);
    }

    final int getExtrusionOriginY() {
        return (int) fetchShapeAttr(704);
    }

    final int getExtrudeBackward() {
        return (int) fetchShapeAttr(713);
    }

    final ShapeChild[] getChildAnchors() {
        return (ShapeChild[]) fetchShapeAttr(341);
    }

    final ShapeInsets[] getTextRectangles() {
        ShapeInsets[] textRectangle = (ShapeInsets[]) fetchShapeAttr(343);
        // With no stored rectangles, one inset covering the whole coordinate space is returned.
        // For example, origin (100, 50) with size 1000 by 500 gives left -100, top -50, right 900,
        // bottom 450.
        if (textRectangle == null || textRectangle.length <= 0) {
            ShapeInsets insets = new ShapeInsets();
            insets.left = new Coordinate(-getCoordOriginX(), false);
            insets.top = new Coordinate(-getCoordOriginY(), false);
            insets.right = new Coordinate(getCoordWidth() - getCoordOriginX(), false);
            insets.bottom = new Coordinate(getCoordHeight() - getCoordOriginY(), false);
            return new ShapeInsets[]{insets};
        }

        return textRectangle;
    }

    final boolean isNoFillHitTest() {
        return (boolean) fetchShapeAttr(442);
    }

    @Deprecated
    @Override
    public int getTextBoxWrapMode_ITextBox() {
        return getTextBoxFormat().getTextBoxWrapMode();
    }

    @Deprecated
    @Override
    public int getTextboxLayoutFlow_ITextBox() {
        return getLayoutFlow();
    }

    /**
     * True only for a non-null style of kind 6.
     */
    public boolean hasChart() {
        if (getShapeStyle() == null) {
            return false;
        }

        if (getShapeStyle().getShapeKind() != 6) {
            return false;
        }

        return true;
    }

    /**
     * The cast assumes a kind 6 style is ShapeOptions. Once built, the chart is reused for this
     * shape.
     */
    final Chart getChartFormat() {
        if (hasChart()) {
            if (chartFormat == null) {
                chartFormat = new Chart((ShapeOptions) getShapeStyle());
            }
            return chartFormat;
        }

        throw new IllegalStateException("This Shape does not have a Chart.");
    }

    /** The size, in points, a picture shape read without one takes on either side: an inch. */
    static final double DEFAULT_SIZE = 72.0;

    /**
     * Whether the shape takes its size from its picture where it sets none: a picture frame (shape
     * type 75) that holds an image.
     */
    final boolean isSizeFromImage() {
        return getShapeType() == 75 && hasImage();
    }

    /**
     * The fill's second colour (MS-ODRAW fillBackColor 387, VML fill color2; white where none is
     * set), which a picture's two-colour rendering takes for its background.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getBackColor() {
        return getFillFormat().getBackColorValue();
    }

    /**
     * The picture fill of a shape written in DrawingML (ECMA-376 part 1, 20.1.8.14 blipFill),
     * which holds its picture; null for a VML shape or another fill.
     */
    public BlipFill getPictureFormat() {
        if (getMarkupLanguage() != 0 || !(getFillProperties() instanceof DmlFillSource)) {
            return null;
        }
        Fill fill = ((DmlFillSource) getFillProperties()).getDmlFill();
        return fill instanceof BlipFill ? (BlipFill) fill : null;
    }

    /**
     * The shape's properties kept beside its drawing properties (its horizontal rule, extrusion,
     * shadow, OLE object, effects), under the name the shape renderer reads them by.
     */
    public ShapeProps getLayoutInfo() {
        return getShapeProps();
    }

    /**
     * Whether the shape's image bytes are held in the document.
     */
    public boolean hasImageBytes() {
        return getImageFormat().hasImageBytes();
    }

    /**
     * The shape's adjust value of the index (1 to 10: MS-ODRAW adjustValue 327 to adjust10Value
     * 336), else the default its preset geometry gives (the DrawingML preset of its shape type,
     * ECMA-376 20.1.9.18, avLst "adj", "adj2"..., a proportion in 100000ths taken as a proportion of
     * the 21600 coordinate space: the round rectangle's 16667 is 3600); 0 where neither gives one.
     */
    public int getAdjustValue(int index) {
        Object value = getDirectShapeAttr(326 + index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        org.apache.poi.sl.draw.geom.CustomGeometry geometry = DrawingRenderer.presetOf(getShapeType());
        if (geometry == null) {
            return 0;
        }
        try {
            org.apache.poi.sl.draw.geom.Context context = new org.apache.poi.sl.draw.geom.Context(geometry,
                    new java.awt.geom.Rectangle2D.Double(0, 0, 21600, 21600), name -> null);
            return (int) Math.round(context.getValue(index == 1 ? "adj" : "adj" + index) * 21600 / 100000);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * How the shape's 3-D extrusion is projected: 2 in perspective (MS-ODRAW fc3DParallel off,
     * key 765, VML o:extrusion type="perspective"), else 0 where the shape is turned
     * (c3DXRotationAngle 705 or c3DYRotationAngle 704 set, a parallel projection of the turned
     * shape), else 1 (the oblique projection of c3DSkewAngle and c3DSkewAmount).
     */
    public int getExtrusionType() {
        if (Boolean.FALSE.equals(getDirectShapeAttr(765))) {
            return 2;
        }
        Object x = getDirectShapeAttr(705);
        Object y = getDirectShapeAttr(704);
        boolean turned = (x instanceof Number && ((Number) x).doubleValue() != 0)
                || (y instanceof Number && ((Number) y).doubleValue() != 0);
        return turned ? 0 : 1;
    }

    /**
     * Whether the shape is flipped (see getFlipOrientation).
     */
    public boolean isFlipped() {
        return getFlipOrientation() != 0;
    }

    /**
     * A copy of the shape, with the nodes it holds where deep (see cloneNode).
     */
    public RtfNode deepClone(boolean deep) {
        return cloneNode(deep);
    }

    /**
     * Whether the shape grows to fit its text (the text box's fit-shape-to-text).
     */
    public boolean getFitShapeToText() {
        return getTextBoxFormat().getFitShapeToText();
    }

    /**
     * The outline text wraps around the shape as the document gives it (MS-ODRAW
     * pWrapPolygonVertices 899, VML wrapcoords), in the 21600 by 21600 space of the shape's extent,
     * as packed floats (x in the low 32 bits); null where the document gives none. A vertex given
     * by a formula has no value here and is left out.
     */
    public long[] getPathData() {
        Object value = getDirectShapeAttr(899);
        if (!(value instanceof CoordinatePair[])) {
            return null;
        }
        CoordinatePair[] vertices = (CoordinatePair[]) value;
        java.util.ArrayList<Long> points = new java.util.ArrayList<Long>();
        for (CoordinatePair vertex : vertices) {
            if (vertex == null || vertex.getX() == null || vertex.getY() == null
                    || vertex.getX().isReference() || vertex.getY().isReference()) {
                continue;
            }
            points.add(com.belvovio.watermark.internal.util.PackedPoint.pack(vertex.getX().getValue(), vertex.getY().getValue()));
        }
        if (points.isEmpty()) {
            return null;
        }
        long[] result = new long[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = points.get(i);
        }
        return result;
    }

    /**
     * Sets the properties an RTF shape group gives (RTF 1.9.1, "Shapes": \sn names the MS-ODRAW
     * property, \sv its value) on the shape by their MS-ODRAW property ids (2.3): shapeType as
     * the shape's type, a number as the number, other values (arrays, names, text) as their text,
     * and a Boolean property (1 or 0) as true or false under the id the shape keeps it by
     * (BOOLEAN_IDS). A name without an id here is not set.
     */
    void applyState(VisitState state) {
        for (java.util.Map.Entry<String, String> property : state.getProperties().entrySet()) {
            String name = property.getKey();
            String text = property.getValue() == null ? "" : property.getValue().trim();
            Object value;
            try {
                value = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                value = text;
            }
            if ("shapeType".equals(name)) {
                if (value instanceof Integer) {
                    initShapeType(((Integer) value).intValue());
                }
                continue;
            }
            Integer flag = BOOLEAN_IDS.get(name);
            if (flag != null) {
                if (value instanceof Integer) {
                    setShapeAttr(flag.intValue(), ((Integer) value).intValue() != 0);
                }
                continue;
            }
            Integer id = PROPERTY_IDS.get(name);
            if (id != null && id.intValue() == 4 && value instanceof Integer) {
                // RTF gives the rotation in 1/65536 degree (16.16 fixed); the shape keeps degrees,
                // as the VML reader stores rotation.
                value = Integer.valueOf(Math.round(((Integer) value).intValue() / 65536f));
            }
            if (id != null) {
                setShapeAttr(id.intValue(), value);
            }
        }
    }

    /**
     * MS-ODRAW property names (case as RTF writes them, matched without case) by id, each group
     * from its first id on.
     */
    private static final java.util.Map<String, Integer> PROPERTY_IDS = propertyIds();

    private static java.util.Map<String, Integer> propertyIds() {
        java.util.Map<String, Integer> ids = new java.util.TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        addPropertyIds(ids, 4, "rotation");
        addPropertyIds(ids, 128, "lTxid dxTextLeft dyTextTop dxTextRight dyTextBottom WrapText scaleText anchorText txflTextFlow cdirFont hspNext txdir");
        addPropertyIds(ids, 192, "gtextUNICODE gtextRTF gtextAlign gtextSize gtextSpacing gtextFont gtextCSSFont");
        addPropertyIds(ids, 256, "cropFromTop cropFromBottom cropFromLeft cropFromRight pib pibName pibFlags pictureTransparent pictureContrast pictureBrightness pictureGamma pictureId pictureDblCrMod pictureFillCrMod pictureLineCrMod pibPrint pibPrintName pibPrintFlags");
        addPropertyIds(ids, 320, "geoLeft geoTop geoRight geoBottom shapePath pVertices pSegmentInfo adjustValue adjust2Value adjust3Value adjust4Value adjust5Value adjust6Value adjust7Value adjust8Value adjust9Value adjust10Value pConnectionSites pConnectionSitesDir xLimo yLimo pAdjustHandles pGuides pInscribe cxk pFragments");
        addPropertyIds(ids, 384, "fillType fillColor fillOpacity fillBackColor fillBackOpacity fillCrMod fillBlip fillBlipName fillBlipFlags fillWidth fillHeight fillAngle fillFocus fillToLeft fillToTop fillToRight fillToBottom fillRectLeft fillRectTop fillRectRight fillRectBottom fillDztype fillShadePreset fillShadeColors fillOriginX fillOriginY fillShapeOriginX fillShapeOriginY fillShadeType");
        addPropertyIds(ids, 448, "lineColor lineOpacity lineBackColor lineCrMod lineType lineFillBlip lineFillBlipName lineFillBlipFlags lineFillWidth lineFillHeight lineFillDztype lineWidth lineMiterLimit lineStyle lineDashing lineDashStyle lineStartArrowhead lineEndArrowhead lineStartArrowWidth lineStartArrowLength lineEndArrowWidth lineEndArrowLength lineJoinStyle lineEndCapStyle");
        addPropertyIds(ids, 512, "shadowType shadowColor shadowHighlight shadowCrMod shadowOpacity shadowOffsetX shadowOffsetY shadowSecondOffsetX shadowSecondOffsetY");
        addPropertyIds(ids, 640, "c3DSpecularAmt c3DDiffuseAmt c3DShininess c3DEdgeThickness c3DExtrudeForward c3DExtrudeBackward c3DExtrudePlane c3DExtrusionColor");
        addPropertyIds(ids, 896, "wzName wzDescription pihlShape pWrapPolygonVertices dxWrapDistLeft dyWrapDistTop dxWrapDistRight dyWrapDistBottom lidRegroup");
        addPropertyIds(ids, 911, "posh posrelh posv posrelv pctHR alignHR dxHeightHR dxWidthHR");
        addPropertyIds(ids, 1984, "pctHoriz pctVert pctHorizPos pctVertPos sizerelh sizerelv");
        return ids;
    }

    /**
     * The Boolean properties the shape keeps each under an id of its own, as its readers do: a
     * Boolean property group's id less the bit of the property (MS-ODRAW 2.3: fFilled, bit 4 of
     * the fill group 447, is 443; fLine 508 and fInsetPen 505 of the line group 511; fHidden 958,
     * fBehindDocument 954, fAllowOverlap 950, fHorizRule 948, fNoshadeHR 947, fStandardHR 946,
     * fIsBullet 945, fLayoutInCell 944 of the group shape group 959; fPreferRelativeResize 827 of
     * the shape group 831; fPictureBiLevel 318 and fPictureGray 317 of the blip group 319).
     */
    private static final java.util.Map<String, Integer> BOOLEAN_IDS = booleanIds();

    private static java.util.Map<String, Integer> booleanIds() {
        java.util.Map<String, Integer> ids = new java.util.TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        String[][] flags = {
            {"fFilled", "443"}, {"fLine", "508"}, {"fInsetPen", "505"}, {"fHidden", "958"},
            {"fBehindDocument", "954"}, {"fAllowOverlap", "950"}, {"fHorizRule", "948"},
            {"fNoshadeHR", "947"}, {"fStandardHR", "946"}, {"fIsBullet", "945"},
            {"fLayoutInCell", "944"}, {"fPreferRelativeResize", "827"}, {"fPictureBiLevel", "318"},
            {"fPictureGray", "317"}};
        for (String[] flag : flags) {
            ids.put(flag[0], Integer.valueOf(flag[1]));
        }
        return ids;
    }

    private static void addPropertyIds(java.util.Map<String, Integer> ids, int first, String names) {
        for (String name : names.split(" ")) {
            ids.put(name, first++);
        }
    }

    /** The DrawingML model of the shape (see getShapeStyle). */
    ExtensibleElement getDrawingNode() {
        return getShapeStyle();
    }

    void setDrawingNode(ChartShapeBase value) {
        setShapeStyle(value);
    }

    /**
     * Gives the shape the model of a chart (its options, drawing kind 6; see getShapeStyle).
     */
    void setShapeOptions(ShapeOptions value) {
        setShapeStyle(value);
    }

    /** The size of the picture the shape holds, in points; null where it holds none that can be read. */
    ImageSize getImageSize() throws Exception {
        return getImageFormat().getImageSize();
    }

    /**
     * Whether the shape is a horizontal rule (MS-ODRAW fHorizRule: on in its horizontal-rule
     * properties, as an HTML hr comes in, see createHorizontalRule).
     */
    boolean isHorizontalRule() {
        return getShapeProps().getHorizontalRule().getOn();
    }
}
