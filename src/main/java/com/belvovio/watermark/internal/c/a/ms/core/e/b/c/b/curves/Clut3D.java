/*
 * Holds a three-input color lookup table and maps pixels through it by trilinear interpolation.
 * readHeader, or readData once grid, input, output and precision are set, fills _data with
 * grid^input * output values. begin precomputes the eight corner offsets of one grid cell, and
 * both begin and the data read must happen before interpolate. The table is stored with the first
 * input varying slowest and the output channel fastest, so entry (x, y, z, channel) sits at
 * ((x*grid + y)*grid + z)*output + channel.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.c.a.ms.delegates.Conversions;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

class Clut3D
{
    protected byte[] _reserved = null;

    protected byte _input;
    protected byte _output;
    protected byte _grid;
    protected byte _precision;

    /**
     * Flat table of grid^input * output values; it stays null unless readData meets precision 1 or
     * 2.
     */
    protected float[] _data;

    /**
     * Steps from a cell's base index to its corners: bit 0 of the slot adds the next x, bit 1 the
     * next y and bit 2 the next z.
     */
    protected int[] _offset;

    public static Clut3D create(byte input, byte output, byte grid, byte precision)
    {
        return ClutFactory.create(input, output, grid, precision);
    }

    public Clut3D(byte input, byte output, byte grid, byte precision)
    {
        _input = input;
        _output = output;
        _grid = grid;
        _precision = precision;

        _data = null;
        _offset = null;
    }

    public void readHeader(IccReader stream)
    {
        // Only the first of these 16 bytes is kept, so every input axis uses the same grid size.
        byte[] header = stream.readBytes(16);
        _precision = stream.read8();
        _reserved = stream.readBytes(3);

        _grid = header[0];

        readData(stream);
    }

    public void readData(IccReader stream)
    {
        // Example: grid 17, input 3 and output 3 give 17^3 * 3 = 14739 values.
        int count = Conversions.castToInt32(MathHelper.pow(Conversions.castToDouble(_grid, 6), Conversions.castToDouble(_input, 6)), 14) * Conversions.castToInt32(_output, 6);

        switch (_precision)
        {
            case 1:
                _data = stream.read8fArray(count);
                break;
            case 2:
                _data = stream.read16fArray(count);
                break;
        }
    }

    public void begin()
    {
        _offset = new int[8];

        _offset[0] = 0;
        // With output 3 and grid 17 the x step is 3*17*17 = 867, the y step 3*17 = 51 and the z
        // step 3.
        _offset[1] = Conversions.castToInt32(_output, 6) * Conversions.castToInt32(_grid, 6) * Conversions.castToInt32(_grid, 6);
        _offset[2] = Conversions.castToInt32(_output, 6) * Conversions.castToInt32(_grid, 6);
        _offset[3] = _offset[1] + _offset[2];
        _offset[4] = Conversions.castToInt32(_output, 6);
        _offset[5] = _offset[4] + _offset[1];
        _offset[6] = _offset[4] + _offset[2];
        _offset[7] = _offset[6] + _offset[1];
    }

    public void interpolate(float[] pixel)
    {
        for (int i = 0; i < Conversions.castToInt32(_input, 6); i++)
        {
            // Clipping keeps the scaled values below within 0..grid-1, so the truncating cast acts
            // as a floor.
            pixel[i] = IccHelper.unitClip(pixel[i]);
        }

        byte maxX = (byte)(Conversions.castToInt32(_grid, 6) - 1);
        byte maxY = (byte)(Conversions.castToInt32(_grid, 6) - 1);
        byte maxZ = (byte)(Conversions.castToInt32(_grid, 6) - 1);

        float valX = pixel[0] * Conversions.castToFloat(maxX, 6);
        float valY = pixel[1] * Conversions.castToFloat(maxY, 6);
        float valZ = pixel[2] * Conversions.castToFloat(maxZ, 6);

        int intX = Conversions.castToInt32(valX, 13);
        int intY = Conversions.castToInt32(valY, 13);
        int intZ = Conversions.castToInt32(valZ, 13);

        float fracX = valX - (float)intX;
        float fracY = valY - (float)intY;
        float fracZ = valZ - (float)intZ;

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

        float invFracX = 1.0f - fracX;
        float invFracY = 1.0f - fracY;
        float invFracZ = 1.0f - fracZ;

        // Base index of the cell's lower corner; each corner then adds its _offset entry and the
        // channel number.
        int index = intX * _offset[1] + intY * _offset[2] + intZ * _offset[4];

        float[] weights = new float[8];

        // Weight j multiplies the fractions of the axes whose bit is set in j and 1 - fraction for
        // the rest, so it pairs with _offset[j] and the eight weights sum to 1.
        weights[0] = invFracZ * invFracY * invFracX;
        weights[1] = invFracZ * invFracY * fracX;
        weights[2] = invFracZ * fracY * invFracX;
        weights[3] = invFracZ * fracY * fracX;
        weights[4] = fracZ * invFracY * invFracX;
        weights[5] = fracZ * invFracY * fracX;
        weights[6] = fracZ * fracY * invFracX;
        weights[7] = fracZ * fracY * fracX;

        // All three inputs were already read, so the outputs can overwrite pixel from index 0;
        // pixel needs room for max(input, output) values.
        for (int i = 0; i < Conversions.castToInt32(_output, 6); i++)
        {
            double val = 0.0;

            for (int j = 0; j < 8; j++)
            {
                val += _data[index + _offset[j] + i] * weights[j];
            }

            pixel[i] = IccHelper.unitClip((float)val);
        }
    }

    // Keeps the grid index inside the table when the value sits on the upper edge.
    protected static void func(byte maxVal, int[] left, float[] right)
    {
        // Example: grid 17 and input 1.0 give index 16, which becomes cell 15 with fraction 1, so
        // the corner at 16 still gets the full weight.
        if (left[0] == Conversions.castToInt32(Byte.valueOf(maxVal), 6))
        {
            left[0] -= 1;
            right[0] = 1.0f;
        }
    }
}
