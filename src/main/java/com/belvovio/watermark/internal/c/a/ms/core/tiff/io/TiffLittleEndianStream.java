/*
 * Reads and writes arrays of TIFF field values over a wrapped stream: bytes, signed and unsigned
 * 16- and 32-bit integers, floats, doubles and rationals. Typed reads ask readBytes for count
 * times element-size bytes, check that all of them arrived, then hand them to a protected
 * conversion hook. Writes convert values into a buffer sized the same way and pass it to write.
 * The shared throwExceptions flag decides whether a short read throws or returns null, though the
 * rational readers return null on a shortfall whatever the flag says. Counts given as long are
 * masked to their unsigned 32-bit value before use.
 */
package com.belvovio.watermark.internal.c.a.ms.core.tiff.io;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.StreamHandle;
import com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.exceptions.StreamReadException;
import com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff.URational;
import com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff.SRational;
import com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.fileformats.tiff.types.TiffTypeSizes;
import com.belvovio.watermark.internal.io.ReadableStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;
import com.belvovio.watermark.internal.shared.framework.ms.system.Array;
import com.belvovio.watermark.internal.system.BitConverter;

import java.util.Arrays;

/**
* TIFF stream reader and writer.
*/
public class TiffLittleEndianStream extends StreamHandle {
	public TiffLittleEndianStream(ReadableStream stream) {
		super(stream);
	}

	/**
	 * Defaults to true. When cleared, reads routed through readUByteArray return null on a short
	 * read instead of throwing StreamReadException, and the typed readers pass that null on.
	 */
	private boolean throwExceptions = true;

	public void setThrowExceptions(boolean value) {
		this.throwExceptions = value;
	}

	/**
	 * 64 KiB. This caps both the first buffer allocation and each read request, so a large
	 * declared size only costs memory as bytes actually arrive.
	 */
	private static final int READ_CHUNK_SIZE = 1 << 16;

	/**
	 * Reads up to size bytes, stops at the first short read and returns exactly the bytes it got.
	 * For size 100000 it reads 65536 bytes into a 65536-byte buffer, then 34464 more, and grows
	 * the buffer to min(max(131072, 100000), 100000) = 100000, so no final trim is needed.
	 */
	private byte[] readBytes(long size) {
		// A negative size becomes 0, which gives an empty array with no read. Sizes above
		// Integer.MAX_VALUE are capped there, so callers compare the result length with what they
		// asked for.
		int length = (int) Math.min(Math.max(size, 0L), (long) Integer.MAX_VALUE);
		byte[] buffer = new byte[Math.min(length, READ_CHUNK_SIZE)];
		int total = 0;
		while (total < length) {
			byte[] chunk = new byte[Math.min(length - total, READ_CHUNK_SIZE)];
			int res = this.read(chunk);
			if (res > 0) {
				if (total + res > buffer.length) {
					// Doubling, but never past length, keeps the number of copies small while the
					// buffer still grows only as data arrives.
					long grown = Math.max((long) buffer.length * 2L, (long) total + res);
					buffer = Arrays.copyOf(buffer, (int) Math.min(grown, (long) length));
				}
				System.arraycopy(chunk, 0, buffer, total, res);
				total += res;
			}
			// Any count other than a full chunk ends the loop, including 0 or -1. Bytes from a
			// partial chunk have already been kept.
			if (res != chunk.length) {
				break;
			}
		}
		// Trims the buffer when the stream ended early. An empty request returns the zero-length
		// initial buffer unchanged.
		return total == buffer.length ? buffer : Arrays.copyOf(buffer, total);
	}

	/**
	 * Succeeds only when exactly size bytes arrive. Otherwise it throws StreamReadException with
	 * the requested and actual counts, or returns null when throwExceptions is false.
	 */
	private byte[] readUByteArray(long size) {
		byte[] buffer = readBytes(size);
		if (buffer.length != size) {
			if (this.throwExceptions) {
				throw new StreamReadException("Cannot read " + size + " bytes from stream.", (int)size, buffer.length);
			} else {
				buffer = null;
			}
		}
		return buffer;
	}

