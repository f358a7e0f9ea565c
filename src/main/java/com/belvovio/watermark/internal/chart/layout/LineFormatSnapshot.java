/*
 * Keeps a tracked copy of a line's properties and a FillFormat2, implementing the
 * CachedShapeRenderer hooks so the base class can load, compare, copy and apply them. Every
 * property starts at an unset marker (-1 or NaN). loadFromLine fills the properties from a
 * LineFormat2. applyLineProperties then overlays a fill reset and arrowhead styles from a shape's
 * style. Where a line's format is inherited, resolveFormat chooses the source by the kind of
 * parent object: a presentation line style, a parent group's format, a table cell border or text
 * frame line, or one of two shared default snapshots.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;

class LineFormatSnapshot extends CachedShapeRenderer implements LineFormatSource
{
    /**
     * These initial values are replaced by initDefaults in both constructors.
     */
    private TrackableValue<Double> width = new TrackableValue<Double>();
    private TrackableValue<Byte> dashStyle = new TrackableValue<Byte>();
    TrackableArray<Float> customDashPattern = new TrackableArray<Float>();
    TrackableValue<Byte> capStyle = new TrackableValue<Byte>();
    TrackableValue<Byte> style = new TrackableValue<Byte>();
    TrackableValue<Byte> alignment = new TrackableValue<Byte>();
    TrackableValue<Byte> joinStyle = new TrackableValue<Byte>();
    TrackableValue<Float> miterLimit = new TrackableValue<Float>();
    TrackableValue<Byte> beginArrowheadStyle = new TrackableValue<Byte>();
    TrackableValue<Byte> endArrowheadStyle = new TrackableValue<Byte>();
    TrackableValue<Byte> beginArrowheadWidth = new TrackableValue<Byte>();
    TrackableValue<Byte> endArrowheadWidth = new TrackableValue<Byte>();
    TrackableValue<Byte> beginArrowheadLength = new TrackableValue<Byte>();
    TrackableValue<Byte> endArrowheadLength = new TrackableValue<Byte>();
    /**
     * Fill part of the snapshot. equalsFormat compares it, and applyFill and applyFillBounds use
     * it.
     */
    FillFormat2 fillFormat4;

    LineFormatSnapshot(LineFormat2 format)
    {
        super(format);
        initDefaults();
    }

    LineFormatSnapshot(ShapeSourceProvider ownerShape)
    {
        super(ownerShape);
        initDefaults();
    }

    /**
     * Puts every property at its unset marker and creates a new fill. It runs after the base
     * constructor and replaces the field initialisers above.
     */
    private void initDefaults()
    {
        width = new TrackableValue<Double>(Double.NaN);
        dashStyle = new TrackableValue<Byte>((byte) -1);
        customDashPattern = new TrackableArray<Float>(null);
        capStyle = new TrackableValue<Byte>((byte) -1);
        style = new TrackableValue<Byte>((byte) -1);
        alignment = new TrackableValue<Byte>((byte) -1);
        joinStyle = new TrackableValue<Byte>((byte) -1);
        miterLimit = new TrackableValue<Float>(Float.NaN);
        beginArrowheadStyle = new TrackableValue<Byte>((byte) -1);
        endArrowheadStyle = new TrackableValue<Byte>((byte) -1);
        beginArrowheadWidth = new TrackableValue<Byte>((byte) -1);
        endArrowheadWidth = new TrackableValue<Byte>((byte) -1);
        beginArrowheadLength = new TrackableValue<Byte>((byte) -1);
        endArrowheadLength = new TrackableValue<Byte>((byte) -1);
        fillFormat4 = new FillFormat2();
    }

    /** Brings the values up to date with the line format they are taken from. */
    final void sync()
    {
        updateIfChanged();
    }

    /**
     * Returns one shared static instance on every call. Any change to it would show in every
     * format that resolves to it.
     */
    LineFormatSnapshot getSolidDefault()
    {
        return DEFAULT_SOLID;
    }

    final LineFormatSnapshot getDashedDefault()
    {
        return DEFAULT_DASHED;
    }

    /**
     * Builds the fully specified fallback. It uses fill type 0, width 0.75, cap style 2 and miter
     * limit 10, sets arrowhead widths and lengths to 1, and sets all other styles to 0. The null
     * argument is passed to the base constructor.
     */
    static LineFormatSnapshot createSolidDefault()
    {
        LineFormatSnapshot defaults = new LineFormatSnapshot((LineFormat2) null);
        defaults.fillFormat4.fillType = 0;
        defaults.fillFormat4.getGradientFill().setColor(Color2.getForeground());
        defaults.fillFormat4.getPictureFillFormat().foreColor.setColor(Color2.getForeground());
        defaults.fillFormat4.getPictureFillFormat().backColor.setColor(Color2.getBackground());
        defaults.width.setValue(0.75);
        defaults.dashStyle.setValue((byte) 0);
        defaults.customDashPattern.setValue(null);
        defaults.capStyle.setValue((byte) 2);
        defaults.style.setValue((byte) 0);
        defaults.alignment.setValue((byte) 0);
        defaults.joinStyle.setValue((byte) 0);
        defaults.miterLimit.setValue(10.0F);
        defaults.beginArrowheadStyle.setValue((byte) 0);
        defaults.endArrowheadStyle.setValue((byte) 0);
        defaults.beginArrowheadWidth.setValue((byte) 1);
        defaults.endArrowheadWidth.setValue((byte) 1);
        defaults.beginArrowheadLength.setValue((byte) 1);
        defaults.endArrowheadLength.setValue((byte) 1);
        return defaults;
    }

    /**
     * Uses the same values as createSolidDefault except fill type 1 and join style 2.
     */
    static LineFormatSnapshot createDashedDefault()
    {
        LineFormatSnapshot defaults = new LineFormatSnapshot((LineFormat2) null);
        defaults.fillFormat4.fillType = 1;
        defaults.fillFormat4.getGradientFill().setColor(Color2.getForeground());
        defaults.fillFormat4.getPictureFillFormat().foreColor.setColor(Color2.getForeground());
        defaults.fillFormat4.getPictureFillFormat().backColor.setColor(Color2.getBackground());
        defaults.width.setValue(0.75);
        defaults.dashStyle.setValue((byte) 0);
        defaults.customDashPattern.setValue(null);
        defaults.capStyle.setValue((byte) 2);
        defaults.style.setValue((byte) 0);
        defaults.alignment.setValue((byte) 0);
        defaults.joinStyle.setValue((byte) 2);
        defaults.miterLimit.setValue(10.0F);
        defaults.beginArrowheadStyle.setValue((byte) 0);
        defaults.endArrowheadStyle.setValue((byte) 0);
        defaults.beginArrowheadWidth.setValue((byte) 1);
        defaults.endArrowheadWidth.setValue((byte) 1);
        defaults.beginArrowheadLength.setValue((byte) 1);
        defaults.endArrowheadLength.setValue((byte) 1);
        return defaults;
    }

    /**
     * Chooses the inherited format by the type of the object that getParent returns. A parent of
     * any unmatched type falls back to the solid default.
     */
    LineFormatSnapshot resolveFormat(LineFormat2 seriesLine)
    {
        CellCollection styleDefs = seriesLine.getParent();
        if (TypeUtils.isInstanceOf(styleDefs, DrawingObject.class))
        {
            DrawingObject drawingContext = (DrawingObject) styleDefs;
            // An AutoShape with a shape layout takes its line style from the owner shape's
            // presentation. It falls back to the solid default when the presentation is null or
            // has no style at that index.
            if (TypeUtils.isInstanceOf(drawingContext, AutoShape.class) && ((AutoShape) drawingContext).getShapeLayout() != null)
            {
                ShapeStyleInfo shapeLayout = ((AutoShape) drawingContext).getShapeLayout();
                ShapeLineHolder presentation = (ShapeLineHolder) getOwnerShape().getPresentation();
                if (presentation != null)
                {
                    // the line style index is an unsigned 16-bit value
                    LineFormatSnapshot style = presentation.getLineStyle(shapeLayout.getLineStyleIndex() & 0xffff);
                    return style != null ? style : getSolidDefault();
                }
                else return getSolidDefault();
            }
            else
            {
                // Other drawing objects inherit the format link of their parent group. An object
                // without a parent group gets the solid default.
                DrawingObject parent = drawingContext.getParentGroup();
                return parent != null ? parent.lineFormat.getFormatLink() : getSolidDefault();
            }
        }
        else if (TypeUtils.isInstanceOf(styleDefs, FormatScheme.class))
            return getSolidDefault();
        else if (TypeUtils.isInstanceOf(styleDefs, TableCell.class))
        {
            TableCell cell = (TableCell) styleDefs;
            CellBorderStyle border = null;
            // Reference comparison finds which of the cell's six border lines seriesLine is, then
            // takes the matching border of the cell range. For a line that matches none of them,
            // border stays null.
            if (seriesLine == cell.getBorderLines().getLeft())
                border = cell.getCellRange().getLeftBorder();
            else if (seriesLine == cell.getBorderLines().getTop())
                border = cell.getCellRange().getTopBorder();
            else if (seriesLine == cell.getBorderLines().getRight())
                border = cell.getCellRange().getRightBorder();
            else if (seriesLine == cell.getBorderLines().getBottom())
                border = cell.getCellRange().getBottomBorder();
            else if (seriesLine == cell.getBorderLines().getDiagonalDown())
                border = cell.getCellRange().getDiagonalDownBorder();
            else if (seriesLine == cell.getBorderLines().getDiagonalUp())
                border = cell.getCellRange().getDiagonalUpBorder();
            // Fallback order is the resolved range border, then the text frame holder's line.
            // After that, diagonals get the solid default and every other line gets the dashed
            // default.
            if (border != null)
                return border.resolve((SlideBase) cell.getSlide());
            else if (cell.getTextFrameHolder().getLine() != null)
                return ((LineFormat2) cell.getTextFrameHolder().getLine()).getFormatLink();
            else if (seriesLine == cell.getBorderLines().getDiagonalDown() || seriesLine == cell.getBorderLines().getDiagonalUp())
                return getSolidDefault();
            else return getDashedDefault();
        }
        else if (TypeUtils.isInstanceOf(styleDefs, StyleInfo.class))
            return getSolidDefault();
        else return getSolidDefault();
    }

    /**
     * Copies each tracked value through copyValue, then the fill. Unlike loadFromLine, it does not
     * go through the base class.
     */
    void copyFrom(LineFormatSnapshot properties)
    {
        width.copyFrom(properties.width.copyValue());
        dashStyle.copyFrom(properties.dashStyle.copyValue());
        customDashPattern.copyFrom(properties.customDashPattern.copyValue());
        capStyle.copyFrom(properties.capStyle.copyValue());
        style.copyFrom(properties.style.copyValue());
        alignment.copyFrom(properties.alignment.copyValue());
        joinStyle.copyFrom(properties.joinStyle.copyValue());
        miterLimit.copyFrom(properties.miterLimit.copyValue());
        beginArrowheadStyle.copyFrom(properties.beginArrowheadStyle.copyValue());
        endArrowheadStyle.copyFrom(properties.endArrowheadStyle.copyValue());
        beginArrowheadWidth.copyFrom(properties.beginArrowheadWidth.copyValue());
        endArrowheadWidth.copyFrom(properties.endArrowheadWidth.copyValue());
        beginArrowheadLength.copyFrom(properties.beginArrowheadLength.copyValue());
        endArrowheadLength.copyFrom(properties.endArrowheadLength.copyValue());
        fillFormat4.copyFrom(properties.fillFormat4);
    }

    /**
     * The base load runs first. Each setValueIfChanged receives lineFormat as the source along
     * with the value. The custom dash pattern is boxed into Float objects to fit TrackableArray.
     */
    void loadFromLine(LineFormat2 lineFormat)
    {
        super.load(lineFormat);
        width.setValueIfChanged(lineFormat, lineFormat.getWidth());
        dashStyle.setValueIfChanged(lineFormat, lineFormat.getDashStyle());
        customDashPattern.setValueIfChanged(lineFormat, CoreUtils.toFloatObjects(lineFormat.getCustomDashPattern()));
        capStyle.setValueIfChanged(lineFormat, lineFormat.getCapStyle());
        style.setValueIfChanged(lineFormat, lineFormat.getStyle());
        alignment.setValueIfChanged(lineFormat, lineFormat.getAlignment());
        joinStyle.setValueIfChanged(lineFormat, lineFormat.getJoinStyle());
        miterLimit.setValueIfChanged(lineFormat, lineFormat.getMiterLimit());
        beginArrowheadStyle.setValueIfChanged(lineFormat, lineFormat.getBeginArrowheadStyle());
        endArrowheadStyle.setValueIfChanged(lineFormat, lineFormat.getEndArrowheadStyle());
        beginArrowheadWidth.setValueIfChanged(lineFormat, lineFormat.getBeginArrowheadWidth());
        endArrowheadWidth.setValueIfChanged(lineFormat, lineFormat.getEndArrowheadWidth());
        beginArrowheadLength.setValueIfChanged(lineFormat, lineFormat.getBeginArrowheadLength());
        endArrowheadLength.setValueIfChanged(lineFormat, lineFormat.getEndArrowheadLength());
        fillFormat4.loadFrom((DocumentHost) lineFormat.getFill());
    }

    /**
     * Only a parent of type ShapeContext2 contributes. The result is true if the style resets the
     * fill or gives a begin or end arrowhead style, even when the stored value already matched.
     * Arrowhead values of -1 in the style are skipped, so they never overwrite a loaded value.
     */
    boolean applyLineProperties(LineFormat2 internalLineFormat)
    {
        boolean applied = false;
        CellCollection lineProperties = internalLineFormat.getParent();
        if (TypeUtils.isInstanceOf(lineProperties, ShapeContext2.class))
        {
            super.beginApply(internalLineFormat);
            ShapeContext2 styleInfo = TypeUtils.castOrNull(lineProperties, ShapeContext2.class);
            if (styleInfo.getShapeStyle().getLineProperties().resetsFill())
            {
                // A fill reset sets fill type 0, the same value the solid default uses.
                fillFormat4.fillType = 0;
                applied = true;
            }
            if (styleInfo.getShapeStyle().getLineProperties().getBeginArrowheadStyle() != -1)
            {
                beginArrowheadStyle.setValueIfChanged(styleInfo, styleInfo.getShapeStyle().getLineProperties().getBeginArrowheadStyle());
                applied = true;
            }
            if (styleInfo.getShapeStyle().getLineProperties().getEndArrowheadStyle() != -1)
            {
                endArrowheadStyle.setValueIfChanged(styleInfo, styleInfo.getShapeStyle().getLineProperties().getEndArrowheadStyle());
                applied = true;
            }
        }
        return applied;
    }

    @Override
    void applyFill(ColorContext colorContext, ShapeListener pptShape)
    {
        fillFormat4.applyFill(colorContext, pptShape);
    }

    @Override
    void applyFillBounds(ColorContext gLightModel)
    {
        fillFormat4.applyFillBounds(gLightModel);
    }

    /**
     * Compares the fill and all tracked properties. The arrowhead fields are compared through
     * their getters by current value, while the others use valuesEqual on the tracked wrappers.
     */
    boolean equalsFormat(LineFormatSnapshot another)
    {
        if (another == null) return false;
        else
            return
                    fillFormat4.equals(another.fillFormat4)
                            && TrackableValue.valuesEqual(width, another.width)
                            && TrackableValue.valuesEqual(dashStyle, another.dashStyle)
                            && TrackableArray.valuesEqual(customDashPattern, another.customDashPattern)
                            && TrackableValue.valuesEqual(capStyle, another.capStyle)
                            && TrackableValue.valuesEqual(style, another.style)
                            && TrackableValue.valuesEqual(alignment, another.alignment)
                            && TrackableValue.valuesEqual(joinStyle, another.joinStyle)
                            && TrackableValue.valuesEqual(miterLimit, another.miterLimit)
                            && getBeginArrowheadStyle() == another.getBeginArrowheadStyle()
                            && getBeginArrowheadLength() == another.getBeginArrowheadLength()
                            && getBeginArrowheadWidth() == another.getBeginArrowheadWidth()
                            && getEndArrowheadStyle() == another.getEndArrowheadStyle()
                            && getEndArrowheadLength() == another.getEndArrowheadLength()
                            && getEndArrowheadWidth() == another.getEndArrowheadWidth();
    }

    @Override
    public final boolean isEqualTo(LineFormatSource object)
    {
        // Only another LineFormatSnapshot can be equal; any other LineFormatSource gives false.
        LineFormatSnapshot another = TypeUtils.castOrNull(object, LineFormatSnapshot.class);
        if (another == null) return false;
        else return equalsFormat(another);
    }

    @Override
    public final FillFormat2 getFillFormat()
    {
        return fillFormat4;
    }

    @Override
    public final double getWidth()
    {
        return width.getValue();
    }

    @Override
    public final byte getDashStyle()
    {
        return dashStyle.getValue();
    }

    @Override
    public final float[] getCustomDashPattern()
    {
        // Converts the stored Float objects back to a primitive array through
        // CoreUtils.toFloatArray.
        return CoreUtils.toFloatArray(customDashPattern.getValue());
    }

    @Override
    public final byte getCapStyle()
    {
        return capStyle.getValue();
    }

    @Override
    public final byte getStyle()
    {
        return style.getValue();
    }

    @Override
    public final byte getAlignment()
    {
        return alignment.getValue();
    }

    @Override
    public final byte getJoinStyle()
    {
        return joinStyle.getValue();
    }

    @Override
    public final float getMiterLimit()
    {
        return miterLimit.getValue();
    }

    @Override
    public final byte getBeginArrowheadStyle()
    {
        return beginArrowheadStyle.getValue();
    }

    @Override
    public final byte getEndArrowheadStyle()
    {
        return endArrowheadStyle.getValue();
    }

    @Override
    public final byte getBeginArrowheadWidth()
    {
        return beginArrowheadWidth.getValue();
    }

    @Override
    public final byte getEndArrowheadWidth()
    {
        return endArrowheadWidth.getValue();
    }

    @Override
    public final byte getBeginArrowheadLength()
    {
        return beginArrowheadLength.getValue();
    }

    @Override
    public final byte getEndArrowheadLength()
    {
        return endArrowheadLength.getValue();
    }

    /**
     * Created once when the class initialises; getSolidDefault and getDashedDefault hand these
     * out.
     */
    private static final LineFormatSnapshot DEFAULT_SOLID = createSolidDefault();
    private static final LineFormatSnapshot DEFAULT_DASHED = createDashedDefault();

    @Override
    CachedShapeRenderer createSecondary(FormatContainer formatContainer)
    {
        // The container must be a LineFormat2, or the cast throws ClassCastException.
        return resolveFormat((LineFormat2) formatContainer);
    }

    @Override
    CachedShapeRenderer createPrimary()
    {
        // The primary fallback is the shared solid default, the same instance each time.
        return getSolidDefault();
    }

    @Override
    boolean propertiesEqual(Element2 photoPropertiesObject)
    {
        return equalsFormat((LineFormatSnapshot) photoPropertiesObject);
    }

    /**
     * The base class passes untyped objects. This hook and the ones around it cast to the concrete
     * type, so an object of the wrong type fails with ClassCastException.
     */
    @Override
    boolean applyProperties(Object internalObject)
    {
        return applyLineProperties((LineFormat2) internalObject);
    }

    @Override
    void load(Object internalObject)
    {
        loadFromLine((LineFormat2) internalObject);
    }

    @Override
    void assign(Element2 photoPropertiesObject)
    {
        copyFrom((LineFormatSnapshot) photoPropertiesObject);
    }
}
