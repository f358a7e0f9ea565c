package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * A curveType tag (ICC.1, 10.5): no entries for the identity, one entry for a gamma (u8Fixed8Number),
 * or a table of 16-bit samples spread evenly over the input range and interpolated linearly.
 */
class CurveTag extends Border2 {
    private static final int SIGNATURE = 0x63757276; // 'curv'

    @Override
    public void read(TagStream stream) {
        _sig = (int) stream.read32();
        verifyTagSignature();
        _reserved = stream.read32();
        int count = (int) stream.read32();
        _data = new float[count];
        for (int i = 0; i < count; i++) {
            int entry = stream.read16();
            // A single entry is a gamma with 8 fraction bits; table entries span 0 to 65535.
            _data[i] = count == 1 ? entry / 256.0f : entry / 65535.0f;
        }
    }

    @Override
    protected void verifyTagSignature() {
        if (_sig != SIGNATURE) {
            throw new InvalidTagException();
        }
    }

    @Override
    public boolean isIdentity() {
        return _data.length == 0 || _data.length == 1 && IccUtils.isUnity(_data[0]);
    }

    @Override
    public float apply(float x) {
        x = IccUtils.unitClip(x);
        if (_data.length == 0) {
            return x;
        }
        if (_data.length == 1) {
            return (float) Math.pow(x, _data[0]);
        }
        float position = x * (_data.length - 1);
        int index = (int) Math.floor(position);
        if (index >= _data.length - 1) {
            return _data[_data.length - 1];
        }
        float fraction = position - index;
        return _data[index] + (_data[index + 1] - _data[index]) * fraction;
    }
}
