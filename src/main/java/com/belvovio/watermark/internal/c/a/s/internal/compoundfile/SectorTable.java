/*
 * Base for tables that map each sector index to the next one in its chain. Subclasses fill sectors
 * from little-endian sector data through loadSectors. getChain follows the links from a start
 * index, and toSectorBlocks writes the table back as 4-byte entries.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public abstract class SectorTable
{
	protected int[] sectors = null;
	/**
	 * The next slot that loadSectors writes.
	 */
	protected int usedCount = 0;
	/**
	 * Index of the first negative entry, kept up to date by subclasses.
	 */
	protected int firstFreeIndex = 0;

	public int[] getSectors()
	{
		return sectors;
	}

	protected final void loadSectors(SectorBlock sectorBlock, int count)
	{
		byte[] data = sectorBlock.getData();
		int k = 0;
		while (k < count)
		{
			// Assembles four little-endian bytes, so 01 02 00 00 gives 513.
			long result = ((((((data[k + 0] & 0xFF) + (((data[k + 1] & 0xFF) << 8) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (((data[k + 2] & 0xFF) << 16) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (((data[k + 3] & 0xFF) << 24) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
			k += 4;
			sectors[usedCount] = (int) result;
			usedCount++;
		}
	}

	public SectorTable()
	{
		sectors = new int[0];
	}

	public int getSectorCount()
	{
		return sectors.length;
	}

	public final int[] getChain(int startIndex)
	{
		if (sectors.length == 0)
			return new int[0];

		ResizableList<Integer> nums = new ResizableList<Integer>();
		int currentSector = startIndex;
		do
		{
			// a chain can neither leave the table nor be longer than the table itself
			if (currentSector < 0 || currentSector >= sectors.length || nums.size() >= sectors.length)
			{
				throw new BaseException("Invalid sector chain!");
			}
			nums.addItem(currentSector);
			// -1 or -2 ends the chain: with entries 1, 2, -2, start 0 gives 0, 1, 2.
			currentSector = sectors[currentSector];
		} while (currentSector != -2 && currentSector != -1);
		return CoreUtils.toIntArray(nums);
	}

	protected void grow()
	{
		if (sectors == null)
		{
			sectors = new int[128];
		}
		else
		{
			int[] newArray = new int[sectors.length + 128];
			// New slots are -1, and the old entries are copied over the front.
			CoreUtils.fillInts(newArray, -1);
			System.arraycopy(sectors, 0, newArray, 0, sectors.length);
			sectors = newArray;
		}
	}

	public int calcRequiredSectors(int sectorSize)
	{
		return (int) MathUtils
				.ceiling((double) ((double) (sectors.length * 4) / (double) sectorSize));
	}

	public ResizableList<SectorBlock> toSectorBlocks(int sectorSize)
	{
		int i = 0;
		int fillBytes = 0;
		ResizableList<SectorBlock> result = new ResizableList<SectorBlock>();

		while (i < this.getSectorCount())
		{
			byte[] blockData = new byte[sectorSize];

			CoreUtils.fillBytes(blockData, (byte) 0xff);

			int k = 0;
			// Takes a whole sector unless fewer entries remain, and the rest of the block keeps
			// its 0xff padding.
			if ((i * 4 + sectorSize) < this.getSectorCount() * 4)
			{
				fillBytes = sectorSize;
			}
			else
			{
				fillBytes = (this.getSectorCount() - i) * 4;
			}
			while (k < fillBytes)
			{
				blockData[k] = (byte) (sectors[i] & 0xFF);
				blockData[k + 1] = (byte) ((sectors[i] >> 8) & 0xFF);
				blockData[k + 2] = (byte) ((sectors[i] >> 16) & 0xFF);
				blockData[k + 3] = (byte) ((sectors[i] >> 24) & 0xFF);
				k += 4;
				i++;
			}

			result.addItem(new SectorBlock(blockData));
		}
		return result;
	}
}
