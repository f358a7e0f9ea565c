/*
 * Turns an array of values into pie or doughnut slices, fits them into a rectangle, and then
 * places, draws and connects their data labels. A caller sets the geometry and data fields through
 * the constructor. bindSeries then reads rotation, explosions, font and fill from a series, builds
 * the slices with buildSlices and, when fitToBounds is set, stretches their joint bounds onto the
 * rectangle through getBounds and scaleTo. The slices array built there is the state that
 * relayout, layoutSlices, drawLeaderLines and dispose all walk, so buildSlices has to run before
 * any of them. layoutSlices measures each label, picks its spot by the symbol's position code,
 * clamps it to the plot bounds, draws it and, when the series asks, adds a leader line.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.SystemBrushes;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Performs layout of the slices and data labels of a pie or doughnut chart.
 */
class PieChartLayout2 implements Disposable {
    /**
     * Left edge of the target rectangle. scaleTo shifts the slices so their joint bounds start
     * here, and overlapsAny uses the rectangle as the area a label may spill into.
     */
    protected float left;

    /**
     * Top edge of the same rectangle, used like left on the vertical axis.
     */
    protected float top;

    /**
     * Width of the rectangle. getInnerSize divides it by one plus the largest explosion, and
     * scaleTo stretches the slices' joint bounds to it.
     */
    protected float width;

    /**
     * Height of the rectangle. Besides scaling, it feeds both the face height in getInnerSize and
     * the value from getInnerRadius.
     */
    protected float height;

    /**
     * Share of the reduced height given to getInnerRadius; the rest is left for the face height. A
     * value of zero or less makes relayout skip avoidOverlaps. Example: height 200, no explosion
     * and 0.25 give a face height of 150 and an inner radius of 50.
     */
    protected float holeRatio = 0f;

    /**
     * Slices in the order buildSlices arranged them, which can differ from the order of values.
     * The field is null until buildSlices runs, and every method walking it depends on that call.
     */
    protected ShadedArcShape[] slices;

    /**
     * For each entry of slices, the index of the value it was built from. buildSlices inserts here
     * at the same positions as into its arc list, so the two stay aligned.
     */
    protected ResizableList<Integer> sliceIndexes = new ResizableList<Integer>();

    /**
     * Raw slice values. Each slice's sweep is its share of their sum times 360, so a zero sum
     * gives non-finite sweeps under double division.
     */
    protected double[] values = new double[0];

    /**
     * Optional data labels by value index. Null, or a list shorter than values, leaves the later
     * slices with no data label.
     */
    protected ResizableList<DataLabel> dataPoints = null;

    /**
     * Slice fills, reused in a cycle when there are fewer fills than values. An empty array fails
     * on the first slice.
     */
    protected Color2[] fills;

    /**
     * Slice labels by value index. The array needs an entry for every value, and layoutSlices
     * skips slices whose label is empty.
     */
    protected String[] labels;

    /**
     * Label font, taken from the first data label's symbol in bindSeries.
     */
    protected TextFont format;

    /**
     * Fill that applyFill overwrites in place. It starts as a copy of the system brush.
     */
    protected Color2 defaultFill = SystemBrushes.getSystemBrush().copy();

    /**
     * Explosion fractions by value index. Slices past the end reuse the last entry, so the default
     * single zero explodes nothing.
     */
    protected float[] explosions = { 0 };

    /**
     * Passed unchanged to every slice built.
     */
    protected int labelMode = 1;

    /**
     * Passed unchanged to every slice built.
     */
    protected float scale = 1.0f;

    /**
     * Passed unchanged to every slice built.
     */
    protected int labelOffset = 0;

    /**
     * Index of the value whose slice goes through createSliceDefault, which gives it an adjusted
     * colour and no data label. The value -1 matches no index.
     */
    protected int selectedIndex = -1;

    /**
     * Set by the first disposeSlices call, so later calls, including the one from finalize, do
     * nothing.
     */
    private boolean disposed;

    /**
     * Leaves every field at its default, so slices stays null and values stays empty until a
     * subclass fills them.
     */
    protected PieChartLayout2() {
    }

    /**
     * Stores the given arrays and list by reference and builds nothing. bindSeries or buildSlices
     * must follow before any layout call.
     */
    public PieChartLayout2(float left, float top, float width, float height, double[] values, Color2[] fills,
            float holeRatio, String[] labels, ResizableList<DataLabel> dataPoints) {
        init(left, top, width, height, values, fills, holeRatio, labels, dataPoints);
    }

