/*
 * Wraps a single ByteBuffer2 of compressed image content; equality, hashing and text output each
 * depend on that one field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class CompressedImageData extends EmfPlusRecordBase {

    private ByteBuffer2 compressedImage;

    public final ByteBuffer2 getCompressedImage() {
        return compressedImage;
    }

    public final void setCompressedImage(ByteBuffer2 value) {
        compressedImage = value;
    }

    public CompressedImageData() {
    }

    private boolean isEqualTo(CompressedImageData other) {
        // With a single field there is no combining step: the result is whatever
        // ObjectHelper.equalsNullSafe gives for the two buffers.
        return ObjectHelper.equalsNullSafe(compressedImage, other.compressedImage);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return TypeUtils.isInstanceOf(obj, CompressedImageData.class) && isEqualTo((CompressedImageData) obj);
    }

    @Override
    public int hashCode() {
        // A null buffer hashes to 0; otherwise the buffer's own hash is returned unchanged.
        return compressedImage != null ? compressedImage.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.format("CompressedImageData: {0}", compressedImage);
    }
}
