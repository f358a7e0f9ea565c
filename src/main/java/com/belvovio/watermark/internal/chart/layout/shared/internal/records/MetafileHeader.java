/*
 * Mutable header holding bounds and frame edges, a record signature, a version, byte, record,
 * handle and palette counts, a description length and offset, and device and millimeter sizes.
 * Setters fill the fields. isValid and checkVersion test the header, and computeMetrics scales the
 * frame edges by the ratio of device size to millimeter size to build a FloatRectangle. Equality,
 * hashing and toString all cover the same thirteen fields.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.cb.RecordSignature;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.util.TypeUtils;

public class MetafileHeader extends StructBase {
    private Matrix bounds;

    public final Matrix getBounds() {
        return bounds;
    }

    private Matrix frame;

    public final Matrix getFrame() {
        return frame;
    }

    private int signature;

    public final void setSignature(int value) {
        signature = value;
    }

    /**
     * The same as setSignature, under the name the EMF header reader uses.
     */
    public final void setRecordSignature(int value) {
        setSignature(value);
    }

    /**
     * Starts at 0x10000, so a header never given setVersion still passes checkVersion(0x10000).
     */
    private long version = 0x10000;

    public final void setVersion(long value) {
        version = value;
    }

    public final void checkVersion(long expectedVersion) {
        // Only the low 32 bits count on each side: a stored 0x100010000 matches an expected
        // 0x10000, while a stored 0x10001 throws InvalidDataException.
        if ((version & 0xFFFFFFFFL) != (expectedVersion & 0xFFFFFFFFL)) {
            throw new InvalidDataException("Invalid value");
        }
    }

    private long bytes;

    public final void setBytes(long value) {
        bytes = value;
    }

    private long records;

    public final long getRecords() {
        return records;
    }

    public final void setRecords(long value) {
        records = value;
    }

    private int handles;

    public final void setHandles(int value) {
        handles = value;
    }

    private int reserved;

    public final void setReserved(int value) {
        reserved = value;
    }

    private long descriptionLength;

    public final long getDescriptionLength() {
        return descriptionLength;
    }

    public final void setDescriptionLength(long value) {
        descriptionLength = value;
    }

    private long descriptionOffset;

    public final long getDescriptionOffset() {
        return descriptionOffset;
    }

    public final void setDescriptionOffset(long value) {
        descriptionOffset = value;
    }

    private long palEntries;

    public final void setPalEntries(long value) {
        palEntries = value;
    }

    /**
     * The same as setPalEntries, under the name the EMF header reader uses.
     */
    public final void setPaletteEntries(long value) {
        setPalEntries(value);
    }

    private Point2 device;

    public final Point2 getDevice() {
        return device;
    }

    private Point2 millimeters;

    public final Point2 getMillimeters() {
        return millimeters;
    }

    /**
     * The constructor builds bounds, frame, device and millimeters once and never reassigns them,
     * so their getters return the same non-null objects for the life of the header.
     */
    public MetafileHeader() {
        bounds = new Matrix();
        frame = new Matrix();
        signature = (Integer) TypeUtils.getDefaultValue(int.class);
        device = new Point2();
        millimeters = new Point2();
    }

    public final boolean isValid() {
        // Validity rests on the signature alone. Version, counts and sizes are not looked at here;
        // checkVersion covers the version separately.
        if (signature != 0x464D4520) {
            return false;
        }
        return true;
    }

    /**
     * Each frame edge is scaled on its own axis by device size over millimeter size, and right and
     * bottom get 35 added first. The results go to FloatRectangle in left, top, right, bottom
     * order.
     */
    public final FloatRectangle computeMetrics() {
        return new FloatRectangle(
                scale(frame.getLeft(), device.getCx(), millimeters.getCx()),
                scale(frame.getTop(), device.getCy(), millimeters.getCy()),
                scale(frame.getRight() + 35, device.getCx(), millimeters.getCx()),
                scale(frame.getBottom() + 35, device.getCy(), millimeters.getCy())
        );
    }

    private static int scale(float value, long n, long m) {
        // n and m are masked to unsigned 32-bit before the float division, so a stored -1 acts as
        // 4294967295. Example: value 1000, n 1920 and m 320 give 1000*1920/(320*100) = 60.0, which
        // goes through MathUtils.roundToEven and then TypeUtils.convert. A zero m divides by zero
        // in float and yields infinity or NaN rather than an exception.
        return TypeUtils.convert(MathUtils.roundToEven(value * (float) (n & 0xffffffffL) / ((float) (m & 0xffffffffL) * 100.0f)), 14);
    }

    @Override
    public String toString() {
        // The signature is passed through EnumHelper.toEnumName with RecordSignature, so the text
        // shows that constant's name. The other fields print through their own toString or as
        // numbers.
        return StringHelper.format(
                "[Bonds: {0}, Frame: {1}, RecordSignature: {2}, Version: {3}, Bytes: {4}, Records: {5}, Handles: {6}, Reserved: {7}, NDesription: {8}, OffDescription: {9}, NPalEntries: {10}, Device: {11}, Millimeters: {12}]",
                bounds,
                frame,
                EnumHelper.toEnumName(RecordSignature.class, signature),
                version,
                bytes,
                records,
                handles,
                reserved,
                descriptionLength,
                descriptionOffset,
                palEntries,
                device,
                millimeters
        );
    }

    /**
     * Object fields go through equalsNullSafe and the rest through ==, so two headers are equal
     * only when all thirteen fields match.
     */
    protected final boolean equalsFields(MetafileHeader obj) {
        return ObjectHelper.equalsNullSafe(bounds, obj.bounds)
                && ObjectHelper.equalsNullSafe(frame, obj.frame)
                && signature == obj.signature
                && version == obj.version
                && bytes == obj.bytes
                && records == obj.records
                && handles == obj.handles
                && reserved == obj.reserved
                && descriptionLength == obj.descriptionLength
                && descriptionOffset == obj.descriptionOffset
                && palEntries == obj.palEntries
                && ObjectHelper.equalsNullSafe(device, obj.device)
                && ObjectHelper.equalsNullSafe(millimeters, obj.millimeters);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((MetafileHeader) obj);
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before the XOR, and every step multiplies the
        // running value by 397, so the order of the fields affects the result.
        return ((((((((((((bounds != null ? bounds.hashCode() : 0) * 397
                ^ (frame != null ? frame.hashCode() : 0)) * 397
                ^ signature) * 397
                ^ (int) version) * 397
                ^ (int) bytes) * 397
                ^ (int) records) * 397
                ^ IntHelper.hash(handles)) * 397
                ^ IntHelper.hash(reserved)) * 397
                ^ (int) descriptionLength) * 397
                ^ (int) descriptionOffset) * 397
                ^ (int) palEntries) * 397
                ^ (device != null ? device.hashCode() : 0)) * 397
                ^ (millimeters != null ? millimeters.hashCode() : 0);
    }
}
