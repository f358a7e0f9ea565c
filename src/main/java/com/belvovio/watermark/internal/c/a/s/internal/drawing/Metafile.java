package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.MetafileType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents the metafile record.
 */
public class Metafile extends EmfPlusRecordBase {

    private long type;
    private long dataSize;

    private ByteBuffer2 data;

	public final void setType(long value) {
    	type = value;
    }

    public final void setDataSize(long value) {
    	dataSize = value;
    }

    /**
     * Gets the metafile data.
     *
     * @return the value.
     */
    public final ByteBuffer2 getData() {
        return data;
    }

    /**
     * Sets the metafile data.
     *
     * @param value the value.
     */
    public final void setData(ByteBuffer2 value) {
        data = value;
    }

    /**
     * Determines whether the specified {@link Metafile} is equal to this
     * instance.
     *
     * @param other The {@link Metafile} to compare with this instance.
     */
    protected final boolean equalsCore(Metafile other) {
        // All three fields take part, and two null data buffers count as equal. Comparing the full
        // long values keeps equality exact even where the hash truncates them.
        return type == other.type && dataSize == other.dataSize && ObjectHelper.equalsNullSafe(data, other.data);
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // An exact class match is required, so subclasses of Metafile never compare equal to it.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((Metafile) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Both long fields are cast to int, so only their low 32 bits affect the hash. Equal
        // objects still hash alike. For example, type 1, size 0 and null data give (397 ^ 0) * 397
        // = 157609.
        return (((((int) this.type * 397) ^ ((int) this.dataSize)) * 397) ^ (this.data != null ? this.data.hashCode() : 0));
    }

    /**
     * Returns a human-readable string that represents this instance.
     *
     * @return The human-readable string that represents this instance.
     */
    @Override
    public String toString() {
        // The type is printed as its MetafileType name, and the data through its own string form.
        return StringHelper.format(
                "[Type: {0}, MetafileDataSize: {1}, MetafileData: {2}]",
                EnumHelper.getName(MetafileType.class, this.type), this.dataSize, this.data
        );
    }

}
