/*
 * Reads an ICC XYZ tag by checking its signature, skipping the reserved word, then decoding three
 * signed 15.16 fixed-point numbers into the X, Y and Z that getXyz returns.
 */
package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.util.Operators;

class XyzTag extends IccTag {
    // XYZNumber (signed fixed 15.16)
    private XyzValue xyz = new XyzValue();

    @Override
    public void read(TagStream stream) {
        _sig = Operators.castToInt32(stream.read32(), 10);
        // Throws InvalidTagException before any field is read if the signature does not match.
        verifyTagSignature();
        _reserved = stream.read32();
        // Dividing by 65536 turns fixed point into float: a raw value of 98304 gives 1.5.
        this.xyz.X = Operators.castToInt32(stream.read32(), 10) / 65536.0f;
        this.xyz.Y = Operators.castToInt32(stream.read32(), 10) / 65536.0f;
        this.xyz.Z = Operators.castToInt32(stream.read32(), 10) / 65536.0f;
    }

    @Override
    protected void verifyTagSignature() {
        if (_sig != 1482250784)
            throw new InvalidTagException();
    }

    public XyzValue getXyz() {
        return this.xyz;
    }
} // XyzTag
