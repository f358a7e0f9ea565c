/*
 * Holds the fields of a bit-block transfer record: a bounds rectangle, destination origin and
 * extent, a raster operation code, source origin, source transform and background color, a usage
 * code, four long offset and size values, and the decoded source bitmap. Instances are built
 * either from a source record, whose state goes to the superclass, or with the no-argument
 * constructor, which only sets the type code; all other fields are then filled through setters.
 * toString, equality and hashCode each cover all sixteen fields, so a new field must be added to
 * all three to keep equal records hashing alike.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.EnumHelper;

public class BitBltRecord extends AbstractRecordBase {
    /**
     * Compared and hashed with null allowed; a null bounds counts as equal only to another null
     * bounds.
     */
    private com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle bounds;
    private int xDest;
    private int yDest;
    private int cxDest;
    private int cyDest;
    /**
     * Kept as a raw long; toString turns it into a name through the RasterOperation enum, while
     * equality and hashing use the number.
     */
    private long rasterOperation;
    private int xSrc;
    private int ySrc;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix xformSrc;
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 bkColorSrc;
    /**
     * Raw long code; toString resolves it to a name through the UsageKind enum.
     */
    private long usageSrc;
    /**
     * This field and the three below it are plain longs compared exactly; together with usageSrc
     * they are the only fields here with getters.
     */
    private long offBmiSrc;
    private long cbBmiSrc;
    private long offBitsSrc;
    private long cbBitsSrc;
    /**
     * Compared through equalsNullSafe, so its own equals decides whether two records with
     * separately built bitmaps match.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData sourceBitmap;

    public BitBltRecord(EmfRecord source) {
        super(source);
    }

    /**
     * The superclass is built without a source record here, so only the type code is set and every
     * field below keeps its default until a setter runs.
     */
    public BitBltRecord() {
        // BitBlt record type
        setType(76L);
    }

    public final void setBounds(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle value) {
        bounds = value;
    }

    public final void setXDest(int value) {
        xDest = value;
    }

    public final void setYDest(int value) {
        yDest = value;
    }

    public final void setCxDest(int value) {
        cxDest = value;
    }

    public final void setCyDest(int value) {
        cyDest = value;
    }

    public final void setRasterOperation(long value) {
        rasterOperation = value;
    }

    public final void setXSrc(int value) {
        xSrc = value;
    }

    public final void setYSrc(int value) {
        ySrc = value;
    }

    public final void setXformSrc(com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix value) {
        xformSrc = value;
    }

    public final void setBkColorSrc(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 value) {
        bkColorSrc = value;
    }

    public final long getUsageSrc() {
        return usageSrc;
    }

    public final void setUsageSrc(long value) {
        usageSrc = value;
    }

    public final long getOffBmiSrc() {
        return offBmiSrc;
    }

    public final void setOffBmiSrc(long value) {
        offBmiSrc = value;
    }

    public final long getCbBmiSrc() {
        return cbBmiSrc;
    }

    public final void setCbBmiSrc(long value) {
        cbBmiSrc = value;
    }

    public final long getOffBitsSrc() {
        return offBitsSrc;
    }

    public final void setOffBitsSrc(long value) {
        offBitsSrc = value;
    }

    public final long getCbBitsSrc() {
        return cbBitsSrc;
    }

    public final void setCbBitsSrc(long value) {
        cbBitsSrc = value;
    }

    public final void setSourceBitmap(com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData value) {
        sourceBitmap = value;
    }

    /**
     * The placeholders {0} to {16} follow the argument order exactly, with {0} the superclass
     * text; inserting a field means renumbering every later placeholder.
     */
    public String toString() {
        return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BitBltRasterOperation: {6}, XSrc: {7}, YSrc: {8}, XformSrc: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, SourceBitmap: {16}", super.toString(), bounds, xDest, yDest, cxDest, cyDest, EnumHelper.getName(com.belvovio.watermark.internal.imaging.engine.core.internal.raster.RasterOperation.class, rasterOperation), xSrc, ySrc, xformSrc, bkColorSrc, EnumHelper.getName(com.belvovio.watermark.internal.imaging.engine.core.internal.dib.UsageKind.class, usageSrc), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, sourceBitmap);
    }

    protected final boolean isEqualTo(BitBltRecord obj) {
        // Fields are checked in declaration order after the superclass state, and the chain stops
        // at the first mismatch.
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(bounds, obj.bounds)
                && xDest == obj.xDest && yDest == obj.yDest && cxDest == obj.cxDest && cyDest == obj.cyDest
                && rasterOperation == obj.rasterOperation && xSrc == obj.xSrc && ySrc == obj.ySrc && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(xformSrc, obj.xformSrc) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(bkColorSrc, obj.bkColorSrc)
                && usageSrc == obj.usageSrc && offBmiSrc == obj.offBmiSrc && cbBmiSrc == obj.cbBmiSrc && offBitsSrc == obj.offBitsSrc && cbBitsSrc == obj.cbBitsSrc && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(sourceBitmap, obj.sourceBitmap);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Requiring identical runtime types keeps equals symmetric: a subclass of this record
        // never equals a plain instance.
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((BitBltRecord) obj);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as hash = hash * 397 ^ field, starting from the
        // superclass hash h, so the first step is h * 397 ^ boundsHash; null references add 0 and
        // long fields add only their low 32 bits through the int cast.
        return (((((((((((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ xDest) * 397 ^ yDest) * 397 ^ cxDest) * 397 ^ cyDest) * 397 ^ (int) rasterOperation) * 397 ^ xSrc) * 397 ^ ySrc) * 397 ^ (xformSrc != null ? xformSrc.hashCode() : 0)) * 397 ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0)) * 397 ^ (int) usageSrc) * 397 ^ (int) offBmiSrc) * 397 ^ (int) cbBmiSrc) * 397 ^ (int) offBitsSrc) * 397 ^ (int) cbBitsSrc) * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);
    }
}
