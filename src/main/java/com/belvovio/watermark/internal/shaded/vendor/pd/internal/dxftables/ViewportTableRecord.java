/*
 * Models one DXF viewport table record as 40 typed value holders, each tied to one or more DXF
 * group codes. The constructor fills every field, either through DxfValueFactory.create with a
 * group code, this record and the "AcDbViewportTableRecord" subclass marker, or through
 * Vector2/Point3D.fromCodes followed by bindTo with the same marker and record. After
 * construction, the getters and setters only hand out or replace the stored references. accept
 * hands the record to a DxfVisitor so that callers can process it without type checks.
 */
package com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables;

import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.BoolValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

/**
 * The class holds no logic beyond storage and construction. Each of the 40 fields is assigned
 * exactly once in the constructor, so callers read the values through getters rather than creating
 * them.
 */
public class ViewportTableRecord extends CadModelerBase
{
    /**
     * Created from group code 2 under this record's subclass marker; like every ObjectRef field
     * here, it comes from the factory and is then cast.
     */
    private ObjectRef ownerRef;
    private IntValue flags;
    /**
     * lowerLeft through gridSpacing each combine two group codes that differ by ten: 10 and 20 for
     * lowerLeft, up to 15 and 25 for gridSpacing.
     */
    private Vector2 lowerLeft;
    private Vector2 upperRight;
    private Vector2 viewCenter;
    private Vector2 snapBase;
    private Vector2 snapSpacing;
    private Vector2 gridSpacing;
    /**
     * viewDirection and viewTarget each take three codes spaced by ten, for example 16, 26 and 36
     * for viewDirection.
     */
    private Point3D viewDirection;
    private Point3D viewTarget;
    /**
     * The DoubleProperty fields come from single codes: 42 to 45 for lensLength to viewHeight, 50
     * and 51 for the angles, 146 for elevation, and 141 and 142 for contrast and brightness.
     */
    private DoubleProperty lensLength;
    private DoubleProperty frontClip;
    private DoubleProperty backClip;
    private DoubleProperty viewHeight;
    private DoubleProperty snapAngle;
    private DoubleProperty twistAngle;
    private IntValue circleZoom;
    private ObjectRef description;
    private IntValue renderMode;
    private IntValue viewMode;
    private IntValue ucsPerViewport;
    /**
     * The three UCS points use codes in the hundreds spaced by ten, such as 110, 120 and 130 for
     * ucsOrigin.
     */
    private Point3D ucsOrigin;
    private Point3D ucsXAxis;
    private Point3D ucsYAxis;
    private ObjectRef ucsTableRef;
    private ObjectRef baseUcsRef;
    private IntValue orthographicType;
    private DoubleProperty elevation;
    private IntValue shadePlotMode;
    private IntValue gridMajor;
    private ObjectRef backgroundRef;
    private ObjectRef shadeRef;
    private ObjectRef visualStyleRef;
    /**
     * lightingEnabled is the only BoolValue (code 292) and ambientColor the only ColorValue (code
     * 421). If the factory returns another type for either code, the cast fails when the record is
     * built.
     */
    private BoolValue lightingEnabled;
    private IntValue defaultLighting;
    private DoubleProperty brightness;
    private DoubleProperty contrast;
    private IntValue colorIndex;
    private ColorValue ambientColor;
    private ObjectRef sunRef;

    /**
     * Returns the stored instance itself, not a copy. Changes made through it therefore act on the
     * value this record holds.
     */
    public ObjectRef getOwnerRef() {
        return this.ownerRef;
    }
    
    /**
     * Stores the argument as given, with no null check and no binding. The same holds for every
     * setter in this class.
     */
    public void setOwnerRef(final ObjectRef ownerRef) {
        this.ownerRef = ownerRef;
    }
    
    public IntValue getFlags() {
        return this.flags;
    }
    
    public void setFlags(final IntValue flags) {
        this.flags = flags;
    }
    
    public Vector2 getLowerLeft() {
        return this.lowerLeft;
    }
    
    /**
     * Binding is not done here. The constructor calls bindTo on the value afterwards, so a Vector2
     * set later through this method is stored without that call unless the caller makes it.
     */
    public void setLowerLeft(final Vector2 lowerLeft) {
        this.lowerLeft = lowerLeft;
    }
    
