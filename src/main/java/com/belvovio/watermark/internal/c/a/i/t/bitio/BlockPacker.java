/*
 * Checks and converts between an 8x8 block of 64 shorts and a compact form that holds only its
 * eight values at positions 0, 8, …, 56, and trims or zero-pads short arrays. The pack and unpack
 * methods report results through the first slot of a caller-supplied array and return false on an
 * unsuitable length. The trim and pad methods return new arrays.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

public class BlockPacker
{
	/**
	 * Packs a block whose only non-zero values sit at every eighth position; returns false otherwise.
	 */
	public static boolean packBlock(short[] data, short[][] packedData)
	{
		final int BlockSize = 8;
		final int BlockLength = BlockSize * BlockSize;

		// The slot is cleared first, so a length mismatch leaves it null.
		packedData[0] = null;
		if (data == null)
		{
			throw new ArgumentException("data");
		}
		if (data.length != BlockLength)
		{
			return false;
		}

		packedData[0] = new short[8];

		for (int i = 0; i < BlockLength; i++)
		{
			// Only indices 0, 8, 16 … 56 may be non-zero; their values fill packed slots 0 to 7.
			if (i % BlockSize == 0)
			{
				packedData[0][i / BlockSize] = data[i];
			}
			else if (data[i] != 0)
			{
				return false;
			}
		}
		return true;
	}

	public static boolean unpackBlock(short[] packedData, short[][] data)
	{
		final int BlockSize = 8;
		final int BlockLength = BlockSize * BlockSize;

		data[0] = null;
		if (packedData == null)
		{
			throw new ArgumentException("packedData");
		}
		if (packedData.length != BlockSize)
		{
			return false;
		}

		data[0] = new short[BlockLength];

		for (int i = 0; i < BlockSize; i++)
		{
			// Every other position stays zero from array creation, so packing the result gives
			// back the same eight values.
			data[0][i * BlockSize] = packedData[i];
		}

		return true;
	}

	public static short[] trimTrailingZeros(short[] data)
	{
		if (data == null)
		{
			throw new ArgumentException("data");
		}

		short[] trimmedData = new short[0];
		final int length = data.length;
		// An empty input gives an empty array, and a single element is copied unchanged.
		if (length < 2)
		{
			if (length == 1)
			{
				trimmedData = new short[length];
				trimmedData[0] = data[0];
			}
			return trimmedData;
		}

		// The first element is always kept
		int i = length - 1;
		// Stops at index 0, so for example {5,0,3,0,0} becomes {5,0,3} and {0,0,0} becomes {0}.
		while (i != 0 && data[i] == 0)
		{
			i--;
		}

		trimmedData = new short[i + 1];
		System.arraycopy(data, 0, trimmedData, 0, i + 1);

		return trimmedData;
	}

	public static short[] padToLength(short[] data, int unpackedLength)
	{
		if (data == null)
		{
			throw new ArgumentException("data");
		}
		if (data.length > unpackedLength)
		{
			throw new ImageException("Data length is greater than unpacked length");
		}

		// New slots past the input are zero, so for example {5,0,3} padded to 5 gives {5,0,3,0,0}.
		short[] unpackedData = new short[unpackedLength];
		System.arraycopy(data, 0, unpackedData, 0, data.length);

		return unpackedData;
	}
}
