package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartTitle;

class ChartAxis {
    private TitleLayout title;
    private Axis axis;
    private boolean horizontalLabels = true;
    private boolean numberFormatLinked;
    private int scaling;
    private boolean automaticMajorUnit = true;
    private boolean automaticMinorUnit = true;
    private double minorUnit;
    private double majorUnit;
    private int tickLabelSpacing = 1;
    private boolean automaticTickLabelSpacing = true;
    private int baseUnitScale = 1;
    private TitleLayout listener;
    private final ChartCategoryLayout chart;
    float plotX = 0.0f;
    float plotY = 0.0f;
    float plotWidth = 0.0f;
    float plotHeight = 0.0f;
    float originX = 0.0f;
    float originY = 0.0f;
    ResizableList<Object> pool = new ResizableList<Object>();
    int labelCount = 0;
    boolean labelsVisible = true;
    private IntSize transform = new IntSize();
    private int rotationAngle;
    private int labelPadding;
    private int labelOffset;
    private float crossAt;
    private double minValue;
    private double maxValue;
    private int majorUnitScale;
    private int minorUnitScale;
    float labelWidth;
    float labelHeight;
    // Layout state the axis layouts write and read back.
    int mode;
    // Where the tick labels go: 0 none, 1 the low side, 2 the high side, 3 next to the axis line.
    int labelPosition;
    int labelMode;
    boolean flipped;
    float labelMaxWidth;
    float labelMaxHeight;
    float maxLabelWidth;
    float maxLabelHeight;
    float labelExtent;
    float labelSpan;
    float width;
    float height;
    float offsetX;
    float offsetY;
    // Spaces the axis renderer keeps: between the axis line and its labels (labelGap), between
    // a label row and the next part (gap), between the levels of a multi-level category axis
    // (groupGap), the height of a label row (labelSize) and the width of a date label's box
    // (dateLabelBoxWidth). No part of the chart (ECMA-376 Part 1, 21.2.2) gives them and no step
    // sets them, so they keep the plain value, none.
    float gap;
    float labelGap;
    float groupGap;
    float labelSize;
    float dateLabelBoxWidth;
    // The length the axis renderer keeps from the axis line to where the tick marks' room begins
    // (tickLength); like the spaces above, nothing gives it, so it is none.
    float tickLength;
    // The room before the first tick label: the label offset (c:lblOffset, a percentage of the
    // default distance) of a character's width, which the label measuring sets.
    int startOffset;
    // The widest and tallest tick label, which the axis painter measures and draws labels in.
    int textWidth;
    int textHeight;

    /**
     * A null axis leaves every setting at its default, with no title and a null listener.
     */
    ChartAxis(Axis axis, ChartCategoryLayout chart, int scaling) {
        this.chart = chart;
        if (axis == null) {
            return;
        }
        this.scaling = scaling;
        this.axis = axis;
        if (axis.hasTitle()) {
            this.title = new TitleLayout((ChartTitle) axis.getTitle(), this.chart, false);
        }
        float angle = ((TextFrameFormat) axis.getTextFormat().getTextFrameFormat()).getRotationAngle();
        // -1000 marks an angle that was not set
        if (!FloatExtensions.isNaN(angle) && angle != -1000.0f) {
            // Any explicitly set angle switches to rotated labels. The rounded angle is stored
            // with its sign flipped.
            this.horizontalLabels = false;
            this.setRotationAngle(TypeUtils.roundTo(
                ((TextFrameFormat) axis.getTextFormat().getTextFrameFormat()).getRotationAngle(),
                13) * -1);
        }
        this.setLabelOffset(TypeUtils.roundTo(axis.getLabelOffset(), 8));
        // An empty or "General" format is treated the same as a format linked to the source data.
        if ("".equals(axis.getNumberFormat()) || "General".equals(axis.getNumberFormat()) ||
            axis.isNumberFormatLinkedToSource()) {
            this.numberFormatLinked = true;
        }
        this.setCrossAt(axis.getCrossAt());
        this.setMinValue(axis.getMinValue());
        this.setMaxValue(axis.getMaxValue());
        this.setMajorUnitScale(axis.getMajorUnitScale());
        this.setMinorUnitScale(axis.getMinorUnitScale());
        if (!axis.isAutomaticMajorUnit()) {
            // On a logarithmic axis, a manual major unit below the log base is ignored and the
            // axis falls back to automatic. For example, base 10 with unit 5 becomes automatic.
            if (axis.isLogarithmic() && axis.getMajorUnit() < axis.getLogBase()) {
                this.setAutomaticMajorUnit(true);
            } else {
                // The flag is cleared here because setMajorUnit clears it only for units above
                // zero. Without this, a manual unit of zero would still be treated as automatic.
                this.setAutomaticMajorUnit(false);
                this.setMajorUnit(axis.getMajorUnit());
            }
        }
        if (!axis.isAutomaticMinorUnit()) {
            this.setAutomaticMinorUnit(false);
            this.setMinorUnit(axis.getMinorUnit());
        }
        // Values of zero or below are ignored by the setter, so the default spacing of 1 stays.
        this.setTickLabelSpacing(TypeUtils.roundTo(axis.getTickLabelSpacing(), 10));
        this.setAutomaticTickLabelSpacing(axis.isAutomaticTickLabelSpacing());
        // The listener is created last, after every axis setting has been copied.
        this.listener = new TitleLayout(this);
    }