    public Vector2 getUpperRight() {
        return this.upperRight;
    }
    
    public void setUpperRight(final Vector2 upperRight) {
        this.upperRight = upperRight;
    }
    
    public Vector2 getViewCenter() {
        return this.viewCenter;
    }
    
    public void setViewCenter(final Vector2 viewCenter) {
        this.viewCenter = viewCenter;
    }
    
    public Vector2 getSnapBase() {
        return this.snapBase;
    }
    
    public void setSnapBase(final Vector2 snapBase) {
        this.snapBase = snapBase;
    }
    
    public Vector2 getSnapSpacing() {
        return this.snapSpacing;
    }
    
    public void setSnapSpacing(final Vector2 snapSpacing) {
        this.snapSpacing = snapSpacing;
    }
    
    public Vector2 getGridSpacing() {
        return this.gridSpacing;
    }
    
    public void setGridSpacing(final Vector2 gridSpacing) {
        this.gridSpacing = gridSpacing;
    }
    
    public Point3D getViewDirection() {
        return this.viewDirection;
    }
    
    public void setViewDirection(final Point3D viewDirection) {
        this.viewDirection = viewDirection;
    }
    
    public Point3D getViewTarget() {
        return this.viewTarget;
    }
    
    public void setViewTarget(final Point3D viewTarget) {
        this.viewTarget = viewTarget;
    }
    
    public DoubleProperty getLensLength() {
        return this.lensLength;
    }
    
    public void setLensLength(final DoubleProperty lensLength) {
        this.lensLength = lensLength;
    }
    
    public DoubleProperty getFrontClip() {
        return this.frontClip;
    }
    
    public void setFrontClip(final DoubleProperty frontClip) {
        this.frontClip = frontClip;
    }
    
    public DoubleProperty getBackClip() {
        return this.backClip;
    }
    
    public void setBackClip(final DoubleProperty backClip) {
        this.backClip = backClip;
    }
    
    public DoubleProperty getViewHeight() {
        return this.viewHeight;
    }
    
    public void setViewHeight(final DoubleProperty viewHeight) {
        this.viewHeight = viewHeight;
    }
    
    public DoubleProperty getSnapAngle() {
        return this.snapAngle;
    }
    
    public void setSnapAngle(final DoubleProperty snapAngle) {
        this.snapAngle = snapAngle;
    }
    
    public DoubleProperty getTwistAngle() {
        return this.twistAngle;
    }
    
    public void setTwistAngle(final DoubleProperty twistAngle) {
        this.twistAngle = twistAngle;
    }
    
    public IntValue getCircleZoom() {
        return this.circleZoom;
    }
    
    public void setCircleZoom(final IntValue circleZoom) {
        this.circleZoom = circleZoom;
    }
    
    public void setDescription(final ObjectRef description) {
        this.description = description;
    }
    
    public IntValue getRenderMode() {
        return this.renderMode;
    }
    
    public void setRenderMode(final IntValue renderMode) {
        this.renderMode = renderMode;
    }
    
    public void setViewMode(final IntValue viewMode) {
        this.viewMode = viewMode;
    }
    
    public void setUcsPerViewport(final IntValue ucsPerViewport) {
        this.ucsPerViewport = ucsPerViewport;
    }
    
    public Point3D getUcsOrigin() {
        return this.ucsOrigin;
    }
    
    public void setUcsOrigin(final Point3D ucsOrigin) {
        this.ucsOrigin = ucsOrigin;
    }
    
    public Point3D getUcsXAxis() {
        return this.ucsXAxis;
    }
    
    public void setUcsXAxis(final Point3D ucsXAxis) {
        this.ucsXAxis = ucsXAxis;
    }
    
    public Point3D getUcsYAxis() {
        return this.ucsYAxis;
    }
    
    public void setUcsYAxis(final Point3D ucsYAxis) {
        this.ucsYAxis = ucsYAxis;
    }
    
    public void setUcsTableRef(final ObjectRef ucsTableRef) {
        this.ucsTableRef = ucsTableRef;
    }
    
