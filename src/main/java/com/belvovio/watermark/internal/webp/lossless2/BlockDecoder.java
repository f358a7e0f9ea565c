/*
 * Holds decoding state built around a grid of HuffmanTable objects, along with counts and a
 * Vp8Picture. allocateTrees creates blockCount rows of columnCount tables, each reading from this
 * decoder's BitReader. addSymbol forwards to the Vp8Picture.
 */
package com.belvovio.watermark.internal.webp.lossless2;

import com.belvovio.watermark.internal.c.a.i.t.bitstream.BitReader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.huffman.HuffmanTable;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;

public class BlockDecoder 
{
	private final BitReader input;

	private int[] blockCounts;
	private int blockType;
	private Vp8Picture huffmanTable;
	private HuffmanTable[][] treeTable;
	private int treeCount;
	private int blockCount;
	/**
	 * Only written here; there is no getter.
	 */
	private int rowCount;
	private int columnCount;
	
	public BlockDecoder(BitReader input)
	{
		this.setHuffmanTable(new Vp8Picture());
		this.input = input;
	}
	
	public int[] getBlockCounts()
	{
		return this.blockCounts;
	}
	
	public void setBlockCounts(int[] value)
	{
		this.blockCounts = value;
	}

	public int getBlockType()
	{
		return this.blockType;
	}

	public void setBlockType(int value)
	{
		this.blockType = value;
	}
	
	public Vp8Picture getHuffmanTable()
	{
		return this.huffmanTable;
	}
	
	public void setHuffmanTable(Vp8Picture value)
	{
		this.huffmanTable = value;
	}

	public HuffmanTable[][] getTreeTable()
	{
		return this.treeTable;
	}
	
	public void setTreeTable(HuffmanTable[][] value)
	{
		this.treeTable = value;
	}
	
	public int getTreeCount()
	{
		return this.treeCount;
	}
	
	public void setTreeCount(int value)
	{
		this.treeCount = value;
	}
	
	public int getBlockCount()
	{
		return this.blockCount;
	}
	
	public void setBlockCount(int value)
	{
		this.blockCount = value;
	}

	public void setRowCount(int value)
	{
		this.rowCount = value;
	}

	public int getColumnCount()
	{
		return this.columnCount;
	}

	public void setColumnCount(int value)
	{
		this.columnCount = value;
	}
	
	/**
	 * Forwards the symbol and length to the Vp8Picture's configure method, with 0 as the third
	 * argument.
	 */
	public void addSymbol(int symbol, int length)
	{
		this.getHuffmanTable().configure(symbol, length, 0);
	}
	
	/**
	 * Call setBlockCount first, since it sets the number of rows: zero leaves an empty grid and a
	 * negative count throws. Each call replaces any earlier grid, and the columnCount argument is
	 * not stored in the field of that name.
	 */
	public void allocateTrees(int columnCount)
	{
		this.setTreeTable(new HuffmanTable[this.getBlockCount()][]);
		for (int i = 0; i < this.getBlockCount(); i++)
		{
			this.getTreeTable()[i] = new HuffmanTable[columnCount];
			for (int j = 0; j < columnCount; j++)
			{
				this.getTreeTable()[i][j] = new HuffmanTable(this.input);
			}
		}
	}
}