    public TextFont getChartElement() {
        return this.chart.getChart().getFont(this.axis.getTextFormat());
    }

    /**
     * Example: an em size of 16 at a DPI scale of 1 gives a 12-point font.
     */
    public TextFont getScaledChartElement() {
        float size = this.getChartElement().getEmSize() * 0.75f / ShapeRenderer.getDpiScale();
        return new TextFont(this.getChartElement().getFamily(), size, this.getChartElement().getStyle(), 3);
    }

    public Color2 getChartStyle() {
        Chart chartModel = this.chart.getChart();
        // Chart styles whose index plus one is at most 40 use theme color 0; later styles use
        // theme color 1.
        Color2 themeColor = chartModel.getThemeColor((byte) (chartModel.getStyle() + 1 <= 40 ? 0 : 1)).copy();
        return chartModel.resolveFillColor(this.axis.getTextFormat(), themeColor.copy());
    }

    public IntSize getTransform() {
        return this.transform.copy();
    }

    public void setTransform(IntSize transform) {
        this.transform = transform.copy();
    }

    public int getRotationAngle() {
        return this.rotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * The rotation of the tick labels, in degrees (see getRotationAngle).
     */
    public int getRotationAngle2() {
        return this.getRotationAngle();
    }

    TitleLayout getTitle() {
        return this.title;
    }

    Axis getAxisModel() {
        return this.axis;
    }

    /**
     * The axis model (see getAxisModel), under the name that the labels use.
     */
    Axis getAxis() {
        return this.axis;
    }

    /**
     * The axis model's grid line settings (c:majorGridlines, c:minorGridlines).
     */
    Axis getGridOptions() {
        return this.axis;
    }

    /**
     * The font of the tick labels (see getChartElement).
     */
    public TextFont getTextFont() {
        return this.getChartElement();
    }

    /**
     * The factor of the axis display unit (see getDisplayUnitValue).
     */
    final double getDisplayUnitScale() {
        return this.getDisplayUnitValue();
    }

    /**
     * Draws a major grid line (see drawMajorGridLine).
     */
    public final void drawLine(float x1, float y1, float x2, float y2) {
        this.drawMajorGridLine(x1, y1, x2, y2);
    }

    /**
     * Draws a minor grid line (see drawMinorGridLine).
     */
    public final void drawAlternateLine(float x1, float y1, float x2, float y2) {
        this.drawMinorGridLine(x1, y1, x2, y2);
    }

    boolean isHorizontalLabels() {
        return this.horizontalLabels;
    }

    void setHorizontalLabels(boolean horizontalLabels) {
        this.horizontalLabels = horizontalLabels;
    }

    int getLabelPadding() {
        return this.labelPadding;
    }

    /**
     * The gap between the axis and its labels (see getLabelPadding), as the 3-D axis painter
     * reads it.
     */
    float getLabelDistance() {
        return this.getLabelPadding();
    }

    void setLabelPadding(int labelPadding) {
        this.labelPadding = labelPadding;
    }

    public int getLabelOffset() {
        return this.labelOffset;
    }

    public void setLabelOffset(int labelOffset) {
        this.labelOffset = labelOffset;
    }

    /**
     * Whether the number format is linked to the source data (c:numFmt/@sourceLinked), as
     * isNumberFormatLinked gives it.
     */
    public boolean isNumberFormatLinkedToSource() {
        return isNumberFormatLinked();
    }

    public boolean isNumberFormatLinked() {
        return this.numberFormatLinked;
    }

    public int getAxisType() {
        return this.scaling;
    }

    /**
     * The group of the axis: 0 for the primary axes (types 0 and 2), which read the primary
     * categories, 1 for the secondary ones.
     */
    int getAxisGroup() {
        return this.scaling == 0 || this.scaling == 2 ? 0 : 1;
    }

    /**
     * The axis model must be set. Example with base 10: 1000 maps to 3.
     */
    double toLogScale(double value) {
        return MathUtils.logBase(value, this.getAxisModel().getLogBase());
    }

    /**
     * This is the inverse of toLogScale. Example with base 10: 3 maps back to 1000.
     */
    double fromLogScale(double value) {
        return MathUtils.pow(this.getAxisModel().getLogBase(), value);
    }

    /**
     * The logarithm in the axis' base (see toLogScale), under the name that the label layout uses.
     */
    double toLogValue(double value) {
        return this.toLogScale(value);
    }

    /**
     * A value on the axis' scale: its logarithm on a logarithmic axis, else the value itself.
     */
    double scaleValue(double value) {
        return this.getAxisModel().isLogarithmic() ? this.toLogScale(value) : value;
    }

    /**
     * The inverse of scaleValue.
     */
    double unscaleValue(double value) {
        return this.getAxisModel().isLogarithmic() ? this.fromLogScale(value) : value;
    }

    /**
     * On a logarithmic axis the result is in log units, so it can be compared with other scaled
     * values.
     */
    double getMaxScaled() {
        return (double) (this.getAxisModel().isLogarithmic() ? this.toLogScale(this.getMaxValue()) : this.getMaxValue());
    }

    double getMinScaled() {
        return (double) (this.getAxisModel().isLogarithmic() ? this.toLogScale(this.getMinValue()) : this.getMinValue());
    }

    double getCrossScaled() {
        return (double) (this.getAxisModel().isLogarithmic() ? this.toLogScale((double) this.getCrossAt()) : (double) this.getCrossAt());
    }

    /**
     * The value must be in scaled units. The maximum is applied first, so if the minimum exceeds
     * the maximum the result is the minimum.
     */
    double clampToRange(double value) {
        if (value > this.getMaxScaled()) {
            value = this.getMaxScaled();
        }
        if (value < this.getMinScaled()) {
            value = this.getMinScaled();
        }
        return value;
    }

    float getCrossAt() {
        return this.crossAt;
    }

    void setCrossAt(float crossAt) {
        this.crossAt = crossAt;
    }

    double getMinValue() {
        return this.minValue;
    }

    void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    double getMaxValue() {
        return this.maxValue;
    }

    void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    int getMajorUnitScale() {
        return this.majorUnitScale;
    }

    void setMajorUnitScale(int majorUnitScale) {
        this.majorUnitScale = majorUnitScale;
    }

    int getMinorUnitScale() {
        return this.minorUnitScale;
    }

    void setMinorUnitScale(int minorUnitScale) {
        this.minorUnitScale = minorUnitScale;
    }

    /**
     * Whether the major unit is the layout's to work out (automatic), so a unit it worked out
     * before is dropped when the labels are laid out again.
     */
    boolean shouldResetMajorUnit() {
        return this.automaticMajorUnit;
    }

    /** As shouldResetMajorUnit, for the minor unit. */
    boolean shouldResetMinorUnit() {
        return this.automaticMinorUnit;
    }

    public boolean isAutomaticMajorUnit() {
        return this.automaticMajorUnit;
    }

    public void setAutomaticMajorUnit(boolean automaticMajorUnit) {
        this.automaticMajorUnit = automaticMajorUnit;
    }

    public boolean isAutomaticMinorUnit() {
        return this.automaticMinorUnit;
    }

    public void setAutomaticMinorUnit(boolean automaticMinorUnit) {
        this.automaticMinorUnit = automaticMinorUnit;
    }

    public double getMinorUnit() {
        return this.minorUnit;
    }

    /**
     * Assigning any minor unit, including zero, makes it manual.
     */
    public void setMinorUnit(double minorUnit) {
        this.minorUnit = minorUnit;
        this.setAutomaticMinorUnit(false);
    }

    public double getMajorUnit() {
        return this.majorUnit;
    }

    /**
     * Only a positive unit turns automatic mode off. Zero or a negative value leaves the flag as
     * it was.
     */
    public void setMajorUnit(double majorUnit) {
        this.majorUnit = majorUnit;
        if (majorUnit > 0.0) {
            this.automaticMajorUnit = false;
        }
    }

    public int getTickLabelSpacing() {
        return this.tickLabelSpacing;
    }

    public void setTickLabelSpacing(int tickLabelSpacing) {
        // Values of zero or below are ignored, so the spacing is always at least 1.
        if (tickLabelSpacing > 0) {
            this.tickLabelSpacing = tickLabelSpacing;
        }
    }

    public boolean isAutomaticTickLabelSpacing() {
        return this.automaticTickLabelSpacing;
    }

    public void setAutomaticTickLabelSpacing(boolean automaticTickLabelSpacing) {
        this.automaticTickLabelSpacing = automaticTickLabelSpacing;
    }

    public int getBaseUnitScale() {
        return this.baseUnitScale;
    }

    /**
     * The base time unit of a date axis (see getBaseUnitScale).
     */
    public int getBaseUnitScale2() {
        return this.getBaseUnitScale();
    }

    TitleLayout getListener() {
        return this.listener;
    }

    /**
     * With no axis model the axis counts as lying between categories.
     */
    /**
     * Whether the value axis crosses between categories (see isAxisBetweenCategories).
     */
    final boolean isBetweenCategories() {
        return this.isAxisBetweenCategories();
    }

    public final boolean isAxisBetweenCategories() {
        return this.getAxisModel() == null ? true : this.getAxisModel().getAxisBetweenCategories();
    }

    public ChartCategoryLayout getChart() {
        return this.chart;
    }

    /**
     * The width of the widest tick label, as the label layout stores it (see maxLabelWidth), the
     * width a value label without a width of its own takes.
     */
    float getMaxLabelWidth() {
        return this.maxLabelWidth;
    }

    float getLabelWidth() {
        return this.labelWidth;
    }

    void setLabelWidth(float labelWidth) {
        this.labelWidth = labelWidth;
    }

    float getLabelHeight() {
        return this.labelHeight;
    }

    void setLabelHeight(float labelHeight) {
        this.labelHeight = labelHeight;
    }

    /**
     * When labels sit on the ticks and there is no data table, the count is the unit difference,
     * raised to at least 1. Otherwise it is the difference plus one. A difference of 4 gives 4 or
     * 5.
     */
    int computeLabelIndex(int unitScale) {
        int count;
        if (!this.isAxisBetweenCategories() && !this.getChart().getChart().hasDataTable()) {
            count = AxisRenderer.diffUnits(unitScale, TypeUtils.roundTo(this.getMaxValue(), 14), TypeUtils.roundTo(this.getMinValue(), 14), false);
            if (count == 0) {
                count = 1;
            }
        } else {
            count = AxisRenderer.diffUnits(unitScale, TypeUtils.roundTo(this.getMaxValue(), 14), TypeUtils.roundTo(this.getMinValue(), 14), false) + 1;
        }
        return count;
    }

    int getScaledBaseUnit() {
        return this.computeLabelIndex(this.getAxisModel().getBaseUnitScale());
    }

    /**
     * In the on-tick case without a data table, the index drops by one, and 0 becomes 1. For
     * example, 5 becomes 4 and 1 stays 1. In every other case the index is returned unchanged.
     */
    // The names the layouts call these steps under.

    /** The number of slots along the axis for a count of points, as adjustTickIndex gives it. */
    static int countPoints(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    static int getSlotCount(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    static int getDivisions(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    /**
     * The number of divisions of the category axis for a number of categories (see getDivisions),
     * under the name the bar series and wall layouts read it.
     */
    static int countCategories(ChartAxis axis, int count) {
        return getDivisions(axis, count);
    }

    /** The number of slots of the category axis for a number of points, as getSlotCount. */
    static int countUnits(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    /** The number of labels along the axis for a number of points, as getSlotCount. */
    static int countItems(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    /** The number of category slots the labels are spread over, as getSlotCount. */
    static int getVisibleCategoryCount(ChartAxis axis, int count) {
        return adjustTickIndex(axis, count);
    }

    /** Gives the axis' label box the size its labels were measured to (width and height). */
    void setSize(IntSize size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    /** Sets the room before the first tick label (see setStartOffset), as the label pass names it. */
    void setLabelStep(int value) {
        setStartOffset(value);
    }

    /** The height of a label row (see labelSize). */
    float getLabelSize() {
        return this.labelSize;
    }

    /** Sets the height of the tick labels' box (see textHeight). */
    void setTextHeight(int value) {
        this.textHeight = value;
    }

    /** The size of the widest and tallest tick label (textWidth, textHeight). */
    IntSize getTickLabelSize() {
        return new IntSize(this.textWidth, this.textHeight);
    }

    /** The length from the axis line to the tick marks' room (see tickLength). */
    float getTickLength() {
        return this.tickLength;
    }

    /** Sets the room before the first tick label (see startOffset). */
    void setStartOffset(int value) {
        this.startOffset = value;
    }

    /** The space between the axis line and its labels (see labelGap); none unless set. */
    float getLabelGap() {
        return this.labelGap;
    }

    private int labelHalfWidth;

    /** Half the width of a character of the labels' font, as the radar layout measures it. */
    void setLabelHalfWidth(int value) {
        this.labelHalfWidth = value;
    }

    /** The inset of a label from its box: half a character's width (see setLabelHalfWidth). */
    int getLabelInset() {
        return this.labelHalfWidth;
    }

    /** Whether the axis has a logarithmic scale (c:scaling/c:logBase). */
    boolean isLogScale() {
        return this.getAxisModel() != null && this.getAxisModel().isLogarithmic();
    }

    /** Whether the chart has no categories (no c:cat) for the axis to show. */
    boolean isCategoryDataEmpty() {
        return this.chart.getCategories().size() == 0;
    }

    /** The number of the chart's categories, the slots a category axis is split into. */
    int getCount() {
        return this.chart.getCategories().size();
    }

    /** A value's place on the axis' scale, as scaleValue gives it (the bar layouts' name). */
    double toAxisPosition(double value) {
        return this.scaleValue(value);
    }

    double toLog(double value) {
        return this.toLogScale(value);
    }

    double logOf(double value) {
        return this.toLogScale(value);
    }

    double fromLog(double value) {
        return this.fromLogScale(value);
    }

    double getMinimum() {
        return this.getMinValue();
    }

    double getMaximum() {
        return this.getMaxValue();
    }

    /** Whether the axis runs along a side of the plot area (c:axPos l or r: positions 1 and 2). */
    boolean isVertical() {
        Axis model = this.getAxisModel();
        return model != null && (model.getPosition() == 1 || model.getPosition() == 2);
    }

    /** The scaling of the axis (c:scaling): the axis model. */
    Axis getScaling() {
        return this.getAxisModel();
    }

    /** The largest whole number not above the value, as the tick layout rounds: 2.5 gives 2, -2.5 gives -3. */
    double roundTowardZero(double value) {
        return MathUtils.floor(value);
    }

    static int adjustTickIndex(ChartAxis axis, int index) {
        if (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable()) {
            return index;
        }
        --index;
        return index == 0 ? 1 : index;
    }

    // Scale factor of the axis display unit as a power of ten
    final double getDisplayUnitValue() {
        int i = 0;
        int exponent;
        // Display unit 0 gives a factor of 1.0. Unit n gives 10^-(n+1), so unit 2 gives 0.001.
        if (this.getAxisModel().getDisplayUnit() == 0) {
            exponent = 0;
        } else {
            exponent = this.getAxisModel().getDisplayUnit() + 1;
        }
        return MathUtils.pow(10.0, -exponent);
    }

    /**
     * The default color is theme color 0 at brightness 0.75 and fully opaque. Line settings from
     * the gridline format are applied on top.
     */
    public final void drawMajorGridLine(float x1, float y1, float x2, float y2) {
        Color2 color = Color2.Empty.copy();
        this.chart.getChart().getThemeColor((byte) 0).copyTo(color);
        ShapeRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.withAlpha(255, color.copy()).copyTo(color);
        Brush2 pen = ShapeRenderer.createBrush(color.copy(), (LineFormat2) this.axis.getMajorGridLinesFormat().getLine(), this.chart, 1.0f);
        // Axis types 0 and 1 keep the arrowheads as they are, the others swap them
        if (this.scaling == 0 || this.scaling == 1) {
            pen.setEndArrowheadStyle(this.axis.getMajorGridLinesFormat().getLine().getEndArrowheadStyle());
            pen.setBeginArrowheadStyle(this.axis.getMajorGridLinesFormat().getLine().getBeginArrowheadStyle());
        } else {
            pen.setEndArrowheadStyle(this.axis.getMajorGridLinesFormat().getLine().getBeginArrowheadStyle());
            pen.setBeginArrowheadStyle(this.axis.getMajorGridLinesFormat().getLine().getEndArrowheadStyle());
        }
        GraphicsPath path = new GraphicsPath();
        try {
            path.addLine(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
            // A deep clone is drawn so the path can be disposed in the finally block without
            // affecting the drawing.
            GraphicsPath pathCopy = (GraphicsPath) path.deepClone();
            this.chart.getStyleOptions().drawPath(pathCopy, pen, new ShapeFill(Color2.Empty.copy()));
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    /**
     * This uses the same default color as major gridlines. Cap style 2 is forced and the
     * arrowheads are left unchanged.
     */
    public final void drawMinorGridLine(float x1, float y1, float x2, float y2) {
        Color2 color = Color2.Empty.copy();
        this.chart.getChart().getThemeColor((byte) 0).copyTo(color);
        ShapeRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.withAlpha(255, color.copy()).copyTo(color);
        Brush2 pen = ShapeRenderer.createBrush(color.copy(), (LineFormat2) this.axis.getMinorGridLinesFormat().getLine(), this.chart, 1.0f);
        pen.setCapStyle((byte) 2);
        GraphicsPath path = new GraphicsPath();
        try {
            path.addLine(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
            GraphicsPath pathCopy = (GraphicsPath) path.deepClone();
            this.chart.getStyleOptions().drawPath(pathCopy, pen, new ShapeFill(Color2.Empty.copy()));
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    public void drawAxisLine(float x1, float y1, float x2, float y2) {
        Color2 color = Color2.Empty.copy();
        Chart chartModel = this.chart.getChart();
        // Chart styles whose index plus one is at most 40 darken theme color 0 to 0.5; later
        // styles use 0.9.
        if (this.chart.getChart().getStyle() + 1 <= 40) {
            chartModel.getThemeColor((byte) 0).copyTo(color);
            ShapeRenderer.adjustBrightness(color.copy(), 0.5).copyTo(color);
            Color2.withAlpha(255, color.copy()).copyTo(color);
        } else {
            chartModel.getThemeColor((byte) 0).copyTo(color);
            ShapeRenderer.adjustBrightness(color.copy(), 0.9).copyTo(color);
            Color2.withAlpha(255, color.copy()).copyTo(color);
        }
        ShapeRenderer.paintFill(new FloatPoint(x1, y1), new FloatPoint(x2, y2), color.copy(), (LineFormat2) this.axis.getFormat().getLine(), this.chart);
    }
}