    /**
     * Assigns each argument to its field without checks, so a null array only fails later, when a
     * method reads it.
     */
    private void init(float left, float top, float width, float height, double[] values, Color2[] fills, float holeRatio,
            String[] labels, ResizableList<DataLabel> dataPoints) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.values = values;
        this.fills = fills;
        this.holeRatio = holeRatio;
        this.labels = labels;
        this.dataPoints = dataPoints;
    }

    /**
     * The finalizer passes false, which marks the object disposed without touching slices.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeSlices(false);
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes every slice once, then tells DisposalRegistry to skip finalization for this object.
     */
    @Override
    public final void dispose() {
        disposeSlices(true);

        DisposalRegistry.suppressFinalize(this);
    }

    /**
     * Only the explicit path, with disposing true, disposes the slices. Either path sets disposed,
     * so a second call does nothing.
     */
    protected void disposeSlices(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                for (ShadedArcShape slice : slices) {
                    slice.dispose();
                }

            }

            disposed = true;
        }
    }

    /**
     * Replaces the font reference without taking a copy.
     */
    public final void setFormat(TextFont value) {
        this.format = value;
    }

    /**
     * Copies dataFill's values into defaultFill instead of replacing the reference, so anything
     * already holding defaultFill sees the new colour.
     */
    public final void applyFill(Color2 dataFill) {
        dataFill.copyTo(defaultFill);

    }

    /**
     * Stores the array by reference, so later edits to it change the result of the next
     * buildSlices.
     */
    public final void setExplosions(float[] value) {
        this.explosions = value;
    }

    /**
     * Start angle of the first slice in degrees, kept in [0, 360) by setRotation and used by
     * buildSlices as its starting angle.
     */
    private float startAngle = 0f;

    /**
     * Java's % keeps the sign of the dividend, so negative input is still negative after the
     * modulo and needs the add below. Example: -90 % 360 is -90, which becomes 270; 450 becomes
     * 90.
     */
    public final void setRotation(float value) {
        startAngle = value % 360;

        if (startAngle < 0) {
            startAngle += 360;
        }
    }

    /**
     * Pulls rotation, explosions, font and fill from the series, rebuilds the slices, then fits
     * them into the rectangle. The series needs at least one data label, because the first one
     * serves as the sample for font and fill.
     */
    final void bindSeries(ChartSeries series) {
        ResizableList<DataLabel> labels = series.getDataLabels();

        // The low 16 bits of the Y rotation, minus 90, give the start angle. Example: a Y rotation
        // of 0 gives -90, which setRotation turns into 270.
        float rotation = (series.getCategoryLayout().getChart().getRotation3D().getRotationY() & 0xFFFF) - 90;
        setRotation(rotation);

        // setExplosions
        float[] explosion = new float[labels.size()];

        // Explosions arrive as percentages and are stored as fractions, so 25 becomes 0.25.
        for (int i = 0; i < labels.size(); i++) {
            explosion[i] = labels.get_Item(i).getExplosion() / 100f;
        }
        setExplosions(explosion);

        CheckBoxSymbol symbol = ((DataLabel) series.getDataLabels().get_Item(0)).getSymbol(); // first datalabel as sample

        setFormat(symbol.getFont());
        applyFill(symbol.getFillFormat().copy());

        // The slices must exist before getBounds, which seeds its union from slices[0].
        buildSlices();

        // Stretches the union of the slices' full bounds onto left, top, width and height.
        if (fitToBounds) {
            scaleTo(getBounds().copy().copy());
        }

    }

    /**
     * When true, bindSeries rescales the slices to the rectangle right after building them.
     */
    private boolean fitToBounds = true;

    /**
     * The three passes run in order, each over all slices before the next starts:
     * drawCanvasBorders first, then renderShading in the order avoidOverlaps picks (only when
     * holeRatio is positive), then drawCanvasFill.
     */
    public final void relayout() {
        resetSlices();
        if (holeRatio > 0) {
            avoidOverlaps();
        }

        updateSlices();
    }

    /**
     * For each labelled slice, measures its data label, places it by the symbol's position code,
     * clamps it to the plot bounds, draws it and, if asked, draws a leader line. The slices must
     * already be built. The symbol comes from the canvas's first series, at this label's index
     * within its own series.
     */
    public void layoutSlices(ChartCategoryLayout canvas) {
        StringFormat stringFormat = new StringFormat();
        stringFormat.setTrimming(1);
        stringFormat.setHotkeyPrefix(1);

        // Sum of the raw values, the denominator of each label's share.
        double total = 0.0;
        for (double v : values) {
            total += v;
        }

        // Null slices and slices with empty labels get no data label.
        for (ShadedArcShape slice : slices) {
            if (slice == null || slice.getLabel().length() < 1)
                continue;

            DataLabel l = slice.getDataLabel();
            ChartSeries series = l.getSeries();
            // Position of this data label in its own series, used to fetch the matching symbol
            // from the canvas's first series.
            int pos = series.getDataLabels().indexOf(l);

            CheckBoxSymbol symbol = ((DataLabel) ((ChartSeries) canvas.getAllSeries().get_Item(0)).getDataLabels()
                    .get_Item(pos)).getSymbol();
            // A symbol is skipped only when it is hidden and its label text is also empty; a
            // hidden symbol with text is still laid out.
            if (!symbol.getProperties().isVisible() && "".equals(symbol.getLabelText()))
                continue;

            double percentage;
            // A zero total would divide by zero, so a fixed share of 0.01 is used instead.
            // Otherwise the share is the absolute value over the total: values 10 and 30 give the
            // second a share of 0.75.
            if (total == 0) {
                percentage = 0.01;
            } else {
                percentage = MathUtils.abs(l.getValue()) / total;
            }

            float h;

            // Width limit for the label, as a fraction of the rounded canvas width; on a canvas
            // 400 wide the else branch gives 70.
            float innerWidth;
            if (symbol.getProperties().getOptions().getFormat().getFill().getFillType() == 0 &&
                    symbol.getProperties().getOptions().getFormat().getFill().getFillType() == -1) {
                innerWidth = canvas.getWidthRounded() * 0.2f;
            } else {
                innerWidth = canvas.getWidthRounded() * 0.175f;
            }

            h = canvas.getHeightRounded();

            // Measured label size. Its width and height are the box used by every placement rule
            // below.
            FloatSize endpoint = PieDoughnutLayout.measureLabel(canvas.getAllSeries(), series.getPieData(), l.getIndex(), percentage, innerWidth, h,
                    0.0, canvas).copy();
            FloatRectangle.EMPTY.copy();

            // vars needed by a text position mode switch
            float labelAngle = 0;
            FloatPoint location = FloatPoint.origin.copy();
            // Only the default mode can leave this false and run the loop again, after it switches
            // to mode 6.
            boolean breakLabelLayout = false;
            // Position code from the symbol. It selects the anchor fraction and the placement rule
            // below, and any code not listed uses the default branch.
            int pos2 = symbol.getPosition();

            while (!breakLabelLayout) {
                switch (pos2) {
                    // Mode 1 anchors halfway and places the label as mode 6 does. It then also
                    // stores the clamped, rounded box in the symbol's layout info and applies a
                    // manual offset.
                    case 1:
                        float percentageHeight = 0.5f;

                        // get an actual start point on a pie slice border
                        float[] someFloats = { labelAngle }; // temporary workaround for the workaround `ref labelAngle`
                        // getLabelAnchor writes the anchor's angle into the one-element array, and
                        // the angle is then copied back into labelAngle.
                        slice.getLabelAnchor(percentageHeight, someFloats).copyTo(location);
                        labelAngle = someFloats[0];

                        // an inner location of a label
                        // (doesn't take into account a label rotation)
                        positionTopLabel(slice, new FloatPoint[] { location }, labelAngle, endpoint.copy());
                        location.copyTo(location);

                        // now an actual label rectangle
                        // (which does take into account a label rotation)
                        FloatRectangle tempRect = new FloatRectangle(MathUtil.floorScaled(location.getX()),
                                MathUtil.floorScaled(location.getY()),
                                MathUtil.floorScaled(endpoint.getWidth()),
                                MathUtil.floorScaled(endpoint.getHeight()));

                        // clampPlotBounds adjusts the array element, so the result is copied back
                        // into tempRect.
                        FloatRectangle[] tempRects = { tempRect };
                        canvas.clampPlotBounds(tempRects);

                        tempRects[0].copyTo(tempRect);
                        // The rounded box is copied into the symbol's layout info, where code
                        // outside this method can read it.
                        ChartLayoutHelper.copyBounds(IntRectangle.roundOf(tempRect.copy()).copy()).copyTo(symbol.layoutInfo.labelRect);

                        // a manual position is relative to the canvas size
                        float manualX = !FloatExtensions.isNaN(symbol.getProperties().getX())
                                ? symbol.getProperties().getX() * canvas.getWidthRounded() + location.getX()
                                : tempRect.getX();
                        // A manual offset is a fraction of the canvas size added to the computed
                        // location: 0.1 on a canvas 400 wide, with location X 50, gives 90. Both
                        // coordinates take the manual branch whenever getX is not NaN; otherwise
                        // the clamped box's corner is used.
                        float manualY = !FloatExtensions.isNaN(symbol.getProperties().getX())
                                ? symbol.getProperties().getY() * canvas.getHeightRounded() + location.getY()
                                : tempRect.getY();
                        // location now refers to a new point, and layoutRect below is built from
                        // it.
                        location = new FloatPoint(manualX, manualY);

                        breakLabelLayout = true;
                        break;

                    // Mode 2 anchors a quarter of the way and centres the label on that point.
                    // Example: a 60 by 20 label at anchor (100, 100) starts at (70, 90).
                    case 2:
                        // get an actual start point on a pie slice border
                        percentageHeight = 0.25f;

                        someFloats = new float[] { labelAngle }; // temporary workaround for the workaround `ref labelAngle`
                        slice.getLabelAnchor(percentageHeight, someFloats).copyTo(location);
                        labelAngle = someFloats[0];

                        // an inner location of a label
                        // (doesn't take into account a label rotation)
                        location.setX(location.getX() - endpoint.getWidth() / 2);
                        location.setY(location.getY() - endpoint.getHeight() / 2);
                        breakLabelLayout = true;
                        break;

                    // Mode 4 anchors at 0.485 and places the label with positionBottomLabel, with
                    // no overlap search.
                    case 4:
                        // get an actual start point on a pie slice border
                        percentageHeight = 0.485f;

                        someFloats = new float[] { labelAngle }; // temporary workaround for the workaround `ref labelAngle`
                        slice.getLabelAnchor(percentageHeight, someFloats).copyTo(location);
                        labelAngle = someFloats[0];

                        // an inner location of a label
                        // (doesn't take into account a label rotation)
                        positionBottomLabel(slice, new FloatPoint[] { location }, labelAngle, endpoint.copy());
                        location.copyTo(location);
                        breakLabelLayout = true;
                        break;

                    // Mode 6 anchors halfway and places the label with positionTopLabel. The
                    // default mode also falls back to it.
                    case 6:
                        // get an actual start point on a pie slice border
                        percentageHeight = 0.5f;

                        someFloats = new float[] { labelAngle }; // temporary workaround for the workaround `ref labelAngle`
                        slice.getLabelAnchor(percentageHeight, someFloats).copyTo(location);
                        labelAngle = someFloats[0];

                        // an inner location of a label
                        // (doesn't take into account a label rotation)
                        positionTopLabel(slice, new FloatPoint[] { location }, labelAngle, endpoint.copy());
                        location.copyTo(location);
                        breakLabelLayout = true;
                        break;

                    // The default mode anchors at 0.47 and places the label with
                    // positionBottomLabel. It may then search for a free spot with
                    // findFreePosition.
                    default:
                        percentageHeight = 0.47f;

                        // get an actual start point on a pie slice border
                        someFloats = new float[] { labelAngle }; // temporary workaround for the workaround `ref labelAngle`
                        slice.getLabelAnchor(percentageHeight, someFloats).copyTo(location);
                        labelAngle = someFloats[0];

                        // an inner location of a label
                        // (doesn't take into account a label rotation)
                        positionBottomLabel(slice, new FloatPoint[] { location }, labelAngle, endpoint.copy());
                        location.copyTo(location);

                        // now an actual label rectangle
                        // (which does take into account a label rotation)
                        FloatRectangle curLabelRect = new FloatRectangle(location.copy(), endpoint.copy());
                        // When the label box reaches into the rectangle outside this slice, this
                        // placement is kept. The break here leaves only the switch; the flag set
                        // just before it ends the loop.
                        if (overlapsAny(slice, curLabelRect)) {
                            breakLabelLayout = true;
                            break;
                        }

                        // Otherwise copies of the slice are turned in small steps to find a spot
                        // past a stretch where the box does reach that area; see findFreePosition.
                        FloatPoint tryPos = findFreePosition(canvas.getStyleOptions(), slice, endpoint.copy(), labelAngle).copy();
                        if (tryPos.isEmpty()) {
                            // no free place found: fall back to position 6
                            pos2 = 6;
                            // This break leaves only the switch. The flag is still false, so the
                            // loop runs again with mode 6.
                            break;
                        }

                        tryPos.copyTo(location);
                        breakLabelLayout = true;
                        break;
                }
            }

            // The final box uses the chosen location and the measured size, clamped to the plot
            // bounds before drawing.
            FloatRectangle layoutRect = new FloatRectangle(location.copy(), endpoint.copy());
            FloatRectangle[] rects = { layoutRect };

            canvas.clampPlotBounds(rects);

            rects[0].copyTo(layoutRect);
            // The label is drawn in the clamped box, and the leader line below also targets that
            // box.
            PieDoughnutLayout.drawDataLabel(series.getPieData(), l.getIndex(), percentage, layoutRect.copy(), 0.0, canvas);

            // A leader line needs both the series flag and a symbol that is not deleted.
            if (l.getSeries().hasLeaderLines()) {
                if (!symbol.isDeleted()) {
                    float[] anchorAngles = { labelAngle };
                    FloatPoint anchor = slice.getLabelAnchor(0.5f, anchorAngles).copy();
                    float anchorAngle = anchorAngles[0];
                    // For anchor angles from 5 to 175 degrees the anchor moves down by the slice
                    // depth, the same shift buildSlicesPath uses for the second pie of each slice.
                    if (anchorAngle >= 5 && anchorAngle <= 175) {
                        anchor.setY(anchor.getY() + slice.getDepth());
                    }
                    drawLeaderLines(slice, l.getSeries(), layoutRect.copy(), anchor.copy());
                }
            }

        }
    }

    /**
     * Shifts location[0], the label box's top-left corner, by the anchor angle, using ramps over
     * 45 or 90 degrees so the box slides around the slice in steps. The array holds the caller's
     * own point, so the edits reach the caller. On X, the box moves left by half its width at 90
     * degrees, by its full width from 112.5 to 247.5, and by half again at 270. At or below 67.5
     * degrees, and at or above 292.5, X stays as it is.
     */
    private void positionTopLabel(ShadedArcShape slice, FloatPoint[] location, float labelAngle, FloatSize endpoint) {
        // X
        if (labelAngle > 67.5f && labelAngle < 112.5f) {
            // for stability, it's checked that the label angle is from 67.5 to 112.5 degrees
            location[0].setX((float) (location[0].getX() - (labelAngle - 67.5) * endpoint.getWidth() / 45.0));
        } else if (labelAngle >= 112.5f && labelAngle <= 247.5f) {
            // for stability, it's checked that the label angle is from 112.5 to 247.5 degrees
            location[0].setX(location[0].getX() - endpoint.getWidth());
        } else if (labelAngle > 247.5f && labelAngle < 270.0f) {
            // In this band the shift is the width minus the width divided by the sweep; a 90
            // degree sweep and a box 60 wide give about 59.3.
            double sweepAngle = slice.getSweep();
            // for stability, it's checked that the label angle is from 247.5 to 270 degrees
            location[0].setX((float) (location[0].getX() - endpoint.getWidth() + endpoint.getWidth() / sweepAngle));
        } else if (labelAngle >= 270.0f && labelAngle < 292.5f) {
            // for stability, it's checked that the label angle is from 270 to 292.5 degrees
            location[0].setX((float) (location[0].getX() - endpoint.getWidth()
                    + (labelAngle - 247.5) * endpoint.getWidth() / 45.0));
        }

        // Y
        if (labelAngle >= 0 && labelAngle <= 90) {
            // The drop grows with the angle; at 45 degrees the box moves down by half the slice
            // depth.
            location[0].setY(location[0].getY() + slice.getDepth() * (labelAngle / 90));
        } else if (labelAngle > 90 && labelAngle < 180) {
            // Mirror ramp of the one above: at 135 degrees the box drops by half the depth.
            // Exactly 180 falls in no branch, so Y stays as it is.
            location[0].setY(location[0].getY() + slice.getDepth() * ((labelAngle - 180) * (float) (-1) / 90));
        } else if (labelAngle < 225 && labelAngle > 180) {
            // Ramp from 180 to 225: at 200 the box rises by 65/90 of its height, reaching the full
            // height at 225 to match the next band.
            location[0].setY(location[0].getY() - (labelAngle - 135.0f) * endpoint.getHeight() / 90.0f);
        } else if (labelAngle >= 225 && labelAngle <= 315) {
            // From 225 to 315 the box sits wholly above the anchor.
            location[0].setY(location[0].getY() - endpoint.getHeight());
        } else if (labelAngle > 315 && labelAngle <= 360) {
            // The rise eases from the full height at 315 to half the height at 360.
            location[0].setY(location[0].getY() - endpoint.getHeight() + (labelAngle - 315.0f) * endpoint.getHeight() / 90.0f);
        }
    }

    /**
     * Edits location[0] in place, like positionTopLabel, with a different set of ramps. On X, the
     * box moves left by half its width at 90 and 270 degrees and by its full width at or below
     * 67.5 and at or above 292.5; from 112.5 to 247.5 it does not move. On Y, it rises by half its
     * height near 0, 180 and 360 and by its full height from 22.5 to 157.5; from 202.5 to 337.5 it
     * does not move.
     */
    private void positionBottomLabel(ShadedArcShape slice, FloatPoint[] location, float labelAngle, FloatSize endpoint) {
        // X
        if (labelAngle > 67.5f && labelAngle < 112.5f) { // Left bottom
            // for stability, it's checked that the label angle is from 67.5 to 112.5 degrees
            location[0].setX((float) (location[0].getX() - (112.5 - labelAngle) * endpoint.getWidth() / 45.0));
        } else if (labelAngle > 247.5f && labelAngle < 292.5f) { // Right bottom
            // for stability, it's checked that the label angle is from 247.5 to 292.5 degrees
            location[0].setX((float) (location[0].getX() - (labelAngle - 247.5) * endpoint.getWidth() / 45.0));
        } else if (labelAngle <= 67.5f || labelAngle >= 292.5f) {
            // The full-width shift puts the anchor on the box's right edge.
            location[0].setX(location[0].getX() - endpoint.getWidth());
        }

        // Y
        if (labelAngle < 22.5f) { // Right upper corner
            // At 0 degrees the rise is half the height, growing to the full height at 22.5, where
            // the next band begins.
            location[0].setY(location[0].getY() - endpoint.getHeight() / 2 - labelAngle * endpoint.getHeight() / 45);
        } else if (labelAngle > 337.5f) { // Left upper corner
            // At 360 the rise is half the height, easing to zero at 337.5 to meet the band that
            // leaves Y alone.
            location[0].setY(
                    location[0].getY() - endpoint.getHeight() / 2 + (360 - labelAngle) * endpoint.getHeight() / 45);
        } else if (labelAngle > 157.5f && labelAngle < 202.5f) { // Left bottom corner
            // At 180 the rise is half the height; it reaches the full height at 157.5 and zero at
            // 202.5, so both neighbouring bands join without a jump.
            location[0]
                    .setY((float) (location[0].getY() - (202.5 - labelAngle) * endpoint.getHeight() / 45.0));
        } else if (labelAngle <= 157.5f
                && labelAngle >= 22.5f) {
            // for stability, it's checked that the label angle is from 22.5 to 157.5 degrees
            location[0].setY(location[0].getY() - endpoint.getHeight());
        }
    }

    /**
     * For one label, finds where the anchor lies relative to the label box and picks the edge the
     * line starts from. A trial line ending just past the anchor is tested against the outline of
     * all slices. The real line, ending at the anchor, is drawn only when that test and a side
     * check both pass. Cases with two candidate edges try the second when the first fails. The
     * parameter named angle holds the anchor point.
     */
    private void drawLeaderLines(ShadedArcShape slice, ChartSeries series, FloatRectangle rect, FloatPoint angle) {
        // Outline of every slice's two pies, used as the boundary that each trial line must reach.
        GraphicsPath path = buildSlicesPath();

        // Elbow length, 5% of half the slice bounds width; bounds 200 wide give 5.
        float OFFSETALT = slice.getBounds().getWidth() / 2.0f * 0.05f;

        FloatRectangle CP_Bounds = path.getPathBounds().copy();
        FloatPoint CP_Center;

        float OFFSET = 1.0f;
        // Centre of the combined slice outline, used only to decide which way the trial end point
        // moves.
        CP_Center = new FloatPoint(
                (CP_Bounds.getX() + CP_Bounds.getWidth() / 2),
                (CP_Bounds.getY() + CP_Bounds.getHeight() / 2));
        // The trial end lies one unit further from the centre than the anchor on each axis.
        // Example: anchor (150, 40) with centre (100, 100) gives (151, 39).
        FloatPoint CP_Outside = angle.copy();

        if (angle.getX() < CP_Center.getX()) {
            CP_Outside.setX(CP_Outside.getX() - OFFSET);
        } else {
            CP_Outside.setX(CP_Outside.getX() + OFFSET);
        }

        if (angle.getY() < CP_Center.getY()) { // Top
            CP_Outside.setY(CP_Outside.getY() - OFFSET);
        } else { // Bottom
            CP_Outside.setY(CP_Outside.getY() + OFFSET);
        }

        // Four start points on the label box, best read by their coordinates: the right and left
        // edges a third of the way down, and the top and bottom edges a third of the way across.
        FloatPoint TopLeftRect = new FloatPoint(rect.getRight(), rect.getTop() + rect.getHeight() / 3);
        FloatPoint TopRightRect = new FloatPoint(rect.getLeft() + rect.getWidth() / 3, rect.getTop());

        FloatPoint BottomLeftRect = new FloatPoint(rect.getLeft(), rect.getTop() + rect.getHeight() / 3);
        FloatPoint BottomRightRect = new FloatPoint(rect.getLeft() + rect.getWidth() / 3, rect.getBottom());

        // Codes 1 to 8 give the anchor's side of the box (see classifyPosition). Code 0 means the
        // anchor is inside the box, and no line is drawn.
        int POS = classifyPosition(angle.copy(), rect.copy());
        GraphicsPath EndPath = new GraphicsPath();
        GraphicsPath EndPath2 = null;

        PathDrawing PD;
        Color2 EndLineClr;

        FloatPoint P_Return = FloatPoint.origin.copy();

        // Line format for leader lines, read from the data labels of the series' chart group after
        // a cast to DataLabels.
        LineFormat2 aleaderlines =
                (LineFormat2) TypeUtils.castTo(series.getChartGroup().getDataLabels(),
                        DataLabels.class)
                        .getLineFormat()
                        .getFormat();

        // Colour mode 1 when the chart style plus one exceeds 40, otherwise 0; style 40 gives mode
        // 1 and style 39 gives mode 0.
        EndLineClr = series.getCategoryLayout().getChart().withColorMode((byte) (series.getCategoryLayout().getChart().getStyle() + 1 > 40 ? 1
                : 0)).copy();

        // The Graphics of a 1 by 1 bitmap is what every intersectsGraphics test below runs
        // against.
        Graphics image = Graphics.fromBitmap(new Bitmap(1, 1));

        // each leader line is drawn only when its widened outline touches the pie
        switch (POS)
        {
            case 0:
                break;
            // Anchor to the right of the box: the trial runs from the right-edge point right by
            // the elbow length, then to the trial end. The real line is drawn only if the trial
            // touches the slice outline and the elbow's end does not pass the anchor's X.
            case 1:
                EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && TopLeftRect.getX() + OFFSETALT <= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(TopLeftRect.getX() + OFFSETALT, TopLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                break;
            // Anchor below and to the right: the right-edge elbow is tried first. If it fails, an
            // elbow going down from the bottom-edge point is tried instead.
            case 2:
                EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && TopLeftRect.getX() + OFFSETALT <= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(TopLeftRect.getX() + OFFSETALT, TopLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                else
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(BottomRightRect.copy(), new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy());
                    EndPath.addLine(new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy(), CP_Outside.copy());
                    EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                    PD = new PathDrawing(EndPath);
                    PD.setBoundary(path);
                    if (PD.intersectsGraphics(image) && BottomRightRect.getY() + OFFSETALT <= angle.getY())
                    {
                        EndPath = new GraphicsPath();
                        EndPath.addLine(BottomRightRect.copy(), new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy());
                        EndPath.addLine(new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + OFFSETALT).copy(), angle.copy());
                        ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                    }
                }
                break;
            // Anchor directly below: a single vertical trial runs from the trial end to the box's
            // bottom, and the real line is drawn over the same segment.
            case 3:
                EndPath.addLine(CP_Outside.copy(), new FloatPoint(CP_Outside.getX(), BottomRightRect.getY()));
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && P_Return.getY() <= angle.getY())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(CP_Outside.copy(), new FloatPoint(CP_Outside.getX(), BottomRightRect.getY()));
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                break;
            // Anchor below and to the left: the left-edge elbow going left is tried first, then
            // the bottom-edge elbow, as with code 2.
            case 4:
                EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && BottomLeftRect.getX() - OFFSETALT >= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - OFFSETALT, BottomLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                else
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(BottomRightRect.copy(), new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy());
                    EndPath.addLine(new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy(), CP_Outside.copy());
                    EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                    PD = new PathDrawing(EndPath);
                    PD.setBoundary(path);
                    if (PD.intersectsGraphics(image) && BottomRightRect.getY() + OFFSETALT <= angle.getY())
                    {
                        EndPath = new GraphicsPath();
                        EndPath.addLine(BottomRightRect.copy(), new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + (OFFSETALT)).copy());
                        EndPath.addLine(new FloatPoint(BottomRightRect.getX(), BottomRightRect.getY() + OFFSETALT).copy(), angle.copy());
                        ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                    }
                }
                break;
            // Anchor to the left: only the left-edge elbow is tried.
            case 5:
                EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && BottomLeftRect.getX() - OFFSETALT >= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - OFFSETALT, BottomLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                break;
            // Anchor above and to the left: the left-edge elbow is tried first, then an elbow
            // going up from the top-edge point.
            case 6:
                EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && BottomLeftRect.getX() - OFFSETALT >= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(BottomLeftRect.copy(), new FloatPoint(BottomLeftRect.getX() - (OFFSETALT), BottomLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(BottomLeftRect.getX() - OFFSETALT, BottomLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                else
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(TopRightRect.copy(), new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy());
                    EndPath.addLine(new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy(), CP_Outside.copy());
                    EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                    PD = new PathDrawing(EndPath);
                    PD.setBoundary(path);
                    if (PD.intersectsGraphics(image) && TopRightRect.getY() - OFFSETALT >= angle.getY())
                    {
                        EndPath = new GraphicsPath();
                        EndPath.addLine(TopRightRect.copy(), new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy());
                        EndPath.addLine(new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - OFFSETALT).copy(), angle.copy());
                        ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                    }
                }
                break;
            // Anchor directly above: a vertical trial runs from the trial end to the box's top. It
            // is drawn when it touches the outline and the top edge minus the elbow length lies at
            // or below the anchor's Y.
            case 7:
                EndPath.addLine(CP_Outside.copy(), new FloatPoint(CP_Outside.getX(), TopRightRect.getY()));
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && TopRightRect.getY() - OFFSETALT >= angle.getY())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(CP_Outside.copy(), new FloatPoint(CP_Outside.getX(), TopRightRect.getY()));
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                break;
            // Anchor above and to the right: the right-edge elbow is tried first, then the
            // top-edge elbow.
            case 8:
                EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                EndPath.addLine(new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy(), CP_Outside.copy());
                EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                PD = new PathDrawing(EndPath);
                PD.setBoundary(path);
                if (PD.intersectsGraphics(image) && TopLeftRect.getX() + OFFSETALT <= angle.getX())
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(TopLeftRect.copy(), new FloatPoint(TopLeftRect.getX() + (OFFSETALT), TopLeftRect.getY()).copy());
                    EndPath.addLine(new FloatPoint(TopLeftRect.getX() + OFFSETALT, TopLeftRect.getY()).copy(), angle.copy());
                    ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                }
                else
                {
                    EndPath = new GraphicsPath();
                    EndPath.addLine(TopRightRect.copy(), new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy());
                    EndPath.addLine(new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy(), CP_Outside.copy());
                    EndPath.draw(ShapeRenderer.createPen(EndLineClr.copy(), aleaderlines, series.getCategoryLayout(), 1.0f));
                    PD = new PathDrawing(EndPath);
                    PD.setBoundary(path);
                    if (PD.intersectsGraphics(image) && TopRightRect.getY() - OFFSETALT >= angle.getY())
                    {
                        EndPath = new GraphicsPath();
                        EndPath.addLine(TopRightRect.copy(), new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - (OFFSETALT)).copy());
                        EndPath.addLine(new FloatPoint(TopRightRect.getX(), TopRightRect.getY() - OFFSETALT).copy(), angle.copy());
                        ShapeRenderer.drawPath(EndLineClr.copy(), Color2.defaultColor.copy(), series.getCategoryLayout(), EndPath, aleaderlines, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns where the point lies relative to the box, with Y growing downward as the top and
     * bottom comparisons show: 1 right, 2 below right, 3 below, 4 below left, 5 left, 6 above
     * left, 7 above, 8 above right. A point on an edge counts as within that band, and a point
     * inside the box gives 0. Example: a box from (0, 0) to (100, 50) and the point (120, 70) give
     * 2.
     */
    private int classifyPosition(FloatPoint point, FloatRectangle rect) {
        if (rect.getRight() < point.getX()) {
            if (rect.getBottom() < point.getY()) {
                return 2;
            } else if (rect.getTop() > point.getY()) {
                return 8;
            } else {
                return 1;
            }
        } else if (rect.getLeft() > point.getX()) {
            if (rect.getBottom() < point.getY()) {
                return 4;
            } else if (rect.getTop() > point.getY()) {
                return 6;
            } else {
                return 5;
            }
        } else if (rect.getBottom() < point.getY()) {
            return 3;
        } else if (rect.getTop() > point.getY()) {
            return 7;
        }

        return 0;
    }

    /**
     * Builds one path holding two pies per slice, the second moved down by the slice depth. getX
     * supplies each pie's start angle and getSweep its sweep.
     */
    private GraphicsPath buildSlicesPath() {
        GraphicsPath path = new GraphicsPath();
        for (ShadedArcShape slice : slices) {
            path.addPie(slice.getBounds().getX(),
                    slice.getBounds().getY(),
                    slice.getBounds().getWidth(),
                    slice.getBounds().getHeight(),
                    slice.getX(),
                    slice.getSweep());
            path.addPie(
                    slice.getBounds().getX(),
                    slice.getBounds().getY() + slice.getDepth(),
                    slice.getBounds().getWidth(),
                    slice.getBounds().getHeight(),
                    slice.getX(),
                    slice.getSweep());
        }

        return path;
    }

    /**
     * Returns true when the label box touches the part of the layout rectangle outside the slice's
     * top pie. That area, the rectangle from left, top, width and height minus the pie, is clipped
     * to the box and tested on a 1 by 1 bitmap's Graphics. The result is false when the box lies
     * wholly inside the pie or wholly outside the rectangle.
     */
    private boolean overlapsAny(ShadedArcShape slice, FloatRectangle curLabelRect) {
        FloatRectangle boundsToTest = new FloatRectangle(
                curLabelRect.getX(),
                curLabelRect.getY(),
                curLabelRect.getWidth(),
                curLabelRect.getHeight());

        GraphicsPath bounds = new GraphicsPath();
        bounds.addRectangle(new FloatRectangle(left, top, width, height));

        GraphicsPath sliceBounds = new GraphicsPath();
        sliceBounds.addPie(
                slice.getBounds().getX(),
                slice.getBounds().getY(),
                slice.getBounds().getWidth(),
                slice.getBounds().getHeight(),
                slice.getX(),
                slice.getSweep());

        // The slice pie is cut out of the rectangle before the test, so a box fully inside the
        // slice finds nothing.
        PathDrawing pathDraw = new PathDrawing(bounds);
        pathDraw.exclude(new PathDrawing(sliceBounds));
        Graphics image = Graphics.fromBitmap(new Bitmap(1, 1));
        pathDraw.setClipBounds(boundsToTest.copy());
        if (pathDraw.intersectsGraphics(image)) {
            return true;
        }
        return false;
    }

    /**
     * Turns copies of the slice in steps of 0.5, builds a label box for each with
     * computeLabelAnchor, and watches for a run of steps where overlapsAny reports true. On the
     * first step after such a run where it reports false, it returns the location at the running
     * offset minus half the run length. Example going up: 0.5 false, 1.0 and 1.5 true, 2.0 false
     * give 2.0 minus half of 1.0, so 1.5. If no run closes in either direction, it returns
     * FloatPoint.origin.
     */
    private FloatPoint findFreePosition(BaseRenderer canvas, ShadedArcShape slice, FloatSize endpoint, float labelAngle) {
        float positionOffset = 0f;
        float offsetDelta = 0.0f;

        // percent of unit
        float step = 0.5f;
        boolean startPointGot = false;

        // Angles from 90 up to 180, and from 270 up, search with negative offsets first; angles
        // below 90, and from 180 up to 270, search with positive offsets first.
        if (!(labelAngle < 90) && !(labelAngle >= 180 && labelAngle < 270)) {
            // 90 - 180 degrees and also 270 - 360 degrees
            // the offset is applied up in order to prevent overlapping by a label
            ShadedArcShape tempSector = offsetSlice(slice, 0f);
            // Each pass ends once the turned copy's getY moves more than half of the original's
            // getHeight away from the original's getY.
            while (tempSector.getY() > slice.getY() - slice.getHeight() / 2) {
                tempSector = offsetSlice(tempSector, -step);
                FloatRectangle curLabelRect = computeLabelAnchor(tempSector, endpoint.copy()).copy();

                // positionOffset counts every step taken; offsetDelta counts only the steps whose
                // box overlapsAny reports true.
                positionOffset -= step;
                if (overlapsAny(slice, curLabelRect.copy())) {
                    offsetDelta -= step;
                    if (!startPointGot) {
                        startPointGot = true;
                    }
                } else {
                    // A false result before any true one just continues the pass; only a false
                    // result after a run of true results ends the search.
                    if (startPointGot) {
                        tempSector = offsetSlice(slice, 0f);
                        // Rebuilds the box from the unturned slice at the middle of the run,
                        // measured back from the current offset.
                        tempSector = offsetSlice(tempSector, positionOffset - offsetDelta / 2);

                        computeLabelAnchor(tempSector, endpoint.copy()).copyTo(curLabelRect);
                        return curLabelRect.getLocation();
                    }
                }
            }

            // the offset is applied down in order to prevent overlapping by a label
            tempSector = offsetSlice(slice, 0f);
            // The run flag is cleared so the second direction needs its own run.
            startPointGot = false;
            while (tempSector.getY() < slice.getY() + slice.getHeight() / 2) {
                tempSector = offsetSlice(tempSector, step);
                FloatRectangle curLabelRect = computeLabelAnchor(tempSector, endpoint.copy()).copy();

                positionOffset += step;
                if (overlapsAny(slice, curLabelRect.copy())) {
                    offsetDelta += step;
                    if (!startPointGot) {
                        startPointGot = true;
                    }
                } else {
                    if (startPointGot) {
                        tempSector = offsetSlice(slice, 0f);
                        tempSector = offsetSlice(tempSector, positionOffset - offsetDelta / 2);

                        computeLabelAnchor(tempSector, endpoint.copy()).copyTo(curLabelRect);
                        return curLabelRect.getLocation();
                    }
                }
            }
        } else { // 0 - 90 degrees and also 180 - 270 degrees
            // the offset is applied down in order to prevent overlapping by a label
            ShadedArcShape tempSector = offsetSlice(slice, 0f);
            while (tempSector.getY() < slice.getY() + slice.getHeight() / 2) {
                tempSector = offsetSlice(tempSector, step);
                FloatRectangle curLabelRect = computeLabelAnchor(tempSector, endpoint.copy()).copy();

                positionOffset += step;
                if (overlapsAny(slice, curLabelRect.copy())) {
                    offsetDelta += step;
                    if (!startPointGot) {
                        startPointGot = true;
                    }
                } else {
                    if (startPointGot) {
                        tempSector = offsetSlice(slice, 0f);
                        tempSector = offsetSlice(tempSector, positionOffset - offsetDelta / 2);

                        computeLabelAnchor(tempSector, endpoint.copy()).copyTo(curLabelRect);
                        return curLabelRect.getLocation();
                    }
                }
            }

            // the offset is applied up in order to prevent overlapping by a label
            tempSector = offsetSlice(slice, 0f);
            startPointGot = false;
            while (tempSector.getY() > slice.getY() - slice.getHeight() / 2) {
                tempSector = offsetSlice(tempSector, -step);
                FloatRectangle curLabelRect = computeLabelAnchor(tempSector, endpoint.copy()).copy();

                positionOffset -= step;
                if (overlapsAny(slice, curLabelRect.copy())) {
                    offsetDelta -= step;
                    if (!startPointGot) {
                        startPointGot = true;
                    }
                } else {
                    if (startPointGot) {
                        tempSector = offsetSlice(slice, 0f);
                        tempSector = offsetSlice(tempSector, positionOffset - offsetDelta / 2);

                        computeLabelAnchor(tempSector, endpoint.copy()).copyTo(curLabelRect);
                        return curLabelRect.getLocation();
                    }
                }
            }
        }
        // Nothing was found. The caller's isEmpty test on this result triggers its fallback to
        // mode 6.
        return FloatPoint.origin;

    }

    /**
     * Returns the slice's withRotation result for the offset. An offset of 0 restarts a search
     * pass from the unturned slice.
     */
    private ShadedArcShape offsetSlice(ShadedArcShape slice, float offset) {
        ShadedArcShape temp = slice.withRotation(offset);
        return temp;
    }

    /**
     * Builds a label box of the given size at the slice's 0.485 anchor. The box moves to the left
     * of the anchor for angles up to 90 or from 270, and above it for angles from 0 to 180.
     * Example: at 45 degrees both shifts apply, so the anchor becomes the box's bottom-right
     * corner.
     */
    private FloatRectangle computeLabelAnchor(ShadedArcShape slice, FloatSize endpoint) {
        FloatPoint location;

        // percent of unit
        float percentTemp = 0.485f;

        // get an actual start point on a pie slice border
        float[] temp2 = { 0 }; // temporary workaround for the workaround `ref labelAngle`
        location = slice.getLabelAnchor(percentTemp, temp2).copy();
        float labelAngle = temp2[0];

        if (labelAngle <= 90 || labelAngle >= 270) {
            // the label angle is 90 degrees or less, or 270 degrees or more
            location.setX(location.getX() - endpoint.getWidth());
        }

        if (labelAngle >= 0 && labelAngle <= 180) {
            // the label angle is from 0 to 180 degrees
            location.setY(location.getY() - endpoint.getHeight());
        }

        FloatRectangle curLabelRect = new FloatRectangle(location.copy(), endpoint.copy());

        return curLabelRect;
    }

    /**
     * Union of every slice's full bounds. slices needs at least one element, because slices[0]
     * seeds the result.
     */
    protected final FloatRectangle getBounds() {
        FloatRectangle result = slices[0].getFullBounds().copy();
        for (int i = 1; i < slices.length; i++) {
            FloatRectangle.union(result.copy(), slices[i].getFullBounds().copy()).copyTo(result);
        }
        return result;
    }

    /**
     * Moves every slice by one offset so the given box's corner lands on left and top. Each
     * slice's width and height are then multiplied by the ratio of the rectangle's size to the
     * box's size, and its depth by the vertical ratio; positions are only shifted, never
     * multiplied. Example: left 0, box X 10 and width 80, target width 100: slices move left by 10
     * and get 1.25 times wider.
     */
    protected final void scaleTo(FloatRectangle boundingRect) {
        float ratioX = width / boundingRect.getWidth();
        float ratioY = height / boundingRect.getHeight();
        float offsetX = boundingRect.getX() - left;
        float offsetY = boundingRect.getY() - top;
        for (ShadedArcShape slice : slices) {
            slice.resetGeometry(slice.getBounds().getX() - offsetX,
                    slice.getBounds().getY() - offsetY,
                    slice.getBounds().getWidth() * ratioX,
                    slice.getBounds().getHeight() * ratioY,
                    slice.getDepth() * ratioY);
        }
    }

    /**
     * Largest explosion among the first min(explosions.length, values.length) entries. It starts
     * from 0, so all-negative or empty input gives 0.
     */
    protected final float getMaxExplosion() {
        float maxExplosion = 0f;
        for (int i = 0; i < explosions.length && i < values.length; i++) {
            if (explosions[i] > maxExplosion) {
                maxExplosion = explosions[i];
            }
        }
        return maxExplosion;
    }

    /**
     * Size of an unexploded pie face: the rectangle divided by one plus the largest explosion,
     * with the height further cut by the hole share. Example: 300 by 200, largest explosion 0.5
     * and holeRatio 0.25 give 200 by 100.
     */
    protected final FloatSize getInnerSize() {
        float insideFactor = 1 + getMaxExplosion();
        float innerWidth = width / insideFactor;
        float innerHeight = height / insideFactor * (1 - holeRatio);

        return new FloatSize(innerWidth, innerHeight);
    }

    /**
     * Margin left for exploded slices: the face size times the largest explosion. With a face
     * width of 200 and explosion 0.5 it is 100, so face plus margin equals the rectangle width of
     * 300.
     */
    protected final FloatSize getExplodedSize() {
        float explodeFactor = getMaxExplosion();
        float explodedWidth = getInnerSize().getWidth() * explodeFactor;
        float explodedHeight = getInnerSize().getHeight() * explodeFactor;

        return new FloatSize(explodedWidth, explodedHeight);
    }

    /**
     * The share of the height that getInnerSize leaves out: height 200, explosion 0.5 and
     * holeRatio 0.25 give 200 / 1.5 * 0.25, about 33.3. Added to the face height of 100, it makes
     * 200 / 1.5. buildSlices passes it in the depth position of createSlice.
     */
    protected final float getInnerRadius() {
        return (height / (1 + getMaxExplosion())) * holeRatio;
    }

    /**
     * Walks values in order, giving each slice a sweep equal to its share of the sum times 360,
     * and a start that advances from startAngle by the earlier sweeps. Each slice sits at the
     * rectangle corner plus half the explosion margin, moved outward along its mid angle by its
     * explosion. The slices are then reordered so that the one crossing 270 degrees, and every
     * slice after it, come first; sliceIndexes records the result.
     */
    protected void buildSlices() {
        double sum = 0.0;

        for (double i : values) {
            sum += i;
        }

        // These sizes are computed once for all slices and depend on the largest explosion, not on
        // each slice's own.
        FloatSize inside = getInnerSize().copy();
        FloatSize explosionSize = getExplodedSize().copy();
        int explosionIndex, explosionIndexMax, colorIndex, colorIndexMax;

        colorIndex = 0;
        colorIndexMax = fills.length - 1;
        explosionIndex = 0;
        explosionIndexMax = explosions.length - 1;

        ResizableList<ShadedArcShape> arcs = new ResizableList<ShadedArcShape>();
        sliceIndexes.clear();

        // a is the running start angle in degrees, reduced by 360 once it passes 360.
        double a = startAngle;
        // last position of the slices moved to the front; -1 while none has been moved
        int tmp = -1;
        for (int i = 0; i < values.length; i++) {
            // Example: values 1, 1 and 2 give sweeps of 90, 90 and 180.
            double b = values[i] / sum * 360;
            float x = explosions[explosionIndex];
            float y = explosions[explosionIndex];

            // Only a positive explosion moves the slice. getPointOnCircle then gives its offset at
            // the slice's mid angle.
            if (x > 0f) {
                FloatSize size = getPointOnCircle((float) (a + b / 2), explosions[explosionIndex]).copy();
                x = size.getWidth();
                y = size.getHeight();
            }

            ShadedArcShape temp = null;
            // The selected slice is built without a data label and with an adjusted colour.
            if (i == selectedIndex) {
                temp = createSliceDefault(
                        this.left + explosionSize.getWidth() / 2 + x,
                        this.top + explosionSize.getHeight() / 2 + y,
                        inside.getWidth(),
                        inside.getHeight(),
                        this.getInnerRadius(),
                        (float) (a % 360),
                        (float) b,
                        fills[colorIndex].copy(),
                        this.labelOffset,
                        this.labelMode,
                        this.scale);
            } else {
                DataLabel dl = null;
                // A null or short dataPoints list leaves dl null for this slice.
                if (dataPoints != null && i < dataPoints.size()) {
                    dl = dataPoints.get_Item(i);
                }

                temp = createSlice(
                        this.left + explosionSize.getWidth() / 2 + x,
                        this.top + explosionSize.getHeight() / 2 + y,
                        inside.getWidth(),
                        inside.getHeight(),
                        this.getInnerRadius(),
                        (float) (a % 360),
                        (float) b,
                        fills[colorIndex].copy(),
                        this.labelOffset,
                        this.labelMode,
                        this.scale,
                        dl);
            }
            temp.setLabel(labels[i]);

            // From the first slice that crosses 270 degrees onward, each slice is inserted at the
            // next front position. A slice crosses if it starts at or before 270 and ends past it,
            // or starts at or after 270 and runs past 630. Example: start 0 with sweeps 90, 90 and
            // 180 gives the order 2, 0, 1.
            if (tmp > -1 ||
                    (a <= 270.0 &&
                            (a + b) > 270) ||
                    (a >= 270 &&
                            (a + b) > 630)) {
                tmp++;
                arcs.insertItem(tmp, temp);
                sliceIndexes.insertItem(tmp, i);
            } else {
                arcs.addItem(temp);
                sliceIndexes.addItem(i);
            }

            // Past the last explosion entry, that last entry is reused for every remaining slice.
            if (explosionIndex < explosionIndexMax) {
                explosionIndex += 1;
            }

            // Colours cycle: with three fills, five slices use fills 0, 1, 2, 0, 1.
            colorIndex += 1;
            if (colorIndex >= colorIndexMax + 1) {
                colorIndex = 0;
            }

            a += b;
            if (a > 360.0) {
                a -= 360.0;
            }

        }

        // slices now holds the arcs in the reordered sequence that matches sliceIndexes.
        slices = (ShadedArcShape[]) arcs.toArray(new ShadedArcShape[0]);
    }

    /**
     * Builds a slice from the given geometry and style. The start angle is reduced modulo 360, and
     * a copy of the colour is passed along with the optional data label.
     */
    protected ShadedArcShape createSlice(float x, float y, float width, float height, float depth,
            float start, float sweep, Color2 color, int labelOffset, int labelMode, float scale, DataLabel dl)
    {
        ShadedArcShape result = new ShadedArcShape(x, y, width, height, depth,
                start % 360, sweep, color.copy(),
                labelOffset, labelMode, scale,
                dl);
        return result;
    }

    /**
     * Works like createSlice, but with no data label, and the colour is passed through
     * ColorAdjuster with factor 0.3 first.
     */
    protected ShadedArcShape createSliceDefault(float x, float y, float width, float height, float depth,
            float start, float sweep, Color2 color, int labelOffset, int labelMode, float scale)
    {
        color = ColorAdjuster.adjust(color.copy(), 0.3f).copy();
        ShadedArcShape result = new ShadedArcShape(x, y, width, height, depth,
                start % 360, sweep, color.copy(),
                labelOffset, labelMode, scale);
        return result;
    }

    /**
     * Offset of an exploded slice along an ellipse sized by half the face times the explosion.
     * Example: angle 0, explosion 0.5 and face width 200 give (50, 0); at 90 degrees the offset is
     * purely vertical and positive. A zero offset returns FloatSize.EMPTY at once.
     */
    protected final FloatSize getPointOnCircle(float angle, float offset) {
        if (offset == 0) {
            return FloatSize.EMPTY;
        }

        float offsetWidth = (float) ((getInnerSize().getWidth() * offset / 2) * MathUtils.cos((angle * Math.PI)
                / (float) 180));
        float offsetHeight = (float) ((getInnerSize().getHeight() * offset / 2) * MathUtils.sin((angle * Math.PI)
                / (float) 180));

        return new FloatSize(offsetWidth, offsetHeight);
    }

    /**
     * Calls renderShading on every slice, in an order chosen from their angles. If the first slice
     * runs past a boundary it is split first, and its first entry is shaded. Two indexes then walk
     * inward from both ends; each step shades whichever side scores higher, until they meet and
     * the last entry is shaded. With two or more entries, each one is shaded exactly once.
     */
    protected final void avoidOverlaps() {
        ResizableList<ShadedArcShape> arcs = new ResizableList<ShadedArcShape>();
        arcs.addRange(slices);

        ShadedArcShape tempArc;

        // obtain angles from 0 to 360 degrees
        if (slices[0].getX() > 90 &&
                slices[0].getX() <= 270 &&
                slices[0].getX() + slices[0].getSweep() > 450) {
            // for stability, it's checked that the angle is from 90 to 270 degrees
            ShadedArcShape[] polar_arc = arcs.get_Item(0).split(0.0f);
            // The first part replaces the original slice, and the second follows it only if it has
            // a positive sweep.
            arcs.set_Item(0, polar_arc[0]);
            if (polar_arc[1].getSweep() > 0) {
                arcs.insertItem(1, polar_arc[1]);
            }
        } else if (slices[0].getX() > 270 &&
                slices[0].getX() + slices[0].getSweep() > 450 ||
                slices[0].getX() < 90 &&
                        slices[0].getX() + slices[0].getSweep() > 270) {
            // Here the second part takes the first position, and the first part is added at the
            // end only when the second part has a positive sweep.
            ShadedArcShape[] polar_arc = arcs.get_Item(0).split(180.0f);
            arcs.set_Item(0, polar_arc[1]);
            if (polar_arc[1].getSweep() > 0) {
                arcs.addItem(polar_arc[0]);
            }
        }

        arcs.get_Item(0).renderShading();

        int i = 1;
        int j = arcs.size() - 1;

        while (i < j) {
            tempArc = arcs.get_Item(j);
            // Score for the entry at the back index: its start minus 90, with values outside 0 to
            // 180 treated as 0. Example: a start of 120 gives 30.
            float angle1 = tempArc.getX() - 90;

            if (angle1 > 180 || angle1 < 0) {
                angle1 = 0;
            }

            tempArc = arcs.get_Item(i);
            // Score for the entry at the front index: 450 minus its end angle, modulo 360, also
            // treated as 0 outside 0 to 180. Example: an end of 400 gives 50.
            float angle2 = (450 - tempArc.getEndAngle()) % 360;

            if (angle2 > 180 || angle2 < 0) {
                angle2 = 0;
            }

            // Ties go to the front entry.
            if (angle2 >= angle1) {
                tempArc.renderShading();
                i += 1;
            } else if (angle2 < angle1) {
                tempArc = arcs.get_Item(j);
                tempArc.renderShading();
                j -= 1;
            }
        }

        // The two indexes now meet, so this shades the one entry the loop left.
        tempArc = arcs.get_Item(j);
        tempArc.renderShading();
    }

    /**
     * Calls drawCanvasBorders on each slice, in slices order.
     */
    protected final void resetSlices() {
        for (ShadedArcShape i : slices) {
            i.drawCanvasBorders();
        }
    }

    /**
     * Calls drawCanvasFill on each slice in slices order; relayout runs it after the other passes.
     */
    protected final void updateSlices() {
        for (ShadedArcShape i : slices) {
            i.drawCanvasFill();
        }
    }
}