    public void setBaseUcsRef(final ObjectRef baseUcsRef) {
        this.baseUcsRef = baseUcsRef;
    }
    
    public IntValue getOrthographicType() {
        return this.orthographicType;
    }
    
    public void setOrthographicType(final IntValue orthographicType) {
        this.orthographicType = orthographicType;
    }
    
    public DoubleProperty getElevation() {
        return this.elevation;
    }
    
    public void setElevation(final DoubleProperty elevation) {
        this.elevation = elevation;
    }
    
    public void setShadePlotMode(final IntValue shadePlotMode) {
        this.shadePlotMode = shadePlotMode;
    }
    
    public IntValue getGridMajor() {
        return this.gridMajor;
    }
    
    public void setGridMajor(final IntValue gridMajor) {
        this.gridMajor = gridMajor;
    }
    
    public void setBackgroundRef(final ObjectRef backgroundRef) {
        this.backgroundRef = backgroundRef;
    }
    
    public void setShadeRef(final ObjectRef shadeRef) {
        this.shadeRef = shadeRef;
    }
    
    public void setVisualStyleRef(final ObjectRef visualStyleRef) {
        this.visualStyleRef = visualStyleRef;
    }
    
    public BoolValue getLightingEnabled() {
        return this.lightingEnabled;
    }
    
    public void setLightingEnabled(final BoolValue lightingEnabled) {
        this.lightingEnabled = lightingEnabled;
    }
    
    public IntValue getDefaultLighting() {
        return this.defaultLighting;
    }
    
    public void setDefaultLighting(final IntValue defaultLighting) {
        this.defaultLighting = defaultLighting;
    }
    
    public DoubleProperty getBrightness() {
        return this.brightness;
    }
    
    public void setBrightness(final DoubleProperty brightness) {
        this.brightness = brightness;
    }
    
    public DoubleProperty getContrast() {
        return this.contrast;
    }
    
    public void setContrast(final DoubleProperty contrast) {
        this.contrast = contrast;
    }
    
    public IntValue getColorIndex() {
        return this.colorIndex;
    }
    
    public void setColorIndex(final IntValue colorIndex) {
        this.colorIndex = colorIndex;
    }
    
    public void setAmbientColor(final ColorValue ambientColor) {
        this.ambientColor = ambientColor;
    }
    
    public void setSunRef(final ObjectRef sunRef) {
        this.sunRef = sunRef;
    }
    
