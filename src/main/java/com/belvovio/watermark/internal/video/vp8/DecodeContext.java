/*
 * Preallocates fixed-size working arrays for frame decoding and exposes each through two sets of
 * accessors over the same fields, so a write under one name is seen under the other. The
 * constructor creates every array once and nothing here resizes them. dispose drops the
 * references, and after it every array getter returns null.
 */
package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.system.Disposable;

import java.util.Arrays;

public class DecodeContext implements Disposable 
{
	private short[/* 6 */][/* 4 */][/* 16 */] distanceTables;
	private short[/* 16 */] lengthCodes;
	private byte[/* 6 */][/* 4 */] codeTables;
	private byte[/* 9 */] window;
	private byte[/* 672 */] prevWindow;
	private HuffmanGroup[] huffmanGroups;
	private int groupCount;

	/**
	 * Every inner array is allocated here, so any index within 6x4x16 or 6x4 is usable without
	 * null checks; only huffmanGroups starts null.
	 */
	DecodeContext() 
	{
		this.setWindow(new byte[9]);

		this.setDistanceTables(new short[6][][]);
		
		for (int i = 0; i < this.getDistanceTables().length; i++)
		{
			this.getDistanceTables()[i] = new short[4][];
			for (int j = 0; j < this.getDistanceTables()[i].length; j++)
			{
				this.getDistanceTables()[i][j] = new short[16];
			}
		}
		
		this.setLengthCodes(new short[16]);
		
		this.setCodeTables(new byte[6][]);
		for (int i = 0; i < this.getCodeTables().length; i++)
		{
			this.getCodeTables()[i] = new byte[4];
		}
		
		this.setPrevWindow(new byte[672]);
	}
	
	
	short[][][] getDistanceTables() { return this.distanceTables; }
	void setDistanceTables(short[][][] value) { this.distanceTables = value; }

	short[] getLengthCodes() { return this.lengthCodes; } 
	void setLengthCodes(short[] value) { this.lengthCodes = value; }

	byte[][] getCodeTables() { return this.codeTables; }
	void setCodeTables(byte[][] value) { this.codeTables = value; }

	public byte[] getWindow() { return this.window; }
	void setWindow(byte[] value) { this.window = value; }

	/**
	 * The only array that has no second getter.
	 */
	byte[] getPrevWindow() { return this.prevWindow; }
	void setPrevWindow(byte[] value) { this.prevWindow = value; }
	
	HuffmanGroup[] getHuffmanGroups() { return huffmanGroups; }
	void setHuffmanGroups(HuffmanGroup[] value) { this.huffmanGroups = value; }

	int getGroupCount() { return groupCount; }
	void setGroupCount(int value) { this.groupCount = value; }

	// The frame decoder's names for the same storage: the 6x4 blocks of 16 coefficients of a
	// macroblock (4 luma rows, then U and V), the 16 second-order DC coefficients, the non-zero
	// flags of those blocks, the left non-zero context, the loop-filter parameters of each
	// macroblock column and the row being decoded (in the high 16 bits).
	short[][][] getHuffmanGroupsCodes() { return this.distanceTables; }

	short[] getDcCoeffs() { return this.lengthCodes; }

	byte[][] getNonZeroCounts() { return this.codeTables; }

	byte[] getLeftNonZero() { return this.window; }

	HuffmanGroup[] getGroups() { return this.huffmanGroups; }
	/**
	 * Writes the same field as setHuffmanGroups, so the two names can never hold different arrays.
	 */
	void setGroups(HuffmanGroup[] value) { this.huffmanGroups = value; }

	int getPosition() { return this.groupCount; }
	/**
	 * Shares groupCount with setGroupCount.
	 */
	void setPosition(int value) { this.groupCount = value; }

	/**
	 * Clears inner rows before dropping the outer arrays, so any other holder of an outer array
	 * also sees null rows; groupCount keeps its value, and a second call finds null fields and
	 * changes nothing.
	 */
	@Override
	public void dispose()
	{
		if (this.distanceTables != null)	
		{
			for (int i = 0; i < this.distanceTables.length; i++)
			{
				if (this.distanceTables[i] != null)
				{
					Arrays.fill(this.distanceTables[i], null);
				}
			}
			
			Arrays.fill(this.distanceTables, null);
			this.distanceTables = null;
		}
		
		this.lengthCodes = null;
		this.prevWindow = null;
		this.window = null;
		
		if (this.codeTables != null)	
		{
			Arrays.fill(this.codeTables, null);
			this.codeTables = null;
		}
		
		this.huffmanGroups = null;
	}
}
