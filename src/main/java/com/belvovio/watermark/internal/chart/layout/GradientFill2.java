/*
 * Holds a gradient fill's shape, direction, linear angle, scaling flag, tile flip, stops and two
 * control rectangles, and bumps a version counter on each recorded change. A direction value
 * selects a row of directionTable that is written into both rectangles, and updateDirection maps
 * rectangle A's position back to a direction. getVersion adds the fill's own counter to the
 * counters of the stop collection and both rectangles. interpolateStops turns the stops into a
 * sorted position-to-colour list. For a plain two-colour or symmetric three-colour gradient it
 * first inserts extra stops blended in gamma-decoded space.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.stream.IntStream;

/**
 * Gradient fill settings (shape, direction, angle, tiling and stops) with change tracking.
 */
class GradientFill2 implements ColorProperties, GradientFillFormat {

    /**
     * Positions at which interpolateStops inserts extra stops; entry i pairs with curveBreaks[i],
     * the blend weight used at that position.
     */
    private final static float[] stopOffsets = new float[] {0.05f, 0.1f, 0.2f, 0.3f, 0.4f};
    /**
     * Blend weights from the start colour toward the other colour, used at the matching
     * stopOffsets position and mirrored as 1 - weight near the other end.
     */
    private final static float[] curveBreaks = new float[] {0.014f, 0.033f, 0.096f, 0.2f, 0.333f};
    /**
     * Rows are indexed by gradientDirection 0 to 4: entries 0 and 1 become A's x and y, and
     * entries 2 to 5 become B's x, y, width and height, while A's size is forced to zero.
     */
    private final static float[][] directionTable = new float[][] { //[a_x, a_y, b_x, b_y, t_x, t_y]
        { 0, 0, -1, -1, 2, 2 }, { 1, 0, 0, -1, 2, 2 }, { 0, 1, -1, 0, 2, 2 },
        { 1, 1, 0, 0, 2, 2 }, { .5f, .5f, 0, 0, 1, 1 }
    };

    /**
     * This and the four fields below use -1, or NaN for the angle, as the "unset" value in
     * defaultInstance, which new instances copy.
     */
    private int tileFlip;
    private float linearGradientAngle;
    private byte linearGradientScaled;
    private byte gradientShape;
    /**
     * Not final, because setStops can replace it; assignFrom and loadFrom refill it in place
     * instead.
     */
    private GradientStopCollection fpStops;
    private int gradientDirection;
    private final RelativeRect controlPointsB, controlPointsA;

    /**
     * Built by the private constructor, so every settings field holds its unset value; the public
     * constructor copies them from here.
     */
    static final GradientFill2 defaultInstance = new GradientFill2();

    private CellCollection owner;

    /**
     * Incremented by markChanged; it is only part of what getVersion reports.
     */
    private long version;

    /**
     * Initializes a new instance of the GradientFill2 class.
     *
     * @param owner       Cell collection owner.
     * @param stops       Gradient stops collection.
     * @param controlPointsB Tile transform.
     * @param controlPointsA Scale transform.
     */
    GradientFill2(CellCollection owner, GradientStopCollection stops, RelativeRect controlPointsB, RelativeRect controlPointsA) {
        this.owner = owner;
        this.fpStops = stops;
        this.controlPointsB = controlPointsB;
        this.controlPointsA = controlPointsA;
        // Settings start unset by copying defaultInstance, while stops and rectangles come from
        // the caller.
        this.tileFlip = defaultInstance.getTileFlip();
        this.linearGradientAngle = defaultInstance.getLinearGradientAngle();
        this.linearGradientScaled = defaultInstance.getLinearGradientScaled();
        this.gradientShape = defaultInstance.getGradientShape();
        this.gradientDirection = defaultInstance.getGradientDirection();
    }

    private GradientFill2() {
        tileFlip = -1;
        linearGradientAngle = Float.NaN;
        linearGradientScaled = -1;
        gradientShape = -1;
        gradientDirection = -1;
        // The default instance owns fresh stops and rectangles and has no owner, so getOwner
        // returns null for it.
        fpStops = new GradientStopCollection(this);
        controlPointsB = new RelativeRect();
        controlPointsA = new RelativeRect();
    }

