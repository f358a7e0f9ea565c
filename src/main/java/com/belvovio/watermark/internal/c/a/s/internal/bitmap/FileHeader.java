/*
 * Mutable record of a file header's fields: signature, version, an extra word, planes, bit count,
 * a palette list, compression, color counts and a name. The signature and version setters each
 * reject any value whose low 32 bits differ from one fixed constant; the other setters store
 * whatever they get. There are no getters, so the fields are read only by equals and hashCode.
 * equals needs the exact runtime type and compares the palette and name null-safely.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.common.ObjectList;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FileHeader extends CloneableBase {
    private long signature;

    // Only the fixed signature value is accepted.
    public final void setSignature(long value) {
        // Only the low 32 bits are compared, so the upper half of the long is ignored by the check
        // but kept in the field.
        if ((value & 0xffffffffL) != 0x50534F43L) {
            throw new ArgumentOutOfRangeException("value");
        }

        signature = value;
    }

    private long version;

    public final void setVersion(long value) {
        // The version's low 32 bits must equal 0x400, that is 1024; a rejected value throws and
        // leaves the previous version in place.
        if ((value & 0xffffffffL) != 0x400L) {
            throw new ArgumentOutOfRangeException("value");
        }

        version = value;
    }

    private long extra;

    public final void setExtra(long value) {
        extra = value;
    }
    private int planes;

    public final void setPlanes(int value) {
        planes = value;
    }

    private int bitCount;

    public final void setBitCount(int value) {
        bitCount = value;
    }

    private ObjectList palette;

    public final void setPalette(ObjectList value) {
        palette = value;
    }

    private int compression;

    public final void setCompression(int value) {
        compression = value;
    }

    private int clrUsed;

    public final void setClrUsed(int value) {
        clrUsed = value;
    }

    private int clrImportant;

    public final void setClrImportant(int value) {
        clrImportant = value;
    }

    private String name;

    public final void setName(String value) {
        name = value;
    }

    protected final boolean equalsHeader(FileHeader other) {
        return signature == other.signature && version == other.version && extra == other.extra && planes == other.planes && bitCount == other.bitCount && ObjectHelper.equalsNullSafe(palette, other.palette) && compression == other.compression && clrUsed == other.clrUsed && clrImportant == other.clrImportant && StringHelper.equals(name, other.name);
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
        return equalsHeader((FileHeader) obj);
    }

    @Override
    public int hashCode() {
        // Each long field is cast to int before mixing, and a null palette or name adds 0, so
        // hashing never dereferences a missing reference.
        return ((((((((((int) signature) * 397 ^ (int) version) * 397 ^ (int) extra) * 397 ^ planes) * 397 ^ bitCount) * 397 ^ (this.palette != null ? this.palette.hashCode() : 0)) * 397 ^ compression) * 397 ^ clrUsed) * 397 ^ clrImportant) * 397 ^ (this.name != null ? this.name.hashCode() : 0);
    }
}
