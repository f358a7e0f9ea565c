/*
 * Pairs a nested record holding image data with a raw image-data type code, on top of the state
 * inherited from Versioned. equals, hashCode and toString each handle the inherited part first
 * through super, then the image data, then the type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.ImageDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class ImageBrushData extends Versioned {
    private EmfPlusRecordBase imageData;
    /**
     * This is a raw code; toString looks up its ImageDataType name only for display.
     */
    private long type;

    public final EmfPlusRecordBase getImageData() {
        return this.imageData;
    }

    public final void setImageData(EmfPlusRecordBase value) {
        this.imageData = value;
    }

    public final long getType() {
        return this.type;
    }

    public final void setType(long value) {
        this.type = value;
    }

    public String toString() {
        Object[] args = new Object[3];
        args[0] = super.toString();
        args[1] = this.imageData;
        args[2] = EnumHelper.getName(ImageDataType.class, this.type);
        return StringHelper.format("{0}, ImageData: {1}, Type: {2}", args);
    }

    private boolean isEqualTo(ImageBrushData value) {
        // Inherited state is compared first, then the image data through its own equals, then the
        // type code by value.
        return (super.isEqualTo(value)) && (ObjectHelper.areEqual(this.imageData, value.imageData)) && (this.type == value.type);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return (TypeUtils.isInstanceOf(obj, ImageBrushData.class)) && (isEqualTo((ImageBrushData) obj));
    }

    public int hashCode() {
        // The Versioned hash seeds the fold. The image data (0 when null) and the low 32 bits of
        // the type are then mixed in with * 397 ^.
        int j = super.hashCode();
        int i = j * 397 ^ (this.imageData != null ? this.imageData.hashCode() : 0);
        return i * 397 ^ (int) this.type;
    }

}