    @Override
    public final int getTileFlip() {
        return tileFlip;
    }

    /**
     * No equality check here, so setting the same value still increments the version.
     */
    public final void setTileFlip(int value) {
        tileFlip = value;

        markChanged();
    }

    @Override
    public final int getGradientDirection() {
        return gradientDirection;
    }

    public final void setGradientDirection(int value) {
        // Returning early on an unchanged value keeps the version from moving and leaves
        // rectangles edited by setControlPoints untouched.
        if (gradientDirection == value)
            return;

        gradientDirection = value;
        // -1 leaves both rectangles as they are; any other value must be 0 to 4, since it indexes
        // the five-row table.
        if (gradientDirection != -1) {
            int offset = (int) gradientDirection;
            controlPointsA.setX(directionTable[offset - 0][0]);
            controlPointsA.setY(directionTable[offset - 0][1]);
            controlPointsA.setWidth(0);
            controlPointsA.setHeight(0);
            controlPointsB.setX(directionTable[offset - 0][2]);
            controlPointsB.setY(directionTable[offset - 0][3]);
            controlPointsB.setWidth(directionTable[offset - 0][4]);
            controlPointsB.setHeight(directionTable[offset - 0][5]);
        }

        markChanged();
    }

    @Override
    public final float getLinearGradientAngle() {
        return linearGradientAngle;
    }

    @Override
    public final void setLinearGradientAngle(float value) {
        // Normalises into [0, 360): -90 % 360 is -90, plus 360 gives 270, and 725 gives 5. NaN
        // passes through unchanged because NaN < 0 is false.
        value %= 360;
        if (value < 0) {
            value += 360;
        }

        linearGradientAngle = value;

        markChanged();
    }

    @Override
    public final byte getLinearGradientScaled() {
        return linearGradientScaled;
    }

    @Override
    public final void setLinearGradientScaled(byte value) {
        linearGradientScaled = value;

        markChanged();
    }

    @Override
    public final byte getGradientShape() {
        return gradientShape;
    }

    @Override
    public final void setGradientShape(byte value) {
        gradientShape = value;

        markChanged();
    }

    @Override
    public final GradientStopEntries getStops() {
        return this.fpStops;
    }

    /**
     * Replaces the collection without calling markChanged; the value must be a
     * GradientStopCollection or the cast throws.
     */
    final void setStops(GradientStopEntries value) {
        this.fpStops = (GradientStopCollection) value;
    }

    final RelativeRect getControlPointsB() {
        return controlPointsB;
    }

    final RelativeRect getControlPointsA() {
        return controlPointsA;
    }

    /**
     * Same as assignFrom, but also counts as a change of this fill.
     */
    final void copyFrom(GradientFillFormat other) {
        assignFrom(other);
        markChanged();
    }

    /**
     * Copies without touching the version counter; copyFrom is the variant that bumps it.
     */
    final void assignFrom(GradientFillFormat other) {
        tileFlip = other.getTileFlip();
        linearGradientAngle = other.getLinearGradientAngle();
        linearGradientScaled = other.getLinearGradientScaled();
        gradientShape = other.getGradientShape();
        gradientDirection = other.getGradientDirection();
        // Rectangles are copied only when the source exposes them, as a GradientFormat or another
        // GradientFill2; otherwise this fill keeps its own.
        if (TypeUtils.is(other, GradientFormat.class)) {
            controlPointsB.copyFrom(((GradientFormat) (Object) other).getTileTransform());
            controlPointsA.copyFrom(((GradientFormat) (Object) other).getScaleTransform());
        } else if (TypeUtils.is(other, GradientFill2.class)) {
            controlPointsB.copyFrom(((GradientFill2) other).getControlPointsB());
            controlPointsA.copyFrom(((GradientFill2) other).getControlPointsA());
        }

        // Stops are rebuilt with the silent add and merged in from the source, and each source
        // stop must be a GradientStop.
        fpStops.resetActive();
        for (GradientStopEntry st : (Iterable<GradientStopEntry>) other.getStops()) {
            ((GradientStop) fpStops.addEmptyStopSilently()).mergeFrom((GradientStop) st);
        }
    }

