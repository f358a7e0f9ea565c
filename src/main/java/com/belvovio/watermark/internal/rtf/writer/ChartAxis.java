/*
 * Holds one chart axis's settings, mostly in a PropertyBag under integer keys that typed getters
 * and setters read and write, along with layout state such as bounds, chart and plot-area builder.
 * It picks a scale renderer lazily by axis type. It finds the crossing axis by its secondary id
 * through the plot-area builder. From its own crossing settings and the crossing axis's
 * orientation it derives effective direction, label placement and title position. fitsLabels
 * measures every label against the bounds to decide whether they fit. setChartGroup, setChart and
 * setBounds must be called before any method that reads the crossing axis, the chart or the
 * bounds.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.LegacyFormat;

public class ChartAxis implements TitledElement, LegacyAxis, Cloneable {
    /**
     * Read only through the deprecated LegacyAxis members; deepCopy gives the copy its own copy.
     */
    private LegacyFormat legacyFormat;
    /**
     * Cache of the crossing axis, filled by the first getCrossAxis call or set directly by
     * setCrossAxis.
     */
    private ChartAxis parentAxis;
    /**
     * Chooses the renderer in getRenderer: 1 builds a DateScale, 3 a LogScale or LinearScale, any
     * other value a CategoryScale.
     */
    private int axisType;
    /**
     * Null until getRenderer first builds it, then reused.
     */
    private ScaleBase renderer;
    private PlotAreaBuilder chartGroup;
    /**
     * Layout area read by fitsLabels: its height for vertical axes, its width otherwise, and its
     * width also caps each label's measured width.
     */
    private BrushTransform bounds;
    private Chart chart;
    private boolean displayUnitsEnabled;
    private boolean enlarged;
    private boolean multiLevel;
    private boolean autoReversed;
    /**
     * NaN marks not yet measured; getFontHeight fills it once and does not measure again.
     */
    private float fontHeight = Float.NaN;
    private ContentType legacyTitle;

    /**
     * Only the type and a fresh property bag are set here; the plot-area builder, chart and bounds
     * come later through their setters.
     */
    ChartAxis(final int axisType, final ChartGroup chartGroup) {
        this.properties = new PropertyBag();
        this.axisType = axisType;
    }

    final int getType() {
        return this.axisType;
    }

    final int getCrossesAt()
    {
        // Compared with 0, 1 and 2 in getEffectiveDirection and getCrossing, where 1 and 2 are
        // read against the crossing axis's orientation.
        return (Integer)this.properties.get(4);
    }

    final void setCrossesAt(int value)
    {
        this.properties.set(4, value);
    }

    final double getCrossValue() {
        return (Double)this.properties.get(5);
    }

    final void setCrossValue(double value) {
        this.properties.set(5, value);
    }

    final boolean isHorizontalOrientation() {
        return getScaling().getOrientation() == 0;
    }

    final int getLabelPosition()
    {
        return (Integer)this.properties.get(16);
    }

    final void setLabelPosition(int value)
    {
        this.properties.set(16, value);
    }

    final void setLabelSpacing(int value)
    {
        this.properties.set(17, value);
    }

    final int getTickType()
    {
        return (Integer)this.properties.get(24);
    }

    final void setTickType(int value)
    {
        this.properties.set(24, value);
    }

    final double getMajorUnit()
    {
        return (Double)this.properties.get(12);
    }

    final void setMajorUnit(double value)
    {
        // Zero and negative units are rejected before storing; NaN passes, as any comparison with
        // it is false.
        if (value <= 0D)
            throw new IllegalArgumentException("Valid range of MajorUnit is greater then zero.\r\nParameter name: value");
        this.properties.set(12, value);
    }

    final int getMajorTickMark()
    {
        return (Integer)this.properties.get(13);
    }

    final void setMajorTickMark(int value)
    {
        this.properties.set(13, value);
    }

    final double getMinorUnit()
    {
        return (Double)this.properties.get(14);
    }

    final void setMinorUnit(double value)
    {
        // Same rule as the major unit.
        if (value <= 0D)
            throw new IllegalArgumentException("Valid range of MinorUnit is greater then zero.\r\nParameter name: value");
        this.properties.set(14, value);
    }

    final void setMinorTickMark(int value)
    {
        this.properties.set(15, value);
    }

    final int getAxisPosition()
    {
        return (Integer)this.properties.get(3);
    }

    final void setAxisPosition(int value)
    {
        this.properties.set(3, value);
    }

    final String getTitleText() {
        // Without a title the text is empty, never null.
        if (this.getTitle() == null)
            return "";
        return this.getTitle().getText().getValue();
    }

    final PropertyBag getProperties() {
        return this.properties;
    }

    final int getTickLabelPosition()
    {
        return (Integer)this.properties.get(10);
    }

    final void setTickLabelPosition(int value)
    {
        this.properties.set(10, value);
    }

    final int getLabelRotation()
    {
        return (Integer)this.properties.get(11);
    }

    final void setLabelRotation(int value)
    {
        this.properties.set(11, value);
    }

    final ScaleConfig getScale() {
        Object value;
        return (value = this.properties.get(8)) != null ? (ScaleConfig)value : null;
    }

    final void setScale(ScaleConfig value) {
        // A null scale clears the slot without attaching anything.
        if (value == null) {
            this.properties.set(8, null);
            return;
        }
        // The scale is attached to this axis before it is stored, so it is already bound when
        // getScale returns it.
        value.attachTo(this);
        this.properties.set(8, value);
    }

    final boolean isVisible() {
        return (Boolean)this.properties.get(1);
    }

    final void setVisible(boolean value) {
        this.properties.set(1, value);
    }

    final int getScaleType() {
        return (Integer)this.properties.get(0);
    }

    final void setScaleType(int value) {
        this.properties.set(0, value);
    }

    final int getDirection()
    {
        return (Integer)this.properties.get(2);
    }

    final void setDirection(int value)
    {
        this.properties.set(2, value);
    }

    final int getSecondaryAxisId()
    {
        return (Integer)this.properties.get(6);
    }

    final void setSecondaryAxisId(int value)
    {
        this.properties.set(6, value);
    }

    final int getCrossType()
    {
        return (Integer)this.properties.get(7);
    }

    final void setCrossType(int value)
    {
        this.properties.set(7, value);
    }

    final boolean isAutoScale() {
        return (Boolean)this.properties.get(9);
    }

    final void setAutoScale(boolean value) {
        this.properties.set(9, value);
    }

    final ShapeStyle getMajorGridlines() {
        Object value;
        return (value = this.properties.get(18)) != null ? (ShapeStyle)value : null;
    }

    final void setMajorGridlines(ShapeStyle value) {
        this.properties.set(18, value);
    }

    final ShapeStyle getMinorGridlines() {
        Object value;
        return (value = this.properties.get(19)) != null ? (ShapeStyle)value : null;
    }

    final void setMinorGridlines(ShapeStyle value) {
        this.properties.set(19, value);
    }

    final void setReversed(boolean value) {
        this.properties.set(20, value);
    }

    final AxisScaling getScaling() {
        return (AxisScaling)this.properties.get(22);
    }

    final ShapeStyle getAxisLine() {
        return (ShapeStyle)this.properties.get(23);
    }

    final int getLabelDistance() {
        return (Integer)this.properties.get(25);
    }

    final void setLabelDistance(int value) {
        this.properties.set(25, value);
    }

    final int getMarkPosition() {
        return (Integer)this.properties.get(26);
    }

    final void setMarkPosition(int value) {
        this.properties.set(26, value);
    }

    final ChartTitle getTitle() {
        Object value;
        return (value = this.properties.get(21)) != null ? (ChartTitle)value : null;
    }

    final void setTitle(ChartTitle value) {
        this.properties.set(21, value);
    }

    final TextFormat getTitleFormat() {
        return (TextFormat)this.properties.get(27);
    }

    @Override
    @Deprecated
    public void ensureTitle(Chart chart)
    {
        // Only a legacy title that exists but has no text gets the default text; an absent title
        // stays absent.
        if (this.legacyTitle != null && this.legacyTitle.getText() == null)
            this.legacyTitle.setText(ChartUtil.text("Axis Title"));
    }

    @Override
    @Deprecated
    public ContentType getLegacyTitle()
    {
        return this.legacyTitle;
    }

    @Override
    @Deprecated
    public void setLegacyTitle(ContentType title)
    {
        this.legacyTitle = title;
    }

    @Override
    @Deprecated
    public int getTitlePosition()
    {
        // Uses the effective direction, so an axis whose crossing moves it to the other side
        // reports that side's title position; e.g. a stored direction 1 that resolves to 2 gives
        // 3.
        switch (getEffectiveDirection())
        {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 0;
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public boolean getTitleDeleted()
    {
        return false;
    }

    @Override
    @Deprecated
    public boolean isChartTitle()
    {
        return false;
    }

    final ChartAxis deepCopy() {
        ChartAxis copy = (ChartAxis) this.memberwiseClone();
        // The clone's renderer is cleared so it does not share this one; getRenderer then builds a
        // new one for the copy, and this renderer's candidates are copied into it.
        copy.renderer = null; this.getRenderer().copyCandidatesTo(copy.getRenderer());
        if (this.properties != null) {
            // Without this, the copy and the original would share one bag, and a setter on either
            // would change both.
            copy.properties = this.properties.copy();
        }

        if (this.legacyFormat != null) {
            // The legacy format is copied for the same reason.
            copy.legacyFormat = LegacyFormats.copy(this.legacyFormat);
        }

        // Fields not replaced above, such as the cached crossing axis, bounds, chart and plot-area
        // builder, stay shared with the original.
        return copy;
    }

    final boolean fitsLabels(TickLabel[] labels) throws Exception {
        double available = this.isVertical() ? bounds.getHeight() : bounds.getWidth();
        TickLabel[] currentLabels = labels;
        float labelHeight;
        // Both sizes start from the title format's measured height, so a label smaller than that
        // still counts as that size.
        float labelWidth = labelHeight = ChartUtil.measure(this.getTitleFormat(), this.chart, false);

        ChartFont defaultFont = this.chart.getModel().getTextSettings().getFont();
        ColorInfo defaultColor = this.chart.getModel().getTextSettings().getColor();
        // Each label is measured with its width capped at the bounds width.
        float maxLabelSize = bounds.getWidth();
        LabelFormat labelFormat = this.chart.getModel().getLabelFormat();

        // Keeps the largest width and height over all labels, and the space required assumes every
        // label is that big.
        for (TickLabel label : currentLabels) {
            TextMeasure textBounds = TextMeasure.measure(
                ChartUtil.text(label.getStringValue()),
                new MeasureContext(
                    this.getTitleFormat(),
                    this.getAxisLine(),
                    defaultFont,
                    defaultColor,
                    labelFormat,
                    maxLabelSize),
                this.chart,
                true);
            labelWidth = Math.max(textBounds.getSize().getWidth(), labelWidth);
            labelHeight = Math.max(textBounds.getSize().getHeight(), labelHeight);
        }

        // True only for a vertical axis whose plot area has a layout with a mode other than 1;
        // then no title space is reserved.
        boolean autoTitle = (this.isVertical() && this.chartGroup.getLayout() != null && this.chartGroup.getLayout().getMode() != 1);

        float titleSpace = 0;
        if (!autoTitle) {
            // Title space is a default-format text height plus a fixed 153000; a horizontal axis
            // with labels outside also reserves one label width plus twice the model padding.
            titleSpace = ChartUtil.measure(new TextFormat(), this.chart, false) + 153000;
            if (!this.isLabelsInside() && !this.isVertical()) {
                titleSpace += labelWidth + (this.chart.getModel().padding * 2.0F);
            }
        }

        // Example: a vertical axis with 4 labels, a largest height of 20 and title space 100 needs
        // 4*20+100 = 180, and fits when the bounds height is at least 180.
        double required = this.isVertical() ? (labelHeight * labels.length) + titleSpace : (labelWidth * labels.length) + titleSpace;

        RotationProperty angle = (RotationProperty)this.getTitleFormat().getProperties().peek(8);
        // A non-zero rotation on a horizontal axis drops the title space and scales the label
        // total by the cosine; e.g. 300 with title space 100 and a cosine of 0.5 becomes
        // (300-100)*0.5 = 100.
        if (!isVertical() && angle != null && !FloatUtil.isNearZero(angle.getAngle())) {
            required = (required - titleSpace) * Math.cos(angle.getAngle());
        }

        return available >= required;
    }

    final void setChartGroup(final PlotAreaBuilder group) {
        this.chartGroup = group;
    }

    final BrushTransform getBounds() {
        return this.bounds;
    }

    final void setBounds(BrushTransform value) {
        this.bounds = value;
    }

    final Chart getChart() {
        return this.chart;
    }

    final void setChart(Chart value) {
        this.chart = value;
    }

    final ScaleBase getRenderer() {
        // Chosen once from axisType and, for type 3, from whether the scaling has a log base;
        // changing either later keeps the old renderer until the field is cleared, as deepCopy
        // does.
        if (this.renderer == null) {
            this.renderer =
                this.axisType == 1 ? new DateScale(this) :
                    this.axisType == 3 ? (this.hasLogBase() ? new LogScale(this) : new LinearScale(this)) :
                        new CategoryScale(this);
        }

        return this.renderer;
    }

    final boolean isVertical() {
        // Reads the stored direction, not getEffectiveDirection: 1 and 2 count as vertical, any
        // other value as horizontal.
        return this.getDirection() == 1 || this.getDirection() == 2;
    }

    final ChartAxis getCrossAxis() {
        // The lookup by secondary axis id runs only while nothing is cached, and it needs
        // setChartGroup to have been called first.
        if (parentAxis == null) {
            parentAxis = this.chartGroup.findAxis(this.getSecondaryAxisId());
        }

        return parentAxis;
    }

    final void setCrossAxis(ChartAxis value) {
        parentAxis = value;
    }

    final boolean isLabelsInside() {
        // When true, fitsLabels reserves no label width in its title space.
        return (this.getCrossAxis().getCrossType() == 0 &&
            (this.axisType == 0 || this.axisType == 1));
    }

    final boolean isTickBetween() {
        return this.getTickType() == 3;
    }

    final boolean isLabelOutside() {
        boolean direction = this.getEffectiveDirection() == 1 || this.getEffectiveDirection() == 0;

        // Which tick type counts as min and which as max swaps with the crossing axis's
        // orientation.
        boolean min = this.getCrossAxis().isHorizontalOrientation() ?
            this.getTickType() == 1 :
            this.getTickType() == 0;

        boolean max = this.getCrossAxis().isHorizontalOrientation() ?
            this.getTickType() == 0 :
            this.getTickType() == 1;

        // Example: effective direction 1, crossing orientation 0 and tick type 1 make min true and
        // max false, so the result is false; tick type 0 makes max true and the result true.
        return (direction && !min) || max;
    }

    final int getEffectiveDirection() {

        // Crossing at 1 against a crossing orientation of 1, or at 2 against 0, moves direction 1
        // to 2 and 0 to 3; the mirrored pairs below move 2 to 1 and 3 to 0.
        if ((this.getCrossesAt() == 1
            && this.getCrossAxis().getScaling().getOrientation() == 1)
            || (this.getCrossesAt() == 2 &&
            this.getCrossAxis().getScaling().getOrientation() == 0)) {

            if (this.getDirection() == 1)
                return 2;
            if (this.getDirection() == 0)
                return 3;
        }
        if ((this.getCrossesAt() == 2 &&
            this.getCrossAxis().getScaling().getOrientation() == 1)
            || (this.getCrossesAt() == 1
            && this.getCrossAxis().getScaling().getOrientation() == 0)) {

            if (this.getDirection() == 2)
                return 1;
            if (this.getDirection() == 3)
                return 0;
        }

        // Crossing at 0 moves only direction 2, and only when the crossing axis has orientation 1;
        // e.g. crossesAt 0, direction 2 and orientation 1 give 1.
        if (this.getCrossesAt() == 0 && this.getDirection() == 2 && this.getCrossAxis().getScaling().getOrientation() == 1) {
            return 1;
        }

        // Every other combination keeps the stored direction; e.g. crossesAt 1, direction 2 and
        // crossing orientation 1 stay 2.
        return this.getDirection();
    }

    final boolean isFixedTicks() {
        Object value = null;
        // peek is used so a missing tick type reads as not fixed; only the value 2 counts as
        // fixed.
        return (value = this.properties.peek(24)) != null && (Integer)value == 2;
    }

    final boolean isDisplayUnitsEnabled() {
        return displayUnitsEnabled;
    }

    final void setDisplayUnitsEnabled(boolean value) {
        displayUnitsEnabled = value;
    }

    final boolean isMultiLevel() {
        return multiLevel;
    }

    final void setMultiLevel(boolean value) {
        multiLevel = value;
    }

    final boolean isAutoReversed() {
        return autoReversed;
    }

    final void setAutoReversed(boolean value) {
        autoReversed = value;
    }

    final float getFontHeight() throws Exception {
        // Measured once, with the title format and chart current at the first call; later changes
        // to either are not seen.
        if (Float.isNaN(fontHeight)) {
            fontHeight = ChartUtil.measure(this.getTitleFormat(), this.chart, false);
        }

        return fontHeight;
    }

    final float getLabelSize() throws Exception {
        return this.getFontHeight() / 4.0f;
    }

    final float getLabelSpacing() throws Exception {
        // Adds a share of the font height that grows with rotation; e.g. height 12 and rotation 50
        // give 12/4 + 12*0.25 = 6.
        return getFontHeight() / 4.0f + getFontHeight() * (this.getLabelRotation() / 200.0f);
    }

    final double getScaleFactor() {
        // Without a scale the factor is 1.0, so callers can multiply by it in every case.
        return this.getScale() != null ? this.getScale().getFactor() : 1.0;
    }

    final boolean hasLogBase() {
        // A NaN log base means no log scale; any other value, zero included, counts as
        // logarithmic.
        return !Double.isNaN(this.getScaling().getLogBase());
    }

    final boolean isEnlarged() {
        return enlarged;
    }

    final void setEnlarged(boolean value) {
        enlarged = value;
    }

    @Override
    @Deprecated
    public LegacyFormat getLegacyFormat() {
        return legacyFormat;
    }

    @Override
    @Deprecated
    public void setLegacyFormat(LegacyFormat legacyFormat) {
        this.legacyFormat = legacyFormat;
    }

    protected Object memberwiseClone() {
        // A field-by-field shallow copy; the class implements Cloneable, and the catch only wraps
        // the checked exception in an unchecked one.
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Holds the settings that the typed accessors read and write under integer keys; deepCopy
     * gives each copy its own bag.
     */
    private PropertyBag properties;

    // What the chart reader gives the axis besides its property bag (AxisReader).
    private int id;
    private int baseUnit;
    private int majorTimeUnit;
    private LabelFormat labelFormat;
    /**
     * Set to the JVM default locale when the axis is created.
     */
    private java.util.Locale formatProvider = java.util.Locale.getDefault();
    private ChartElement labelElement;

    /** The axis's id (c:axId), which the chart groups and the crossing axis name it by. */
    final int getId() {
        return this.id;
    }

    final void setId(int value) {
        this.id = value;
    }

    final void setScaling(AxisScaling value) {
        this.properties.set(22, value);
    }

    final void setAxisLine(ShapeStyle value) {
        this.properties.set(23, value);
    }

    final void setTitleFormat(TextFormat value) {
        this.properties.set(27, value);
    }

    /** The text format of the axis's labels (c:txPr), the one its title is measured with. */
    final TextFormat getTextProperties() {
        // Returns the same object as getTitleFormat, since both read key 27.
        return this.getTitleFormat();
    }

    /** The base time unit of a date axis (21.2.2.8 baseTimeUnit: 1 days, 2 months, 3 years; 0 automatic). */
    final int getBaseUnit() {
        return this.baseUnit;
    }

    final void setBaseUnit(int value) {
        this.baseUnit = value;
    }

    /** The time unit of a date axis's major unit (21.2.2.96 majorTimeUnit; 0 automatic). */
    final int getMajorTimeUnit() {
        return this.majorTimeUnit;
    }

    final void setMajorTimeUnit(int value) {
        this.majorTimeUnit = value;
    }

    /** The number format of the axis's labels (21.2.2.121 numFmt). */
    final LabelFormat getFormatSettings() {
        return this.labelFormat;
    }

    final void setFormatSettings(LabelFormat value) {
        this.labelFormat = value;
    }

    final LabelFormat getLabelSettings() {
        // Reads the same field as getFormatSettings.
        return this.labelFormat;
    }

    /** The format code of the labels; General where the axis gives none. */
    final String getNumberFormat() {
        return this.labelFormat != null ? this.labelFormat.getFormatCode() : LabelFormat.GENERAL;
    }

    /** The culture the labels are formatted for. */
    final java.util.Locale getFormatProvider() {
        return this.formatProvider;
    }

    final void setFormatProvider(java.util.Locale value) {
        this.formatProvider = value;
    }

    /** The element the axis's labels belong to (of the axis's chart). */
    final ChartElement getLabelElement() {
        // Created on first use, with the chart set at that moment as its owner; a later setChart
        // does not change that owner.
        if (this.labelElement == null) {
            this.labelElement = new ChartElement();
            this.labelElement.setOwner(this.chart);
        }
        return this.labelElement;
    }

    /** Whether the axis's values run from its maximum (21.2.2.138 orientation maxMin). */
    final boolean isReversed() {
        return this.getScaling().getOrientation() == 0;
    }

    final boolean isLogarithmic() {
        return this.hasLogBase();
    }

    /**
     * Whether the scale has a tick after its last value: a category, date or series axis that the
     * value axis crosses between categories (21.2.2.31 crossBetween between).
     */
    final boolean hasEndTick() {
        // The null check makes an unmatched secondary id give false rather than failing.
        return this.axisType != 3 && this.getCrossAxis() != null && this.getCrossAxis().getCrossType() == 0;
    }

    /**
     * Where this axis crosses the other and the other this one: the value of the other it crosses
     * at (NaN where it gives none), its crosses, and the other's crosses as 0 its maximum, 1 its
     * minimum, 2 its value.
     */
    final AxisCrossing getCrossing() {
        // Read raw so that a missing or non-Double value becomes NaN instead of being unboxed.
        Object at = this.properties.get(5);
        double crossesAt = at instanceof Double ? (Double) at : Double.NaN;
        ChartAxis cross = this.getCrossAxis();
        // Without a crossing axis this reads as 0, which maps to 2 below; a crossing axis that
        // crosses at 1 gives 0.
        int other = cross != null ? cross.getCrossesAt() : 0;
        return new AxisCrossing(crossesAt, this.getCrossesAt(), other == 1 ? 0 : other == 2 ? 1 : 2);
    }

    /** The scale of the axis this one crosses. */
    final ScaleBase getCrossScale() {
        // Requires the crossing axis to be found; there is no null check here.
        return this.getCrossAxis().getRenderer();
    }
}
