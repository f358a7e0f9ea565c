/*
 * Holds path data: a declared point count, a short flag code, an array of points, an array of
 * point types that are also PointBase objects, alignment padding bytes and a reserved short, plus
 * inherited Versioned state. Setters fill the fields, and toString, equals and hashCode read all
 * of them together with the inherited part. The count is stored and compared as given and is never
 * checked against the array lengths.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.thirdparty.rendering.metafiles.internal.constants.PathPointFlags;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public final class PathData extends Versioned {
    /**
     * Nothing here ties this value to pathPoints.length.
     */
    private long pathPointCount;
    /**
     * This is a raw short code; toString looks up its PathPointFlags name only for display.
     */
    private short pathPointFlags;
    private PointBase[] pathPoints;
    private PointBase[] pathPointTypes;
    private byte[] alignmentPadding;
    private short reserved;

    public final long getPathPointCount() {
        return this.pathPointCount;
    }

    public final void setPathPointCount(long value) {
        this.pathPointCount = value;
    }

    public final void setPathPointFlags(short value) {
        this.pathPointFlags = value;

    }

    public final PointBase[] getPathPoints() {
        return this.pathPoints;
    }

    public final void setPathPoints(PointBase[] value) {
        this.pathPoints = value;
    }

    public final void setReserved(short value) {
        this.reserved = value;
    }

    public final PointBase[] getPathPointTypes() {
        return this.pathPointTypes;
    }

    public final void setPathPointTypes(PointBase[] value) {
        this.pathPointTypes = value;
    }

    public final void setAlignmentPadding(byte[] value) {
        this.alignmentPadding = value;
    }

    public String toString() {
        TextBuilder points = new TextBuilder();
        PointBase[] valueCopy;
        int i, i1;
        // A null points array prints as empty brackets. Each point is followed by a comma, the
        // last included, so two points print as "p1,p2,".
        if (getPathPoints() != null) {
            valueCopy = getPathPoints();
            for (i = 0, i1 = valueCopy.length; i < i1; i++) {
                PointBase point = valueCopy[i];
                points.appendFormat("{0},", point);
            }
        }

        TextBuilder ptTypes = new TextBuilder();
        // Types are printed by calling toString on each element, so a non-null types array must
        // have no null entries. A null array gives empty brackets.
        if (this.pathPointTypes != null) {
            valueCopy = getPathPointTypes();
            for (i = 0, i1 = valueCopy.length; i < i1; i++) {
                PointBase type = valueCopy[i];
                ptTypes.appendFormat("{0},", type.toString());
            }
        }

        Object[] args = new Object[7];
        args[0] = super.toString();
        args[1] = this.pathPointCount;
        args[2] = EnumHelper.getName(PathPointFlags.class, this.pathPointFlags);
        args[3] = points;
        args[4] = ptTypes;
        args[5] = this.alignmentPadding;
        args[6] = this.reserved;
        return StringHelper.format("{0}, PathPointCount: {1}, PathPointFlags: {2}, PathPoints: [{3}], PathPointTypes: [{4}], AlignmentPadding: {5}, Reserved: {6}", args);
    }

    private boolean isEqualTo(PathData value) {
        // Equality needs the inherited state and all six fields to match, with the padding
        // compared through ArrayEquality.byteArraysEqual.
        return (super.isEqualTo(value)) && (this.pathPointCount == value.pathPointCount) && (this.pathPointFlags == value.pathPointFlags) && (ArrayEquality.arraysEqual(this.pathPoints, value.pathPoints)) && (ArrayEquality.arraysEqual(this.pathPointTypes, value.pathPointTypes)) && (ArrayEquality.byteArraysEqual(this.alignmentPadding, value.alignmentPadding)) && (this.reserved == value.reserved);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return (TypeUtils.isInstanceOf(obj, PathData.class)) && (isEqualTo((PathData) obj));
    }

    public int hashCode() {
        int i = super.hashCode();
        i = i * 397 ^ (int) this.pathPointCount;
        // The short flag code is sign-extended to int before the XOR, so a flag value of -1 flips
        // all 32 bits of the running hash.
        i = i * 397 ^ this.pathPointFlags;
        i = i * 397 ^ (this.pathPoints != null ? ArrayUtil.wrap(this.pathPoints).hashCode() : 0);
        i = i * 397 ^ (this.pathPointTypes != null ? ArrayUtil.wrap(this.pathPointTypes).hashCode() : 0);
        i = i * 397 ^ (this.alignmentPadding != null ? ArrayUtil.wrap(this.alignmentPadding).hashCode() : 0);
        // The reserved short is hashed through ShortExtensions, unlike the flag code, which is
        // mixed in directly.
        return i * 397 ^ ShortExtensions.getHashCode(this.reserved);
    }

}