    @Override
    public final long getVersion() {
        // Each of the four counters is passed through TypeUtils.toUInt32 and summed in turn. Edits
        // made directly on the stops or rectangles therefore show up here without going through
        // markChanged.
        return TypeUtils.toUInt32(
            TypeUtils.toUInt32(
                TypeUtils.toUInt32(
                    TypeUtils.toUInt32(version, 10) +
                    TypeUtils.toUInt32((fpStops).getVersion(), 10), 10) +
                TypeUtils.toUInt32(controlPointsB.getRevision(), 10), 10) +
            TypeUtils.toUInt32(controlPointsA.getRevision(), 10), 10);
    }

    final void loadFrom(GradientFillState src) {
        tileFlip = src.getTileFlip();
        linearGradientAngle = src.getLinearGradientAngle();
        // The source holds a boolean, which is stored as 1 for true and 0 for false.
        linearGradientScaled = (byte) (src.getLinearGradientScaled() ? 1 : 0);
        gradientShape = src.getGradientShape();

        // Unlike assignFrom, stops are cleared and re-added with addEmptyStop rather than the
        // silent variant.
        fpStops.clear();

        for (StopItem st : (Iterable<StopItem>) src.getStops()) {
            ((GradientStop) fpStops.addEmptyStop()).copyFrom(st);
        }

        // The direction is read after the stops and rewrites both rectangles from directionTable
        // in the same way as setGradientDirection. Here there is no equality short-cut, so the
        // rewrite happens even when the value is unchanged.
        gradientDirection = src.getGradientDirection();
        if (gradientDirection != -1) {
            int offset = (int) gradientDirection;
            controlPointsA.setX(directionTable[offset - 0][0]);
            controlPointsA.setY(directionTable[offset - 0][1]);
            controlPointsA.setWidth(0);
            controlPointsA.setHeight(0);
            controlPointsB.setX(directionTable[offset - 0][2]);
            controlPointsB.setY(directionTable[offset - 0][3]);
            controlPointsB.setWidth(directionTable[offset - 0][4]);
            controlPointsB.setHeight(directionTable[offset - 0][5]);
        }

        markChanged();
    }

