/*
 * Holds a colour lookup table from an ICC tag and maps input values to output values by trilinear
 * interpolation over a grid with the same number of points on every axis. read takes the grid size
 * and precision from the stream, and readValues loads the samples. initOffsets must then run
 * before interpolate, whose checkGrid throws IccHeaderException when the offsets or enough samples
 * are missing. interpolate overwrites its argument with the results.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

class ClutBase {
	protected byte[] reserved = null;

	protected byte inputChannels;
	protected byte outputChannels;
	protected byte gridPoints;
	protected byte precision;
	protected float[] values;

	// offsets of the eight corners of a grid cell relative to its base index
	protected int[] offsets;

	public static ClutBase create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		return ClutFactory.create(inputChannels, outputChannels, gridPoints, precision);
	}

	public ClutBase(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		this.inputChannels = inputChannels;
		this.outputChannels = outputChannels;
		this.gridPoints = gridPoints;
		this.precision = precision;
		this.values = null;
		this.offsets = null;
	}

	/**
	 * The header holds sixteen grid-size bytes, of which only the first is kept, then the
	 * precision byte and three reserved bytes; the channel counts come from the constructor, not
	 * the stream.
	 */
	public void read(TagReader reader) {

		byte[] num = reader.readBytes(16);
		this.precision = reader.readByte();
		this.reserved = reader.readBytes(3);

		this.gridPoints = num[0];

		readValues(reader);
	}

	public void readValues(TagReader reader) {
		// The sample count is outputChannels times gridPoints to the power inputChannels, checked
		// after each multiply so the int cast cannot wrap; for example, 3 outputs, 3 inputs and 17
		// points give 3*17*17*17 = 14739.
		long lutSize = TypeUtils.convert(this.outputChannels, 6);
		for (int i = 0; i < TypeUtils.convert(this.inputChannels, 6); i++) {
			lutSize *= TypeUtils.convert(this.gridPoints, 6);
			if (lutSize > Integer.MAX_VALUE) {
				throw new IccHeaderException();
			}
		}

		// Precisions other than 1 and 2 read nothing, so values stays as it was, and checkGrid
		// rejects it if it is null.
		switch (this.precision) {
		case 1:
			this.values = reader.readFloat8Array((int) lutSize);
			break;
		case 2:
			this.values = reader.readFloat16Array((int) lutSize);
			break;
		default:
			break;
		}
	}

	/**
	 * Bit 0 of a corner index steps one X point (out*g*g), bit 1 one Y point (out*g) and bit 2 one
	 * Z point (out); with 3 outputs and 17 points these are 867, 51 and 3, and offsets[7] = 921.
	 */
	public void initOffsets() {
		this.offsets = new int[8];

		this.offsets[0] = 0;

		this.offsets[1] = TypeUtils.convert(this.outputChannels, 6) * TypeUtils.convert(this.gridPoints, 6)
				* TypeUtils.convert(this.gridPoints, 6);

		this.offsets[2] = TypeUtils.convert(this.outputChannels, 6) * TypeUtils.convert(this.gridPoints, 6);

		this.offsets[3] = this.offsets[1] + this.offsets[2];

		this.offsets[4] = TypeUtils.convert(this.outputChannels, 6);

		this.offsets[5] = this.offsets[4] + this.offsets[1];

		this.offsets[6] = this.offsets[4] + this.offsets[2];

		this.offsets[7] = this.offsets[6] + this.offsets[1];
	}

	// trilinear interpolation between the eight surrounding grid points
	public void interpolate(float[] values) {
		checkGrid();

		for (int i = 0; i < TypeUtils.convert(this.inputChannels, 6); i++) {
			values[i] = MathHelper.clamp01(values[i]);
		}

		byte maxX = (byte) (TypeUtils.convert(this.gridPoints, 6) - 1);
		byte maxY = (byte) (TypeUtils.convert(this.gridPoints, 6) - 1);
		byte maxZ = (byte) (TypeUtils.convert(this.gridPoints, 6) - 1);
		float dX = values[0] * TypeUtils.toFloat(maxX, 6);
		float dY = values[1] * TypeUtils.toFloat(maxY, 6);
		float dZ = values[2] * TypeUtils.toFloat(maxZ, 6);

		int gridX = TypeUtils.convert(dX, 13);
		int gridY = TypeUtils.convert(dY, 13);
		int gridZ = TypeUtils.convert(dZ, 13);

		float kX = dX - gridX;
		float kY = dY - gridY;
		float kZ = dZ - gridZ;

		// An input of 1.0 lands on the last grid point, which starts no cell; adjustEdge moves it
		// into the last cell with weight 1, so with 17 points index 16 becomes 15 and k = 1.
		int[] gridX_out = { gridX };
		float[] kX_out = { kX };
		adjustEdge(maxX, gridX_out, kX_out);
		gridX = gridX_out[0];
		kX = kX_out[0];

		int[] gridY_out = { gridY };
		float[] kY_out = { kY };
		adjustEdge(maxY, gridY_out, kY_out);
		gridY = gridY_out[0];
		kY = kY_out[0];

		int[] gridZ_out = { gridZ };
		float[] kZ_out = { kZ };
		adjustEdge(maxZ, gridZ_out, kZ_out);
		gridZ = gridZ_out[0];
		kZ = kZ_out[0];

		float i_kX = 1 - kX;
		float i_kY = 1 - kY;
		float i_kZ = 1 - kZ;

		int iBase = gridX * this.offsets[1] + gridY * this.offsets[2] + gridZ * this.offsets[4];
		float[] coeffs = new float[8];

		// Corner weights use the same bit layout as offsets and sum to 1.
		coeffs[0] = i_kZ * i_kY * i_kX;
		coeffs[1] = i_kZ * i_kY * kX;
		coeffs[2] = i_kZ * kY * i_kX;
		coeffs[3] = i_kZ * kY * kX;
		coeffs[4] = kZ * i_kY * i_kX;
		coeffs[5] = kZ * i_kY * kX;
		coeffs[6] = kZ * kY * i_kX;
		coeffs[7] = kZ * kY * kX;

		for (int i = 0; i < TypeUtils.convert(this.outputChannels, 6); i++) {
			double pixelValue = 0;
			for (int k = 0; k < 8; k++) {

				pixelValue += this.values[iBase + this.offsets[k] + i] * coeffs[k];
			}
			values[i] = MathHelper.clamp01((float) pixelValue);
		}
	}

	private void checkGrid() {
		long points = TypeUtils.convert(this.gridPoints, 6);
		long required = TypeUtils.convert(this.outputChannels, 6) * points * points * points;
		if (points < 2 || this.values == null || this.offsets == null || this.values.length < required) {
			throw new IccHeaderException();
		}
	}

	protected static void adjustEdge(byte maxValue, int[] value, float[] k) {
		if (value[0] == TypeUtils.convert(Byte.valueOf(maxValue), 6)) {
			value[0]--;
			k[0] = 1.0f;
		}
	}
}
