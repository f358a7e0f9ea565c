/*
 * Turns TIFF field bytes into typed arrays and typed arrays back into bytes, most significant byte
 * first, by overriding the conversion hooks of TiffLittleEndianStream; everything else about the
 * stream comes from that parent. Each read hook sizes its result as the byte count divided by the
 * value size and ignores a trailing partial value. Each write hook fills a buffer the caller
 * supplies, which must hold the whole array or the put throws.
 */
package com.belvovio.watermark.internal.c.a.ms.core.tiff.io;

import com.belvovio.watermark.internal.io.ReadableStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * TIFF stream reader and writer for files in Motorola byte order ("MM"): every value is read and
 * written most significant byte first.
 */
public class TiffBigEndianStream extends TiffLittleEndianStream {
	public TiffBigEndianStream(ReadableStream stream) {
		super(stream);
	}

	private static ByteBuffer wrap(byte[] value) {
		// View buffers made by asIntBuffer and the like take their byte order from this buffer.
		return ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
	}

	@Override
	protected double[] processReadDataDouble(byte[] value) {
		double[] typedValue = new double[value.length / 8];
		wrap(value).asDoubleBuffer().get(typedValue);
		return typedValue;
	}

	@Override
	protected float[] processReadDataFloat(byte[] value) {
		float[] typedValue = new float[value.length / 4];
		wrap(value).asFloatBuffer().get(typedValue);
		return typedValue;
	}

	@Override
	protected int[] processReadDataLong(byte[] value) {
		// TIFF LONG values come back as signed Java ints; the unsigned reading is
		// processReadDataULong.
		int[] typedValue = new int[value.length / 4];
		wrap(value).asIntBuffer().get(typedValue);
		return typedValue;
	}

	@Override
	protected short[] processReadDataShort(byte[] value) {
		short[] typedValue = new short[value.length / 2];
		wrap(value).asShortBuffer().get(typedValue);
		return typedValue;
	}

	@Override
	protected long[] processReadDataULong(byte[] value) {
		long[] typedValue = new long[value.length / 4];
		ByteBuffer buffer = wrap(value);
		for (int i = 0; i < typedValue.length; i++) {
			// The mask keeps the unsigned value, so bytes FF FF FF FF give 4294967295 rather than
			// -1.
			typedValue[i] = buffer.getInt(i * 4) & 0xFFFFFFFFL;
		}
		return typedValue;
	}

	@Override
	protected int[] processReadDataUShort(byte[] value) {
		int[] typedValue = new int[value.length / 2];
		ByteBuffer buffer = wrap(value);
		for (int i = 0; i < typedValue.length; i++) {
			// Bytes FF FE give 65534 rather than -2.
			typedValue[i] = buffer.getShort(i * 2) & 0xFFFF;
		}
		return typedValue;
	}

	@Override
	protected void processWriteDataLong(int[] value, byte[] buffer) {
		wrap(buffer).asIntBuffer().put(value);
	}

	@Override
	protected void processWriteDataULong(long[] value, byte[] buffer) {
		ByteBuffer target = wrap(buffer);
		for (int i = 0; i < value.length; i++) {
			// Only the low 32 bits of each long are written, so larger values wrap.
			target.putInt(i * 4, (int) value[i]);
		}
	}

	@Override
	protected void processWriteDataShort(short[] value, byte[] buffer) {
		wrap(buffer).asShortBuffer().put(value);
	}

	@Override
	protected void processWriteDataUShort(int[] value, byte[] buffer) {
		ByteBuffer target = wrap(buffer);
		for (int i = 0; i < value.length; i++) {
			// Only the low 16 bits of each int are written.
			target.putShort(i * 2, (short) value[i]);
		}
	}

	@Override
	protected void processWriteDataFloat(float[] value, byte[] buffer) {
		wrap(buffer).asFloatBuffer().put(value);
	}

	@Override
	protected void processWriteDataDouble(double[] value, byte[] buffer) {
		wrap(buffer).asDoubleBuffer().put(value);
	}
}