    /**
     * Maps stop positions to colours; simple two-colour gradients get extra
     * gamma-corrected intermediate stops.
     */
    final SortedList<Float, Color2> interpolateStops(
            ColorContext context, ArrowStyleState baseColour) {
        // Fewer than two stops gives null rather than an empty list.
        if (fpStops.size() < 2)
            return null;

        SortedList<Float, ArrowStyleState> dctColours = new SortedList<Float, ArrowStyleState>();
        float maxPosition = -1;
        ColorFormat lastVisual = null;
        for (GradientStopEntry fp : (Iterable<GradientStopEntry>) fpStops) {
            // When two stops share a position, only the first one's colour is kept.
            if (!dctColours.containsKey(fp.getPosition()))
                dctColours.addItem(fp.getPosition(), ((ColorFormat) fp.getColorFormat()).setSpanFor(context, baseColour));
            // With >=, a later stop wins ties at the highest position, so lastVisual is the last
            // such stop in iteration order.
            if (fp.getPosition() >= maxPosition) {
                maxPosition = fp.getPosition();
                lastVisual = ((ColorFormat) fp.getColorFormat());
            }
        }

        // Pads the end: stops at 0 and 0.5 gain a copy of the 0.5 colour at 1.0.
        if (dctColours.getKeyCollectionView().get_Item(dctColours.size() - 1) < 1.0f)
            dctColours.addItem(1.0f, lastVisual.setSpanFor(context, baseColour));

        // This case is reached only when every position is 1.0 or more. For two stops both at 1.0
        // the list is {1.0} and gains the same colour at 0.0.
        if (dctColours.size() == 1)
            dctColours.addItem(0.0f, dctColours.getValueCollectionView().get_Item(0));

        // A plain two-stop 0-to-1 gradient gets ten extra stops, five near each end. At 0.05 the
        // colour is 0.014 of the way from the first colour to the second, and at 0.95 it is 0.986
        // of the way.
        if (fpStops.size() == 2 && dctColours.size() == 2 && dctColours.getKeyCollectionView().get_Item(0) == 0 &&
            dctColours.getKeyCollectionView().get_Item(1) == 1) {

            ArrowStyleState colourA = dctColours.getValueCollectionView().get_Item(0);
            ArrowStyleState colourB = dctColours.getValueCollectionView().get_Item(1);
            // Equal end colours need no extra stops.
            if (!colourB.equalTo(colourA)) {
                float fTarBH = gammaDecode(colourA.red);
                float fTarB_s = gammaDecode(colourA.green);
                float fTarB_l = gammaDecode(colourA.blue);
                float fTarBOpacity = gammaDecode(colourA.alpha);
                float fTarAH = gammaDecode(colourB.red);
                float fTarA_s = gammaDecode(colourB.green);
                float fTarA_l = gammaDecode(colourB.blue);
                float fTarAOpacity = gammaDecode(colourB.alpha);
                // Room for the two original entries plus one insertion per end for each
                // curveBreaks weight, twelve in all.
                dctColours.setCapacity(2 + curveBreaks.length * 2);
                for (int i = 0; i < curveBreaks.length; ++i) {
                    dctColours.addItem(stopOffsets[i], new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * curveBreaks[i]),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * curveBreaks[i]),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * curveBreaks[i]),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * curveBreaks[i])));
                    dctColours.addItem(1 - stopOffsets[i], new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * (1 - curveBreaks[i])),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * (1 - curveBreaks[i]))));
                }
            }
        } else if (fpStops.size() == 3 && dctColours.size() == 3 && dctColours.getValueCollectionView().get_Item(0).equalTo(
            dctColours.getValueCollectionView().get_Item(2)) && dctColours.getKeyCollectionView().get_Item(0) == 0 &&
            dctColours.getKeyCollectionView().get_Item(2) == 1) {

            ArrowStyleState colourB = dctColours.getValueCollectionView().get_Item(0);
            ArrowStyleState colourZ = dctColours.getValueCollectionView().get_Item(1);
            if (!colourZ.equalTo(colourB)) {
                float fTarBH = gammaDecode(colourB.red);
                float fTarB_s = gammaDecode(colourB.green);
                float fTarB_l = gammaDecode(colourB.blue);
                float fTarBOpacity = gammaDecode(colourB.alpha);
                float fTarAH = gammaDecode(colourZ.red);
                float fTarA_s = gammaDecode(colourZ.green);
                float fTarA_l = gammaDecode(colourZ.blue);
                float fTarAOpacity = gammaDecode(colourZ.alpha);
                dctColours.setCapacity(2 + curveBreaks.length * 2);
                // The middle position scales the inserted offsets. With p = 0.5 and i = 0, stops
                // land at 0.025 and 0.975 with weight 0.014 toward the middle colour, and at 0.475
                // and 0.525 with weight 0.986.
                float fposSecond = dctColours.getKeyCollectionView().get_Item(1);
                for (int i = 0; i < curveBreaks.length; ++i) {
                    dctColours.addItem(fposSecond * stopOffsets[i], new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * curveBreaks[i]),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * curveBreaks[i]),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * curveBreaks[i]),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * curveBreaks[i])));
                    dctColours.addItem(fposSecond * (1 - stopOffsets[i]), new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * (1 - curveBreaks[i])),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * (1 - curveBreaks[i]))));
                    dctColours.addItem(1 - (1 - fposSecond) * stopOffsets[i], new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * curveBreaks[i]),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * curveBreaks[i]),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * curveBreaks[i]),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * curveBreaks[i])));
                    dctColours.addItem(fposSecond + (1 - fposSecond) * stopOffsets[i], new ArrowStyleState(
                        gammaEncode(fTarBH + (fTarAH - fTarBH) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_s + (fTarA_s - fTarB_s) * (1 - curveBreaks[i])),
                        gammaEncode(fTarB_l + (fTarA_l - fTarB_l) * (1 - curveBreaks[i])),
                        gammaEncode(fTarBOpacity + (fTarAOpacity - fTarBOpacity) * (1 - curveBreaks[i]))));
                }
            }
        }

        // Each ArrowStyleState is converted to Color2 under the same key, so any inserted stops
        // are part of the result.
        SortedList<Float, Color2> stops = new SortedList<Float, Color2>();
        for (int i = 0; i < dctColours.size(); ++i) {
            stops.addItem(
                dctColours.getKeyCollectionView().get_Item(i),
                dctColours.getValueCollectionView().get_Item(i).toColorFormat());
        }
        return stops;
    }

    /**
     * The arguments set rectangle A only, with b_x and b_y becoming its width and height, and B is
     * left as it was. Any non-zero size makes updateDirection record -1.
     */
    final void setControlPoints(float a_x, float a_y, float b_x, float b_y) {
        controlPointsA.setX(a_x);
        controlPointsA.setY(a_y);
        controlPointsA.setWidth(b_x);
        controlPointsA.setHeight(b_y);
        updateDirection();
        // updateDirection has already incremented the version once, so this call leaves it two
        // higher.
        markChanged();
    }

    @Override
    public final CellCollection getOwner() {
        return owner;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare that with the current object.
     * @return A value of <c>true</c> if object is equal to the current object; otherwise <c>false.</c>.
     */
    @Override
    public boolean equals(Object obj) {
        GradientFillFormat source = TypeUtils.as(obj, GradientFillFormat.class);
        // Objects that are not gradient fill formats fall back to Object's equality.
        if (source == null)
            return super.equals(obj);

        if (this.getGradientDirection() != source.getGradientDirection())
            return false;

        if (this.gradientShape != source.getGradientShape())
            return false;

        boolean result = true;
        // Shapes 1 and 2 count as equal once direction and shape match. Only shape 0 compares
        // angle, scaling, tile flip and each stop by index. Any other shape value returns true.
        switch (gradientShape) {
            case 1:
            case 2:
                return this.getGradientDirection() == source.getGradientDirection();
            case 0: // linear
                // float == is false for NaN, so two shape-0 fills whose angle is still NaN compare
                // unequal.
                return this.linearGradientAngle == source.getLinearGradientAngle() &&
                    this.linearGradientScaled == source.getLinearGradientScaled() && this.tileFlip ==
                    source.getTileFlip() && this.fpStops.size() == source.getStops().size() &&
                    IntStream.range(0, this.fpStops.size())
                        .allMatch(i -> this.fpStops.getItem(i).equals(source.getStops().getItem(i)));
        }

        return result;
    }

    /**
     * Serves as a hash function for the <see cref="T:System.Object"/> type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // Every instance returns the same value, so objects that compare equal always share a hash
        // code.
        return 23456;
    }

    private void markChanged() {
        version++;
    }

    private void updateDirection() {
        // Only a zero-size A can match a direction row, mirroring setGradientDirection, which
        // always sets A's size to zero.
        if (controlPointsA.getWidth() != 0 || controlPointsA.getHeight() != 0)
            gradientDirection = -1;
        else {
            // Maps A's position back to a row: (0,0) gives 0, (1,0) gives 1, (0,1) gives 2, (1,1)
            // gives 3, (0.5,0.5) gives 4 and anything else gives -1. For example, (1,0) with zero
            // size becomes direction 1.
            if (controlPointsA.getY() == 0)
                if (controlPointsA.getX() == 0)
                    gradientDirection = 0;
                else if (controlPointsA.getX() == 1)
                    gradientDirection = 1;
                else
                    gradientDirection = -1;
            else if (controlPointsA.getY() == 1)
                if (controlPointsA.getX() == 0)
                    gradientDirection = 2;
                else if (controlPointsA.getX() == 1)
                    gradientDirection = 3;
                else
                    gradientDirection = -1;
            else if (controlPointsA.getY() == .5f && controlPointsA.getX() == .5f)
                gradientDirection = 4;
            else
                gradientDirection = -1;
        }

        markChanged();
    }

    /**
     * Raises to the power 1/2.2, the inverse of gammaDecode; interpolateStops blends in decoded
     * values and encodes each result back.
     */
    private static float gammaEncode(float lin) {
        return (float) MathUtils.pow(lin, 1 / 2.2f);
    }

    /**
     * Raises to the power 2.2; decoding then encoding returns the input up to float rounding.
     */
    private static float gammaDecode(float nl) {
        return (float) MathUtils.pow(nl, 2.2f);
    }
}