	/**
	 * Masking turns a negative long into its unsigned 32-bit value, so -1 becomes 4294967295.
	 */
	public byte[] readUByteArrayUInt32(long count) {
		return readUByteArray(count&0xFFFFFFFFL);
	}

	public double[] readDoubleArrayUInt32(long count) {
		// Eight bytes per double, so a count of 3 reads 24 bytes. Null comes back only when the
		// read fell short with throwExceptions off.
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*8L);
		double[] result = null;
		if (data != null) {
			result = processReadDataDouble(data);
		}
		return result;
	}

	public float[] readFloatArrayInt32(int count) {
		// Negative counts are rejected rather than masked, because masking -1 would ask for
		// 4294967295 elements.
		if (count < 0) {
			throw new ArgumentException("count", "Expected a positive number.");
		}
		return readFloatArrayUInt32(count & 0xFFFFFFFFL);
	}

	public float[] readFloatArrayUInt32(long count) {
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*4L);
		float[] result = null;
		if (data != null) {
			result = processReadDataFloat(data);
		}
		return result;
	}

	/**
	 * Reads count pairs of unsigned 32-bit words by calling readBytes directly, so a short read
	 * yields null regardless of throwExceptions.
	 */
	public URational[] readURationalArrayUInt32(long count) {
		URational[] result = null;
		long size = (count&0xFFFFFFFFL)*8L;
		byte[] buffer = readBytes(size);
		if (buffer.length == size) {
			long[] data = processReadDataULong(buffer);
			result = new URational[(int)(count&0xFFFFFFFFL)];
			// Element i is built from words 2i and 2i+1. For a count of 2, the 16 bytes give words
			// 0 to 3, paired as (0,1) and (2,3).
			for (int i = 0; i < (count&0xFFFFFFFFL); i++) {
				result[i] = new URational(data[(i * 2)], data[(i * 2) + 1]);
			}
		}
		return result;
	}

	public SRational[] readSRationalArrayUInt32(long count) {
		SRational[] result = null;
		long size = (count&0xFFFFFFFFL)*8L;
		byte[] buffer = readBytes(size);
		if (buffer.length == size) {
			int[] data = processReadDataLong(buffer);
			result = new SRational[(int)(count&0xFFFFFFFFL)];
			for (int i = 0; i < (count&0xFFFFFFFFL); i++) {
				result[i] = new SRational(data[(i * 2)], data[(i * 2) + 1]);
			}
		}
		return result;
	}

	public byte[] readSByteArrayUInt32(long count) {
		byte[] result = null;
		// The bytes are copied into a new array of the same length. Java bytes are already signed,
		// so no value conversion takes place.
		byte[] data = readUByteArrayUInt32(count);
		if (data != null) {
			result = new byte[(int)(count&0xFFFFFFFFL)];
			if ((count&0xFFFFFFFFL) <= 2147483647L) {
				Array.copy(ArrayWrapper.wrap(data), 0, ArrayWrapper.wrap(result), 0, (int)(count&0xFFFFFFFFL));
			} else {
				Array.copy(ArrayWrapper.wrap(data), 0, ArrayWrapper.wrap(result), 0, Integer.MAX_VALUE);
				long index = 2147483647L, remaining = ((count&0xFFFFFFFFL) - 2147483647L)&0xFFFFFFFFL;
				for (long i = 0; (i&0xFFFFFFFFL) < (remaining&0xFFFFFFFFL); i++, index++) {
					result[(int)index] = data[(int)index];
				}
			}
		}
		return result;
	}

	public int[] readSLongArrayInt32(int count) {
		if (count < 0) {
			throw new ArgumentException("count", "Expected a positive number.");
		}
		return readSLongArrayUInt32(count & 0xFFFFFFFFL);
	}

	public int[] readSLongArrayUInt32(long count) {
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*4L);
		int[] result = null;
		if (data != null) {
			result = processReadDataLong(data);
		}
		return result;
	}

	public short[] readSShortArrayUInt32(long count) {
		short[] result = null;
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*2L);
		if (data != null) {
			result = processReadDataShort(data);
		}
		return result;
	}

	/**
	 * A failed read with throwExceptions off returns 0, so callers cannot tell it apart from a
	 * stored zero.
	 */
	public long readULong() {
		long[] data = readULongArrayInt32(1);
		return data != null && data.length == 1 ? data[0] : 0L;
	}

	public long[] readULongArrayInt32(int count) {
		if (count < 0) {
			throw new ArgumentException("count", "Expected a positive number.");
		}
		return readULongArrayUInt32(count & 0xFFFFFFFFL);
	}

	public long[] readULongArrayUInt32(long count) {
		long[] result = null;
		// Each unsigned 32-bit value is held in a long, so values up to 4294967295 stay
		// non-negative.
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*4L);
		if (data != null) {
			result = processReadDataULong(data);
		}
		return result;
	}

	/**
	 * Like readULong, this returns 0 on a failed read when throwExceptions is off.
	 */
	public int readUShort() {
		int[] data = readUShortArrayInt32(1);
		return data != null && data.length == 1 ? data[0] : 0;
	}

	public int[] readUShortArrayInt32(int count) {
		if (count < 0) {
			throw new ArgumentException("count", "Expected a positive number.");
		}
		return readUShortArrayUInt32(count & 0xFFFFFFFFL);
	}

	public int[] readUShortArrayUInt32(long count) {
		int[] result = null;
		byte[] data = readUByteArray((count&0xFFFFFFFFL)*2L);
		if (data != null) {
			result = processReadDataUShort(data);
		}
		return result;
	}

	public void writeDoubleArray(double[] value) {
		// The buffer length comes from the type-size table entry. It has to cover the value.length
		// * 8 bytes that processWriteDataDouble copies.
		byte[] buffer = new byte[value.length * TiffTypeSizes.getTiffTypeSize()[12]];
		processWriteDataDouble(value, buffer);
		this.write(buffer);
	}

	public void writeFloatArray(float[] value) {
		byte[] buffer = new byte[value.length * 4];
		processWriteDataFloat(value, buffer);
		this.write(buffer);
	}

	/**
	 * Writes each rational as two 4-byte unsigned words, nominator first, in the same word order
	 * that readURationalArrayUInt32 pairs back. A null element throws NullPointerException.
	 */
	public void writeURationalArray(URational[] value) {
		for (int i = 0; i < value.length; i++) {
			URational rational = value[i];
			byte[] nominator = new byte[4];
			processWriteDataULong(new long[] { rational.getNominator() }, nominator);
			byte[] denominator = new byte[4];
			processWriteDataULong(new long[] { rational.getDenominator() }, denominator);
			this.write(nominator);
			this.write(denominator);
		}
	}

	public void writeSRationalArray(SRational[] value) {
		for (int i = 0; i < value.length; i++) {
			SRational rational = value[i];
			byte[] nominator = new byte[4];
			processWriteDataLong(new int[] { rational.getNominator() }, nominator);
			byte[] denominator = new byte[4];
			processWriteDataLong(new int[] { rational.getDenominator() }, denominator);
			this.write(nominator);
			this.write(denominator);
		}
	}

	public void writeSByteArray(byte[] value) {
		byte[] buffer = new byte[value.length];
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(buffer), 0, buffer.length);
		this.write(buffer);
	}

	public void writeSLongArray(int[] value) {
		byte[] buffer = new byte[value.length * TiffTypeSizes.getTiffTypeSize()[9]];
		processWriteDataLong(value, buffer);
		this.write(buffer);
	}

	public void writeSShort(short value) {
		writeSShortArray(new short[] { value });
	}

	public void writeSShortArray(short[] value) {
		byte[] buffer = new byte[value.length * TiffTypeSizes.getTiffTypeSize()[8]];
		processWriteDataShort(value, buffer);
		this.write(buffer);
	}

	public void writeSlong(int value) {
		writeSLongArray(new int[] { value });
	}

	public void writeULong(long value) {
		writeULongArray(new long[] { value });
	}

	public void writeULongArray(long[] value) {
		byte[] buffer = new byte[value.length * TiffTypeSizes.getTiffTypeSize()[4]];
		processWriteDataULong(value, buffer);
		this.write(buffer);
	}

	public void writeUShort(int value) {
		writeUShortArray(new int[] { value });
	}

	public void writeUShortArray(int[] value) {
		byte[] buffer = new byte[value.length * TiffTypeSizes.getTiffTypeSize()[3]];
		processWriteDataUShort(value, buffer);
		this.write(buffer);
	}

	/**
	     * Performs conversion to double from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return Double values.
	*/
	protected double[] processReadDataDouble(byte[] value) {
		// Integer division sizes the result, so a 12-byte input gives a one-element array.
		double[] typedValue = new double[value.length / 8];
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(typedValue), 0, value.length);
		return typedValue;
	}

	/**
	     * Performs conversion to float from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return Float values.
	*/
	protected float[] processReadDataFloat(byte[] value) {
		float[] typedValue = new float[value.length / 4];
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(typedValue), 0, value.length);
		return typedValue;
	}

	/**
	     * Performs conversion to int from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return Int values.
	*/
	protected int[] processReadDataLong(byte[] value) {
		int[] typedValue = new int[value.length / 4];
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(typedValue), 0, value.length);
		return typedValue;
	}

	/**
	     * Performs conversion to short from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return Short values.
	*/
	protected short[] processReadDataShort(byte[] value) {
		short[] typedValue = new short[value.length / 2];
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(typedValue), 0, value.length);
		return typedValue;
	}

	/**
	     * Performs conversion to unsigned 32-bit values (held as long) from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return long values.
	*/
	protected long[] processReadDataULong(byte[] value) {
		long[] typedValue = new long[value.length / 4];
		for (int i = 0; i < typedValue.length; i++) {
			// Word i starts at byte 4i, and the result stays within 0 to 4294967295 as a long.
			typedValue[i] = BitConverter.toUInt32(value, i * 4);
		}
		return typedValue;
	}

	/**
	     * Performs conversion to int from bytes.
	     * 
	     * @param value
	     *            Array of bytes to convert.
	     * @return Int values.
	*/
	protected int[] processReadDataUShort(byte[] value) {
		int[] typedValue = new int[value.length / 2];
		for (int i = 0; i < value.length / 2; i++) {
			// Each pair of bytes becomes a value from 0 to 65535 held in an int, so no sign
			// extension reaches callers.
			typedValue[i] = BitConverter.toUInt16(value, i * 2);
		}
		return typedValue;
	}

	/**
	 * buffer must hold at least value.length * 4 bytes. The write methods size it from the element
	 * count before calling.
	 */
	protected void processWriteDataLong(int[] value, byte[] buffer) {
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(buffer), 0, value.length * 4);
	}

	protected void processWriteDataULong(long[] value, byte[] buffer) {
		for (int i = 0; i < value.length; i++) {
			// Places the four bytes of each value at offset 4i, in the order BitConverter returns
			// them, so buffer needs value.length * 4 bytes.
			byte[] valBuf = BitConverter.getBytesUInt32(value[i]);

			buffer[(4 * i) + 0] = valBuf[0];
			buffer[(4 * i) + 1] = valBuf[1];
			buffer[(4 * i) + 2] = valBuf[2];
			buffer[(4 * i) + 3] = valBuf[3];
		}
	}

	protected void processWriteDataShort(short[] value, byte[] buffer) {
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(buffer), 0, value.length * 2);
	}

	protected void processWriteDataUShort(int[] value, byte[] buffer) {
		for (int i = 0; i < value.length; i++) {
			// Two bytes per value go at offset 2i, so buffer needs value.length * 2 bytes.
			byte[] valBuf = BitConverter.getBytesUInt16(value[i]);
			buffer[(i * 2) + 0] = valBuf[0];
			buffer[(i * 2) + 1] = valBuf[1];
		}
	}

	protected void processWriteDataFloat(float[] value, byte[] buffer) {
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(buffer), 0, value.length * 4);
	}

	protected void processWriteDataDouble(double[] value, byte[] buffer) {
		Array.copy(ArrayWrapper.wrap(value), 0, ArrayWrapper.wrap(buffer), 0, value.length * 8);
	}
}
