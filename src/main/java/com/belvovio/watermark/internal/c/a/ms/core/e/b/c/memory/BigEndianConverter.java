/*
 * Reads and writes 16-, 32- and 64-bit integers and floating-point values in big-endian byte order
 * inside a caller-supplied byte array at a given offset. The write methods do no argument checks,
 * so a bad offset surfaces as ArrayIndexOutOfBoundsException. The read methods check for null and
 * range first. The float and double forms reverse the byte array that BitConverter produces or
 * consumes, so each write/read pair is symmetric.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Provides big-endian conversion methods.
 */
public class BigEndianConverter 
{
	/**
	 * Writes the most significant byte first; for 0x12345678 the bytes are 12 34 56 78.
	 */
	public static void writeBigEndianBytesInt32(int value, byte[] bytes, int offset) 
	{
		bytes[offset] = (byte) ((value >> 24) & 0xFF);
		bytes[offset + 1] = (byte) ((value >> 16) & 0xFF);
		bytes[offset + 2] = (byte) ((value >> 8) & 0xFF);
		bytes[offset + 3] = (byte) (value & 0xFF);
	}
	
    /**
     * Only the low 32 bits of value are written, so 0x100000001L produces 00 00 00 01.
     */
    public static void writeBigEndianBytesUInt32(long value, byte[] bytes, int offset) 
	{
		bytes[offset] = (byte) (((value & 0xFFFFFFFFL) >> 24) & 0xFF);
		bytes[offset + 1] = (byte) (((value & 0xFFFFFFFFL) >> 16) & 0xFF);
		bytes[offset + 2] = (byte) (((value & 0xFFFFFFFFL) >> 8) & 0xFF);
		bytes[offset + 3] = (byte) (value & 0xFFFFFFFFL);
	}

    /**
     * Stores BitConverter's four bytes in reverse order; fromBigEndianToSingle reverses them back.
     */
    public static void writeBigEndianBytesSingle(float value, byte[] bytes, int offset) 
	{
		byte[] arr = BitConverter.getBytesSingle(value);
		bytes[offset + 0] = arr[3];
		bytes[offset + 1] = arr[2];
		bytes[offset + 2] = arr[1];
		bytes[offset + 3] = arr[0];
	}

    public static void writeBigEndianBytesDouble(double value, byte[] bytes, int offset) 
	{
		byte[] arr = BitConverter.getBytesDouble(value);
		bytes[offset + 0] = arr[7];
		bytes[offset + 1] = arr[6];
		bytes[offset + 2] = arr[5];
		bytes[offset + 3] = arr[4];
		bytes[offset + 4] = arr[3];
		bytes[offset + 5] = arr[2];
		bytes[offset + 6] = arr[1];
		bytes[offset + 7] = arr[0];
	}

    /**
     * The arithmetic shift keeps the sign, so -2 is written as FF FE.
     */
    public static void writeBigEndianBytesInt16(short value, byte[] bytes, int offset) 
	{
		bytes[offset] = (byte) (value >> 8);
		bytes[offset + 1] = (byte) value; 
	}
	
    /**
     * Masking to 16 bits drops higher bits; 0x12345 is written as 23 45.
     */
    public static void writeBigEndianBytesUInt16(int value, byte[] bytes, int offset) 
	{
		bytes[offset] = (byte) ((value & 0xFFFF) >> 8);
		bytes[offset + 1] = (byte) (value & 0xFFFF); 
	}
	
	public static int fromBigEndianToInt32(byte[] bytes, int index) 
	{
        if(bytes == null) 
			throw new ArgumentNullException("bytes");
		// Requires four bytes from index to the end of the array.
		if(index < 0 || index + 4 > bytes.length) 
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        // Masking each byte with 0xFF stops sign extension; bytes 80 00 00 00 give
        // Integer.MIN_VALUE.
        return (((bytes[index]&0xFF) << 24) | 
						((bytes[index + 1]&0xFF) << 16) |
						((bytes[index + 2]&0xFF) << 8) | 
						(bytes[index + 3]&0xFF));
	}

    public static float fromBigEndianToSingle(byte[] bytes, int index) 
	{
		if(bytes == null) 
			throw new ArgumentNullException("bytes");
		if(index < 0 || index + 4 > bytes.length) 
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		// Reverses the four big-endian bytes into the order BitConverter.toSingle reads, the same
		// order that writeBigEndianBytesSingle took from BitConverter.
		byte[] reversed = new byte[4];
		reversed[0] = bytes[index + 3];
		reversed[1] = bytes[index + 2];
		reversed[2] = bytes[index + 1];
		reversed[3] = bytes[index + 0];
		return BitConverter.toSingle(reversed, 0);
	}

    public static double fromBigEndianToDouble(byte[] bytes, int index) 
	{
		if(bytes == null) 
			throw new ArgumentNullException("bytes");
		if(index < 0 || index + 8 > bytes.length) 
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		byte[] reversed = new byte[8];
		reversed[0] = bytes[index + 7];
		reversed[1] = bytes[index + 6];
		reversed[2] = bytes[index + 5];
		reversed[3] = bytes[index + 4];

		reversed[4] = bytes[index + 3];
		reversed[5] = bytes[index + 2];
		reversed[6] = bytes[index + 1];
		reversed[7] = bytes[index + 0];
		return BitConverter.toDouble(reversed, 0);
	}

	public  static short fromBigEndianToInt16(byte[] bytes, int index) 
	{
		if(bytes == null) 
			throw new ArgumentNullException("bytes");
		if(index < 0 || index + 2 > bytes.length) 
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		// Bytes FF FE combine to 0xFFFE, and the short cast turns that into -2.
		return (short)(((bytes[index]&0xFF) << 8) | (bytes[index + 1]&0xFF));
	}
}
