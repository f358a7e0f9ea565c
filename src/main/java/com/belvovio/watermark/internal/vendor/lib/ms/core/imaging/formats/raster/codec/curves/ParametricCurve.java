package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

/**
 * Represents a parametric curve that defines tone response curve.
 */
class ParametricCurve extends Border2 {
    private int functionType;
    private int padding;

    @Override
    public void read(TagStream stream) {
        _sig = Operators.castToInt32(stream.read32(), 10);
        verifyTagSignature();

        _reserved = stream.read32();
        this.functionType = stream.read16();
        this.padding = stream.read16();
        int paramNum = 0;
        switch (this.functionType) {
            case 0: paramNum = 1; break; // gamma
            case 1: paramNum = 3; break;
            case 2: paramNum = 4; break;
            case 3: paramNum = 5; break;
            case 4: paramNum = 7; break; // Y = (aX+b)^Gamma + e | X >= d; Y = cX + f | X < d
        }

        if (Operators.castToUInt16(paramNum, 8) != 0) {
            _data = stream.read32fArray(Operators.castToInt32(paramNum, 8));
        }
    }

    @Override
    protected void verifyTagSignature() {
        if (_sig != 1885434465) {
            throw new InvalidTagException();
        }
    }

    @Override
    public boolean isIdentity() {
        switch (this.functionType) {
            case 0:
                return IccUtils.isUnity(_data[0]);
            case 1: // fallthrough - never identity form
            case 2: // fallthrough - never identity form
            case 3: // fallthrough - never identity form
            case 4:
                return false;
            default:
                return true;
        }
    }

    @Override
    public float apply(float x) {
        if (x < 0)
            x = 0;
        if (x > 1)
            x = 1;
        switch (this.functionType) {
            case 0: // gamma
                return (float) MathHelper.pow(x, _data[0]);
            case 1:
                // Y = (aX + b)^Gamma | X >= -b/a; Y = 0 | X < -b/a
                if (x >= -_data[2] / _data[1]) {
                    return (float) MathHelper.pow(_data[1] * x + _data[2], _data[0]);
                } else {
                    return 0;
                }
            case 2:
                // Y = (aX + b)^Gamma + c | X >= -b/a; Y = c | X < -b/a
                if (x >= -_data[2] / _data[1]) {
                    return (float) MathHelper.pow((double)_data[1] * x + _data[2], _data[0]) + _data[3];
                } else {
                    return _data[3];
                }
            case 3:
                // Y = (aX + b)^Gamma | X >= d; Y = cX | X < d
                if (x >= _data[4]) {
                    return (float) MathHelper.pow((double)_data[1] * x + _data[2], _data[0]);
                } else {
                    return _data[3] * x;
                }
            case 4:
                // Y = (aX + b)^Gamma + e | X >= d; Y = cX + f | X < d
                if (x >= _data[4]) {
                    return (float) MathHelper.pow((double)_data[1] * x + _data[2], _data[0]) + _data[5];
                } else {
                    return _data[3] * x + _data[6];
                }
            default:
                // Function not possible
                return x;
        }
    }
} // ParametricCurve
