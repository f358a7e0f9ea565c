/*
 * Converts between the little-endian fields of EMF data and AWT geometry and colour types. Each
 * reader has a writer at the same offsets and widths. No method checks bounds, so a caller must
 * pass an index with the whole field inside the buffer, or the array access throws.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * The little-endian fields of EMF records (MS-EMF 2.2): 32-bit and 16-bit integers, RectL (left,
 * top, right, bottom), PointL, SizeL, XForm (six floats) and ColorRef (red, green, blue,
 * reserved).
 */
final class RecordIo 
{
	private RecordIo() 
	{
	}

	static int readInt(byte[] buffer, int ind) 
	{
		// Masks each byte to drop its sign, then shifts the bytes into place, lowest first. For
		// example, 01 00 00 80 gives 0x80000001.
		return (buffer[ind]&0xFF)|(buffer[ind+1]&0xFF)<<8|(buffer[ind+2]&0xFF)<<16|(buffer[ind+3]&0xFF)<<24;
	}

	static void writeInt(byte[] buffer, int ind, int value) 
	{
		// The casts keep only the low byte of each shift, so negative values are stored as two's
		// complement.
		buffer[ind]=(byte)value;
		buffer[ind+1]=(byte)(value>>8);
		buffer[ind+2]=(byte)(value>>16);
		buffer[ind+3]=(byte)(value>>24);
	}

	static short readShort(byte[] buffer, int ind) 
	{
		// The short cast restores the sign, so FF FF reads as -1.
		return (short)((buffer[ind]&0xFF)|(buffer[ind+1]&0xFF)<<8);
	}

	static void writeShort(byte[] buffer, int ind, short value) 
	{
		buffer[ind]=(byte)value;
		buffer[ind+1]=(byte)(value>>8);
	}

	/**
	 * A RectL: its right and bottom edges give the width and height.
	 */
	static Rectangle readRectangle(byte[] buffer, int ind) 
	{
		int left=readInt(buffer, ind);
		int top=readInt(buffer, ind+4);
		int right=readInt(buffer, ind+8);
		int bottom=readInt(buffer, ind+12);
		// Width and height come from the edges, so left 10 and right 30 give width 20.
		return new Rectangle(left, top, right-left, bottom-top);
	}

	static void writeRectangle(byte[] buffer, int ind, Rectangle r) 
	{
		writeInt(buffer, ind, r.x);
		writeInt(buffer, ind+4, r.y);
		// Rebuilds right and bottom from x plus width, the reverse of readRectangle, so a read
		// followed by a write gives the same edge values.
		writeInt(buffer, ind+8, r.x+r.width);
		writeInt(buffer, ind+12, r.y+r.height);
	}

	static Point readPoint(byte[] buffer, int ind) 
	{
		return new Point(readInt(buffer, ind), readInt(buffer, ind+4));
	}

	static void writePoint(byte[] buffer, int ind, Point p) 
	{
		writeInt(buffer, ind, p.x);
		writeInt(buffer, ind+4, p.y);
	}

	static Dimension readDimension(byte[] buffer, int ind) 
	{
		return new Dimension(readInt(buffer, ind), readInt(buffer, ind+4));
	}

	static void writeDimension(byte[] buffer, int ind, Dimension d) 
	{
		writeInt(buffer, ind, d.width);
		writeInt(buffer, ind+4, d.height);
	}

	/**
	 * An XForm: M11, M12, M21, M22, Dx, Dy.
	 */
	static AffineTransform readTransform(byte[] buffer, int ind) 
	{
		double[] m=new double[6];
		for(int i=0;i<6;++i) 
		{
			// Each entry is a 32-bit IEEE float, widened to double for AffineTransform.
			m[i]=Float.intBitsToFloat(readInt(buffer, ind+4*i));
		}
		return new AffineTransform(m);
	}

	static void writeTransform(byte[] buffer, int ind, AffineTransform t) 
	{
		double[] m=new double[6];
		t.getMatrix(m);
		for(int i=0;i<6;++i) 
		{
			// Narrows each matrix entry back to float, so precision beyond float is lost.
			writeInt(buffer, ind+4*i, Float.floatToIntBits((float)m[i]));
		}
	}

	static Color readColor(byte[] buffer, int ind) 
	{
		// The fourth, reserved byte is not read. The three-argument Color is opaque.
		return new Color(buffer[ind]&0xFF, buffer[ind+1]&0xFF, buffer[ind+2]&0xFF);
	}

	static void writeColor(byte[] buffer, int ind, Color c) 
	{
		buffer[ind]=(byte)c.getRed();
		buffer[ind+1]=(byte)c.getGreen();
		buffer[ind+2]=(byte)c.getBlue();
		// The reserved byte is always written as zero, whatever the source data held.
		buffer[ind+3]=0;
	}
}
