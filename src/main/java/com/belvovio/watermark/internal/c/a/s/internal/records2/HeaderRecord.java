/*
 * Models the header record: a separate 32-bit flags word, the logical horizontal and vertical DPI,
 * and version information, with a validity test on fixed type, size and version values. Two bits
 * are exposed as booleans, one from the inherited record flags and one from the separate flags
 * word. Equality and hashing use only the four stored fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.GraphicsVersionInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class HeaderRecord extends AbstractRecord2 {

    private long flags4;
    private int logicalDpiX;
    private int logicalDpiY;
    private GraphicsVersionInfo version;

    public HeaderRecord() {
        setType((short) (0x4001));
    }

    public HeaderRecord(BaseRecord source) {
        super(source);
    }

    /**
     * Bit 0 of the inherited record flags, not of the separate word that isVideoDisplay reads.
     */
    public final boolean isDualMode() {
        return testFlag(0);
    }

    public final boolean isVideoDisplay() {
        // Tests bit 0 of the stored flags word; e.g. 0x3 gives true and 0x2 gives false.
        return (long) (getEmfPlusFlags() & 1L) > 0;
    }

    public final long getEmfPlusFlags() {
        return flags4;
    }

    public final void setEmfPlusFlags(long value) {
        flags4 = value;
    }

    public final int getLogicalDpiX() {
        return logicalDpiX;
    }

    public final void setLogicalDpiX(int value) {
        logicalDpiX = value;
    }

    public final int getLogicalDpiY() {
        return logicalDpiY;
    }

    public final void setLogicalDpiY(int value) {
        logicalDpiY = value;
    }

    public final GraphicsVersionInfo getVersion() {
        return version;
    }

    public final void setVersion(GraphicsVersionInfo value) {
        version = value;
    }

    public final boolean isValid() {
        // All five checks must hold; the null test on the version runs before its signature is
        // read, so a missing version yields false rather than an exception.
        return getType() == 0x4001 &&
                getSize() == 28 &&
                getDataSize() == 16 &&
                getVersion() != null &&
                getVersion().getMetafileSignature() == 900097;
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "[{0}, DualMode: {1}, VideoDisplay: {2}, EmfPlusFlags: {3}, LogicalDpiX: {4}, LogicalDpiY: {5}, Version: {6}, IsValid: {7}]",
                super.toString(),
                isDualMode(),
                isVideoDisplay(),
                getEmfPlusFlags(),
                getLogicalDpiX(),
                getLogicalDpiY(),
                getVersion(),
                isValid());
    }

    protected final boolean equalsRecord(HeaderRecord obj) {
        // Leaves out type, size and data size, so a valid and an invalid header with the same four
        // fields compare equal.
        return getEmfPlusFlags() == obj.getEmfPlusFlags() &&
                getLogicalDpiX() == obj.getLogicalDpiX() &&
                getLogicalDpiY() == obj.getLogicalDpiY() &&
                ObjectHelper.equalsNullSafe(getVersion(), obj.getVersion());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsRecord((HeaderRecord)obj);
    }

    @Override
    public int hashCode() {
        // Starts from the low 32 bits of the flags word and folds in each DPI and the version hash
        // by *397 then XOR, with a null version counting as 0.
        int hashCode = (int) getEmfPlusFlags();
        hashCode = (hashCode * 397) ^ getLogicalDpiX();
        hashCode = (hashCode * 397) ^ getLogicalDpiY();
        hashCode = (hashCode * 397) ^ (getVersion() != null ? getVersion().hashCode() : 0);
        return hashCode;
    }
}
