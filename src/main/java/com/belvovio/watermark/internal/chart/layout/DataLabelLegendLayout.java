/*
 * Lays out a data label as a row made of an optional legend key followed by the label's text
 * layout, with both added as children. measure gives the text the parent size and sizes the key
 * from the first text line. arrange puts the key and then the text from left to right. place sets
 * the row's own size and, unless layout is manual, sets offsets taken from the layout context's
 * element. transformPoint and rotatePoint turn those offsets and a centre point into a final
 * position, and the other helpers expose the box, its centre and its edge lines.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

class DataLabelLegendLayout extends ChartLayout3 {
    private final DataLabel chart;
    private final DataLabelTextBase parentLayout;
    /**
     * Created only by the constructor, and only when the legend key is enabled; every other use
     * sits behind isLegendKeyEnabled.
     */
    private LegendKey legendKey;
    /**
     * Set in place from the element's fractional position unless layout is manual, or from outside
     * through the setters, and added to the point in transformPoint.
     */
    private float offsetX;
    private float offsetY;

    @Override
    public boolean isLegendKeyShown() {
        return this.getChart().getLayoutContext().isLegendVisible();
    }

    @Override
    protected void positionLegendKey() {
        if (this.isLegendKeyShown()) {
            ChartElement element = this.getChart().getLayoutContext().getElement();
            // Copies this box into the layout element relative to the plot area chart's origin: a
            // label at x 150 over a chart at x 50 gives the element x 100.
            element.setX(this.getX() - this.getChart().getChartContainer().getPlotArea().getChart().getX());
            element.setY(this.getY() - this.getChart().getChartContainer().getPlotArea().getChart().getY());
            element.setWidth(this.getWidth());
            element.setHeight(this.getHeight());
        }

    }

    public final boolean hasNoFill() {
        // With the legend key on, this is always false; otherwise it is true only when both the
        // primary and the secondary fill type are -1 or 0.
        if (this.isLegendKeyEnabled()) {
            return false;
        } else {
            byte fillType = this.chart.getLayoutContext().getPrimaryFill().getFillFormat().getFillType();
            byte legendKeyFillType = this.chart.getLayoutContext().getSecondaryFill().getFillType();
            return (fillType == -1 || fillType == 0) && (legendKeyFillType == -1 || legendKeyFillType == 0);
        }
    }

    public int getLabelPosition() {
        return this.getChart().getLayoutContext().getLabelPosition();
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(float value) {
        this.offsetY = value;
    }

    @Override
    public int getLayoutType() {
        return 4;
    }

    public final void setLegendKeyShown(boolean value) {
        // Toggles the text layout's visibility, not the key's.
        this.parentLayout.setVisible(value);
    }

    protected final DataLabel getChart() {
        return this.chart;
    }

    protected final DataLabelTextBase getParentLayout() {
        return this.parentLayout;
    }

    public DataLabelLegendLayout(DataLabel chart, DataLabelTextBase parentLayout) {
        this.chart = chart;
        this.parentLayout = parentLayout;
        // A chart with one series gets a key built on the label itself; with more series the key
        // is built on the chart container.
        if (this.isLegendKeyEnabled()) {
            if (chart.getChartContainer().getChartData().getSeriesCollection().getItems().size() == 1) {
                this.legendKey = new LegendKey(chart);
            } else {
                this.legendKey = new LegendKey(chart.getChartContainer());
            }

            this.addChild(this.legendKey);
        }

        this.addChild(this.parentLayout);
        this.setLegendKeyShown(this.isLegendKeyShown());
    }

    public final SizeValue getLabelSize() {
        float parentWidth = this.getParentSize().getWidth();
        float parentHeight = this.getParentSize().getHeight();
        float w = this.getLegendRegion().getWidth();
        float h = this.getLegendRegion().getHeight();
        // A defined region size is a fraction of the parent size
        if (!FloatExtensions.isNaN(w) && !FloatExtensions.isNaN(h)) {
            // A region of 0.5 by 0.25 in a 400 by 200 parent gives 200 by 50.
            return new SizeValue(w * parentWidth, h * parentHeight);
        } else {
            // With no defined region size, a compact legend narrows the parent width, so 400
            // becomes 78.
            if (this.chart.getLayoutContext().isCompactLegend()) {
                parentWidth *= 0.195F;
            }

            return new SizeValue(parentWidth, parentHeight);
        }
    }

    public final RotatedRegion getLegendKeyPath() {
        RotatedRegion result;
        // Without fill, the region follows the text layout's bounds; otherwise it is this box's
        // own rectangle from the origin. Either way it is then centred on this box's centre.
        if (this.hasNoFill()) {
            result = new RotatedRegion(this.parentLayout.getBounds());
        } else {
            FloatPoint[] points = (FloatPoint[]) ArrayUtil.castArray(ArrayUtil.newArray(TypeUtils.getType(FloatPoint.class), 4));
            points[0] = new FloatPoint(0.0F, 0.0F);
            points[1] = new FloatPoint(this.getWidth(), 0.0F);
            points[2] = new FloatPoint(this.getWidth(), this.getHeight());
            points[3] = new FloatPoint(0.0F, this.getHeight());
            result = new RotatedRegion(points);
        }

        result.moveCenterTo(this.getCenter().copy());
        return result;
    }

    /**
     * Both horizontal helpers return the same two points: the left and right edges on the
     * horizontal centre line.
     */
    public final FloatPoint[] getHorizontalEdgePoints() {
        return new FloatPoint[]{new FloatPoint(this.getX(), this.getCenter().getY()), new FloatPoint(this.getX() + this.getWidth(), this.getCenter().getY())};
    }

    public final FloatPoint[] getHorizontalLinePoints() {
        return new FloatPoint[]{new FloatPoint(this.getX(), this.getCenter().getY()), new FloatPoint(this.getX() + this.getWidth(), this.getCenter().getY())};
    }

    public final FloatPoint[] getVerticalLinePoints() {
        return new FloatPoint[]{new FloatPoint(this.getX() + this.getWidth() / 2.0F, this.getY()), new FloatPoint(this.getX() + this.getWidth() / 2.0F, this.getY() + this.getHeight())};
    }

    /**
     * The label's box (see getBounds), as the pie label layout places and routes it.
     */
    final FloatRectangle getLabelContainer() {
        return getBounds();
    }

    /**
     * The region the label takes on the chart (see getLegendKeyPath).
     */
    final RotatedRegion getRegion() {
        return getLegendKeyPath();
    }

    /**
     * The place of the label's box centred on a point (see rotatePoint), under both names the pie
     * layouts read it by.
     */
    final FloatPoint computeLabelPosition(FloatPoint point, FloatRectangle bounds) {
        return rotatePoint(point, bounds);
    }

    final FloatPoint computePosition(FloatPoint point, FloatRectangle bounds) {
        return rotatePoint(point, bounds);
    }

    /**
     * The area the label is laid out in (see getLabelSize).
     */
    final SizeValue getLayoutArea() {
        return getLabelSize();
    }

    /**
     * The options of the label's format (c:dLbl, else the series' c:dLbls): what it shows and
     * whether it has leader lines.
     */
    final DataLabelFormat getOptions() {
        return this.chart.getLabelFormat().getOptions();
    }

    public final FloatPoint rotatePoint(FloatPoint point, FloatRectangle bounds) {
        // Moves the point up and left by half the box, so it becomes the top-left of a box centred
        // on it: point (100, 50) with a 40 by 20 box gives (80, 40).
        FloatPoint offset = PointMath.offsetPoint(point.copy(), -this.getWidth() / 2.0F, -this.getHeight() / 2.0F).copy();
        return this.transformPoint(offset.copy(), bounds.copy());
    }

    public final FloatPoint transformPoint(FloatPoint point, FloatRectangle bounds) {
        point = PointMath.rotateInBounds(point.copy(), this.getWidth(), this.getHeight(), bounds.copy()).copy();
        // With no offset, the first PointMath.rotateInBounds result is final; otherwise the offset
        // is added and the shifted point goes through the same call again.
        if (this.offsetX == 0.0F && this.offsetY == 0.0F) {
            return point;
        } else {
            point.setX(point.getX() + this.offsetX);
            point.setY(point.getY() + this.offsetY);
            return PointMath.rotateInBounds(point.copy(), this.getWidth(), this.getHeight(), bounds.copy());
        }
    }

    @Override
    protected void measure(SizeValue parentSize) {
        // The text layout must be measured first, because the key's size is taken from its line
        // bounds.
        this.parentLayout.setArea(parentSize);
        if (this.isLegendKeyEnabled()) {
            FloatRectangle[] bounds = this.parentLayout.getBounds();
            if (bounds.length > 0) {
                // The legend key follows the size of the first text line
                float textHeight = bounds[0].getHeight();
                // A centred key is square at the text height. Otherwise its width is the room the
                // parent leaves beyond parentSize, capped at 27: a parent width of 300 with 280
                // given yields 20.
                float keyWidth = this.legendKey.isCentered() ? textHeight : MathUtils.minFloat(this.getParentSize().getWidth() - parentSize.getWidth(), 27.0F);
                this.legendKey.setArea(new SizeValue(keyWidth, textHeight));
            } else {
                // With no text lines, the key gets an empty area.
                this.legendKey.setArea(SizeValue.empty());
            }
        }

    }

    @Override
    protected void arrange(SizeValue parentSize) {
        float keyOffset = 0.0F;
        if (this.isLegendKeyEnabled()) {
            // A centred key 12 wide sits at x 14 and an uncentred key 20 wide sits at x 6; in both
            // cases the text then starts at x 22.
            if (this.legendKey.isCentered()) {
                keyOffset += 8.0F;
            }

            // The key takes the text's label offset before its own layout is applied.
            this.legendKey.setTextOffset(this.parentLayout.getLabelOffset());
            this.legendKey.setX(keyOffset + 6.0F);
            this.legendKey.applyLayout();
            keyOffset += this.legendKey.getWidth() + 2.0F;
        }

        this.parentLayout.setX(keyOffset);
        this.parentLayout.applyLayout();
    }

    @Override
    protected void place(SizeValue parentSize) {
        // The row's width is the text plus the key, plus 8 more for a centred key; its height is
        // the text's alone.
        float width = this.parentLayout.getWidth();
        if (this.isLegendKeyEnabled()) {
            width += this.legendKey.getWidth();
            if (this.legendKey.isCentered()) {
                width += 8.0F;
            }
        }

        this.setWidth(width);
        this.setHeight(this.parentLayout.getHeight());
        // The offsets are the element's fractional x and y times the parent size, so 0.1 of a
        // parent 500 wide gives 50; with manual layout the earlier offsets stay.
        if (!this.chart.getLayoutContext().isManualLayout()) {
            this.offsetX = this.getLegendRegion().getX() * this.getParentSize().getWidth();
            this.offsetY = this.getLegendRegion().getY() * this.getParentSize().getHeight();
        }

    }

    /** The left of the label's box, rounded to whole units. */
    final int getXRounded() {
        return Math.round(this.getX());
    }

    /** The width of the label's box, rounded to whole units. */
    final int getWidthRounded() {
        return Math.round(this.getWidth());
    }

    /** The label's box in its parent's box. */
    final FloatRectangle getBounds() {
        return new FloatRectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }

    /** The centre of the label's box. */
    final FloatPoint getCenter() {
        return new FloatPoint(this.getX() + this.getWidth() / 2.0F, this.getY() + this.getHeight() / 2.0F);
    }

    /** The size of the box that holds the label (its own where it has no parent). */
    private SizeValue getParentSize() {
        ChartLayout3 parent = this.getParent();
        return parent == null ? new SizeValue(this.getWidth(), this.getHeight())
                : new SizeValue(parent.getWidth(), parent.getHeight());
    }

    /**
     * This is the same element that positionLegendKey writes, and getLabelSize reads its width and
     * height as fractions.
     */
    private ChartElement getLegendRegion() {
        return this.chart.getLayoutContext().getElement();
    }

    private boolean isLegendKeyEnabled() {
        return this.chart.getLayoutContext().getElement().getLegendOptions().getShowLegendKey();
    }


    /** Shows or hides the label's box with the point it belongs to. */
    final void setFillEnabled(boolean enabled) {
        this.setVisible(enabled);
    }
}
