/*
 * Holds a graphics version and a metafile signature, which setValue can unpack from one 32-bit
 * int. The signature setter accepts a single constant and throws ArgumentOutOfRangeException for
 * any other value, so every instance carries that signature. The version is stored unchecked.
 * equals, hashCode and toString all use both fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.gdiplus.constants.GraphicsVersion;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class GraphicsVersionInfo extends ObjectBase {
    private int graphicsVersion;
    private int metafileSignature;

    public GraphicsVersionInfo() {
        // Goes through the setter, which cannot throw here because it receives the one value it
        // accepts.
        this.setMetafileSignature(0xDBC01);
        this.graphicsVersion = 2;
    }

    public int getMetafileSignature() {
        return this.metafileSignature;
    }

    public void setMetafileSignature(int value) {
        if (value != 0xDBC01) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.metafileSignature = value;
    }

    public void setGraphicsVersion(int value) {
        this.graphicsVersion = value;
    }

    @Override
    public void setValue(Object value) {
        // Worked example: 0xDBC01002 is negative as an int and sign-extends when widened to long.
        // Masking with the long 0xFFFFF000L keeps only bits 12 to 31, giving 0xDBC01000, and the
        // shift then yields 0xDBC01.
        int version = TypeUtils.cast(value, int.class).intValue();
        // Upper 20 bits hold the signature, lower 12 bits the version
        this.setMetafileSignature((int) ((version & 0xFFFFF000L & 0xFFFFFFFFL) >> 12));
        // Runs after the signature check, so an input with a wrong signature throws before the
        // version changes. In the example above the version becomes 0x002.
        this.setGraphicsVersion(version & 0xFFF);
    }

    @Override
    public String toString() {
        return StringHelper.format("GraphicsVersion: {0}, MetafileSignature: {1:X5}", EnumHelper.nameOf(
                GraphicsVersion.class, graphicsVersion), this.getMetafileSignature());
    }

    private boolean isSameVersion(GraphicsVersionInfo other) {
        return graphicsVersion == other.graphicsVersion && metafileSignature == other.metafileSignature;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return TypeUtils.isInstance(obj, GraphicsVersionInfo.class) && this.isSameVersion((GraphicsVersionInfo) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = graphicsVersion;
        // For a default instance, 2*397 = 794 and 794 ^ 0xDBC01 = 0xDBF1B, which is 900891.
        hashCode = (hashCode * 397) ^ this.getMetafileSignature();
        return hashCode;
    }
}