    /**
     * The order inside the constructor matters for the composite values: each is first stored
     * through its setter and then fetched through its getter to be bound.
     */
    public ViewportTableRecord() {
        // every value is created for its DXF group code(s) and bound to this record under the subclass marker
        final String subclass = "AcDbViewportTableRecord";
        // The factory result is cast to the field's type. A mismatch between the type the factory
        // produces for a code and the type expected here throws ClassCastException, which aborts
        // construction of the record.
        this.setOwnerRef((ObjectRef)DxfValueFactory.create(2, this, subclass));
        this.setFlags((IntValue)DxfValueFactory.create(70, this, subclass));
        // The setter must run before the next line, because bindTo is reached through
        // getLowerLeft. Swapping the two lines would call bindTo on a null field and throw
        // NullPointerException.
        this.setLowerLeft(Vector2.fromCodes(10, 20));
        this.getLowerLeft().bindTo(subclass, this);
        this.setUpperRight(Vector2.fromCodes(11, 21));
        this.getUpperRight().bindTo(subclass, this);
        this.setViewCenter(Vector2.fromCodes(12, 22));
        this.getViewCenter().bindTo(subclass, this);
        this.setSnapBase(Vector2.fromCodes(13, 23));
        this.getSnapBase().bindTo(subclass, this);
        this.setSnapSpacing(Vector2.fromCodes(14, 24));
        this.getSnapSpacing().bindTo(subclass, this);
        this.setGridSpacing(Vector2.fromCodes(15, 25));
        this.getGridSpacing().bindTo(subclass, this);
        // Point3D.fromCodes takes three codes where Vector2.fromCodes takes two. Otherwise the
        // set-then-bind pattern is the same as for the Vector2 fields above.
        this.setViewDirection(Point3D.fromCodes(16, 26, 36));
        this.getViewDirection().bindTo(subclass, this);
        this.setViewTarget(Point3D.fromCodes(17, 27, 37));
        this.getViewTarget().bindTo(subclass, this);
        this.setLensLength((DoubleProperty)DxfValueFactory.create(42, this, subclass));
        this.setFrontClip((DoubleProperty)DxfValueFactory.create(43, this, subclass));
        this.setBackClip((DoubleProperty)DxfValueFactory.create(44, this, subclass));
        this.setViewHeight((DoubleProperty)DxfValueFactory.create(45, this, subclass));
        this.setSnapAngle((DoubleProperty)DxfValueFactory.create(50, this, subclass));
        this.setTwistAngle((DoubleProperty)DxfValueFactory.create(51, this, subclass));
        // circleZoom uses code 72, while flags, viewMode, ucsPerViewport and orthographicType use
        // 70, 71, 74 and 79. Every IntValue here is cast from the factory result in the same way.
        this.setCircleZoom((IntValue)DxfValueFactory.create(72, this, subclass));
        this.setDescription((ObjectRef)DxfValueFactory.create(1, this, subclass));
        this.setRenderMode((IntValue)DxfValueFactory.create(281, this, subclass));
        this.setViewMode((IntValue)DxfValueFactory.create(71, this, subclass));
        this.setUcsPerViewport((IntValue)DxfValueFactory.create(74, this, subclass));
        // The UCS origin and axes repeat the set-then-bind sequence with codes in the hundreds.
        // Each setter precedes its getter call for the same reason as lowerLeft.
        this.setUcsOrigin(Point3D.fromCodes(110, 120, 130));
        this.getUcsOrigin().bindTo(subclass, this);
        this.setUcsXAxis(Point3D.fromCodes(111, 121, 131));
        this.getUcsXAxis().bindTo(subclass, this);
        this.setUcsYAxis(Point3D.fromCodes(112, 122, 132));
        this.getUcsYAxis().bindTo(subclass, this);
        // Codes 345 and 346 create the two UCS references. Like the other ObjectRef values they
        // receive this record and the subclass marker at creation.
        this.setUcsTableRef((ObjectRef)DxfValueFactory.create(345, this, subclass));
        this.setBaseUcsRef((ObjectRef)DxfValueFactory.create(346, this, subclass));
        this.setOrthographicType((IntValue)DxfValueFactory.create(79, this, subclass));
        this.setElevation((DoubleProperty)DxfValueFactory.create(146, this, subclass));
        this.setShadePlotMode((IntValue)DxfValueFactory.create(170, this, subclass));
        this.setGridMajor((IntValue)DxfValueFactory.create(61, this, subclass));
        this.setBackgroundRef((ObjectRef)DxfValueFactory.create(332, this, subclass));
        this.setShadeRef((ObjectRef)DxfValueFactory.create(333, this, subclass));
        this.setVisualStyleRef((ObjectRef)DxfValueFactory.create(348, this, subclass));
        this.setLightingEnabled((BoolValue)DxfValueFactory.create(292, this, subclass));
        this.setDefaultLighting((IntValue)DxfValueFactory.create(282, this, subclass));
        // Contrast is created before brightness here, taking code 141, while brightness takes 142.
        // Their declaration order in the field list is the reverse.
        this.setContrast((DoubleProperty)DxfValueFactory.create(141, this, subclass));
        this.setBrightness((DoubleProperty)DxfValueFactory.create(142, this, subclass));
        this.setColorIndex((IntValue)DxfValueFactory.create(63, this, subclass));
        this.setAmbientColor((ColorValue)DxfValueFactory.create(421, this, subclass));
        // After this call, all 40 fields hold whatever the factory or fromCodes produced. No field
        // is left at its default null unless one of those calls itself returned null.
        this.setSunRef((ObjectRef)DxfValueFactory.create(431, this, subclass));
    }
    
    /**
     * Double dispatch: passing this record's own type selects the visitor's overload for
     * ViewportTableRecord rather than a general CadModelerBase one.
     */
    @Override
    public void accept(final DxfVisitor dxfVisitor) {
        // Nothing else happens here. Any walk over the record's bound values is left to the
        // visitor's overload.
        dxfVisitor.visit(this);
    }
}
