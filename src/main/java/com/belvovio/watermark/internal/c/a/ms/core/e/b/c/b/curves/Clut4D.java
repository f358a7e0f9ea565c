/*
 * Four-input form of the lookup table that reuses the parent's fields and data reading, so the
 * table holds grid^4 * output values. It replaces the corner offsets and the interpolation with
 * sixteen-corner quadrilinear blending. begin must run before interpolate, and entry (x, y, z, w,
 * channel) sits at (((x*grid + y)*grid + z)*grid + w)*output + channel.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.c.a.ms.delegates.Conversions;

class Clut4D extends Clut3D
{
    public Clut4D(byte input, byte output, byte grid, byte precision)
    {
        super(input, output, grid, precision);
    }

    @Override
    public void begin()
    {
        // Slot j adds the x step for bit 0, y for bit 1, z for bit 2 and w for bit 3; with grid 9
        // and output 3 those steps are 2187, 243, 27 and 3.
        _offset = new int[16];

        _offset[0] = 0;
        _offset[1] = Conversions.castToInt32(_output, 6) * Conversions.castToInt32(_grid, 6) * Conversions.castToInt32(_grid, 6) * Conversions.castToInt32(_grid, 6);
        _offset[2] = Conversions.castToInt32(_output, 6) * Conversions.castToInt32(_grid, 6) * Conversions.castToInt32(_grid, 6);
        _offset[3] = _offset[2] + _offset[1];
        _offset[4] = Conversions.castToInt32(_output, 6) * Conversions.castToInt32(_grid, 6);
        _offset[5] = _offset[4] + _offset[1];
        _offset[6] = _offset[4] + _offset[2];
        _offset[7] = _offset[4] + _offset[3];
        _offset[8] = Conversions.castToInt32(_output, 6);
        _offset[9] = _offset[8] + _offset[1];
        _offset[10] = _offset[8] + _offset[2];
        _offset[11] = _offset[8] + _offset[3];
        _offset[12] = _offset[8] + _offset[4];
        _offset[13] = _offset[8] + _offset[5];
        _offset[14] = _offset[8] + _offset[6];
        _offset[15] = _offset[8] + _offset[7];
    }

    @Override
    public void interpolate(float[] pixel)
    {
        // Each of the first four entries of pixel is scaled by grid - 1 and split into a cell
        // index and a fraction; with grid 9, the value 0.3 gives 2.4, which is cell 2 with
        // fraction 0.4.
        byte maxX = (byte)(Conversions.castToInt32(_grid, 6) - 1);
        byte maxY = (byte)(Conversions.castToInt32(_grid, 6) - 1);
        byte maxZ = (byte)(Conversions.castToInt32(_grid, 6) - 1);
        byte maxW = (byte)(Conversions.castToInt32(_grid, 6) - 1);

        float valX = pixel[0] * Conversions.castToFloat(maxX, 6);
        float valY = pixel[1] * Conversions.castToFloat(maxY, 6);
        float valZ = pixel[2] * Conversions.castToFloat(maxZ, 6);
        float valW = pixel[3] * Conversions.castToFloat(maxW, 6);

        int intX = Conversions.castToInt32(valX, 13);
        int intY = Conversions.castToInt32(valY, 13);
        int intZ = Conversions.castToInt32(valZ, 13);
        int intW = Conversions.castToInt32(valW, 13);

        float fracX = valX - (float)intX;
        float fracY = valY - (float)intY;
        float fracZ = valZ - (float)intZ;
        float fracW = valW - (float)intW;

        // func moves a coordinate that lands on the top grid line back one cell with fraction 1,
        // so the upper corner stays inside the table.
        int[] x = { intX };
        float[] fx = { fracX };
        func(maxX, x, fx);
        intX = x[0];
        fracX = fx[0];

        int[] y = { intY };
        float[] fy = { fracY };
        func(maxY, y, fy);
        intY = y[0];
        fracY = fy[0];

        int[] z = { intZ };
        float[] fz = { fracZ };
        func(maxZ, z, fz);
        intZ = z[0];
        fracZ = fz[0];

        int[] w = { intW };
        float[] fw = { fracW };
        func(maxW, w, fw);
        intW = w[0];
        fracW = fw[0];

        float invFracX = 1.0f - fracX;
        float invFracY = 1.0f - fracY;
        float invFracZ = 1.0f - fracZ;
        float invFracW = 1.0f - fracW;

        // The w coordinate steps by output values, the smallest stride, because w varies fastest
        // in the table.
        int index = intX * _offset[1] + intY * _offset[2] + intZ * _offset[4] + intW * _offset[8];

        float[] weights = new float[16];

        // Weight j is the product of the fractions of the axes set in j and 1 - fraction for the
        // rest, matching _offset[j]; the sixteen weights sum to 1.
        weights[0] = invFracW * invFracZ * invFracY * invFracX;
        weights[1] = invFracW * invFracZ * invFracY * fracX;
        weights[2] = invFracW * invFracZ * fracY * invFracX;
        weights[3] = invFracW * invFracZ * fracY * fracX;
        weights[4] = invFracW * fracZ * invFracY * invFracX;
        weights[5] = invFracW * fracZ * invFracY * fracX;
        weights[6] = invFracW * fracZ * fracY * invFracX;
        weights[7] = invFracW * fracZ * fracY * fracX;

        weights[8] = fracW * invFracZ * invFracY * invFracX;
        weights[9] = fracW * invFracZ * invFracY * fracX;
        weights[10] = fracW * invFracZ * fracY * invFracX;
        weights[11] = fracW * invFracZ * fracY * fracX;
        weights[12] = fracW * fracZ * invFracY * invFracX;
        weights[13] = fracW * fracZ * invFracY * fracX;
        weights[14] = fracW * fracZ * fracY * invFracX;
        weights[15] = fracW * fracZ * fracY * fracX;

        // Every input has been read by this point, so the output channels can overwrite pixel from
        // index 0.
        for (int i = 0; i < Conversions.castToInt32(_output, 6); i++)
        {
            float val = 0f;
            for (int j = 0; j < 16; j++)
            {
                val += _data[index + _offset[j] + i] * weights[j];
            }

            pixel[i] = IccHelper.unitClip(val);
        }
    }
}
