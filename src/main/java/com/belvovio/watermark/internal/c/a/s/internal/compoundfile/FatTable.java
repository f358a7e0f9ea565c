/*
 * Keeps a table of sector indices. The first 109 entries come from the file header and later
 * entries come from extra sectors. readHeader fills those 109, and readFromChain loads the rest by
 * following the link stored in each block's last four bytes. appendSectorIndex adds entries while
 * writing and takes link sector numbers from sectorSource when the table grows. toHeaderBytes and
 * toSectorBlocks write the two parts separately.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class FatTable extends SectorTable
{
	/**
	 * The next slot that appendSectorIndex writes.
	 */
	private int writeIndex = 0;
	private FieldBeginNode sectorSource = null;

	public void setSectorSource(FieldBeginNode value)
	{
		sectorSource = value;
	}

	public final int[] getFatIndices()
	{
		ResizableList<Integer> indices = new ResizableList<Integer>();
		// Positions 236, 364 and so on are skipped, because appendSectorIndex stores a link there.
		// Positions up to 108 are always kept.
		for (int i = 0; i < sectors.length; i++)
		{
			// every 128th entry past the header entries is a link, not a FAT index
			if ((i - 109 + 1) <= 0
					|| ((i - 109 + 1) % 128 != 0))
			{
				indices.addItem(sectors[i]);
			}
		}
		return CoreUtils.toIntArray(indices);
	}

	/**
	 * The link index obtained when the header-sized table first grows. It stays -2 until then.
	 */
	private int pendingValue = -2;

	public final int getPendingValue()
	{
		return pendingValue;
	}

	public FatTable(int sectorCount)
	{
		initialize(0, sectorCount);
	}

	public FatTable(int difatSectorCount, int sectorCount)
	{
		initialize(difatSectorCount, sectorCount);
	}

	private void initialize(int difatSectorCount, int sectorCount)
	{
		// readFromChain starts loading after the 109 header entries.
		usedCount = 109;
		if (difatSectorCount > 0)
		{
			// With sectorCount 512 and two extra sectors, the table holds 109 + 128 × 2 = 365
			// entries.
			sectors = new int[109 + (sectorCount / 4) * difatSectorCount];
		}
		else
		{
			sectors = new int[109];
		}
		// -2 marks free entries, and findFirstFreeIndex stops at any negative value.
		CoreUtils.fillInts(sectors, -2);
		writeIndex = 0;
	}

	public final void readHeader(Stream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		int i;
		for (i = 0; i < 109; i++)
		{
			sectors[i] = reader.readInt32();
		}
		if (i == 109)
		{
			firstFreeIndex = 109;
		}
		else
		{
			findFirstFreeIndex();
		}
	}

	public void appendSectorIndex(int value)
	{
		// The header-sized table grows when it is full. A grown table grows when only its last
		// slot is left, and that slot takes a link. At writeIndex 236 with length 237, the table
		// grows to 365, slot 236 gets the link, and the value lands in 237.
		if (((writeIndex > sectors.length - 1) && sectors.length == 109)
				|| ((writeIndex > sectors.length - 2) && sectors.length != 109))
		{
			if (sectors.length == 109)
			{
				// When the 109 slots fill, the table grows to 237 and the link is kept apart in
				// pendingValue.
				grow();
				pendingValue = sectorSource.nextSectorIndex();
			}
			else
			{
				grow();
				sectors[writeIndex] = sectorSource.nextSectorIndex();
				writeIndex++;
			}
		}
		sectors[writeIndex] = value;
		writeIndex++;
	}

	@Override
	public int getSectorCount()
	{
		// Rescans on every call, so the count includes entries appended since the last call.
		findFirstFreeIndex();
		return firstFreeIndex;
	}

	private void findFirstFreeIndex()
	{
		// stops at the first negative entry or at the end of the table
		firstFreeIndex = -1;
		// Entries 5, 6, -2 give a count of 2.
		while ((sectors.length > ++firstFreeIndex) && sectors[firstFreeIndex] >= 0)
		{
		}
	}

	public void readFromChain(CompoundFile container, int firstSectorIndex)
	{
		// load sectors by chain
		int currentIndex = firstSectorIndex;
		while (currentIndex > -1 && usedCount < sectors.length)
		{
			SectorBlock sBlock = container.getSector(currentIndex);
			// Each block carries (size - 4) / 4 entries before its link, 127 for 512-byte sectors,
			// limited by the room left in the table.
			int count = MathUtils.minInt(sBlock.getData().length - 4, (sectors.length - usedCount) * 4);
			loadSectors(sBlock, count);
			currentIndex = getNextIndex(sBlock);
		}
		// Reset so that a later load starts after the header entries again.
		usedCount = 109;
		// set firstFreeIndex
		findFirstFreeIndex();
	}

	private int getNextIndex(SectorBlock block)
	{
		byte[] bChain = new byte[4];
		System.arraycopy(block.getData(), block.getData().length - 4, bChain, 0, 4);
		return LittleEndian.readInt32(bChain);
	}

	@Override
	public ResizableList<SectorBlock> toSectorBlocks(int sectorSize)
	{
		int tableSectorCount = this.getSectorCount();

		int i = 0;
		int fillBytes = 0;
		ResizableList<SectorBlock> result = new ResizableList<SectorBlock>();
		// Only entries past the header's 109 are written, so a table with no more than 109 yields
		// no blocks.
		if (tableSectorCount > 109)
		{
			i = 109;
			while (i < tableSectorCount)
			{
				byte[] blockData = new byte[sectorSize];
				CoreUtils.fillBytes(blockData, (byte) 0xff);
				int k = 0;
				// Positions are absolute. With 300 entries and 512-byte sectors, the first block
				// holds entries 109 to 236 and the second holds 63 entries padded with 0xff.
				if ((i * 4 + sectorSize) < tableSectorCount * 4)
				{
					fillBytes = sectorSize;
				}
				else
				{
					fillBytes = (tableSectorCount - i) * 4;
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
		}
		return result;
	}

	@Override
	public int calcRequiredSectors(int sectorSize)
	{
		// Counts only entries beyond 109: 365 entries in 512-byte sectors need 2 sectors.
		return (int) MathUtils.ceiling(
				(double) (sectors.length - 109) * 4 / (double) sectorSize);
	}

	// the 109 header entries, four bytes each
	public byte[] toHeaderBytes()
	{
		// 436 bytes, prefilled with 0xff so that slots past the used count read as -1.
		byte[] result = new byte[436];
		CoreUtils.fillBytes(result, (byte) 0xff);
		for (int i = 0; (i < this.getSectorCount()) && i < 109; i++)
		{
			result[4 * i] = (byte) (sectors[i] & 0xff);
			result[4 * i + 1] = (byte) ((sectors[i] >> 8) & 0xff);
			result[4 * i + 2] = (byte) ((sectors[i] >> 16) & 0xff);
			result[4 * i + 3] = (byte) ((sectors[i] >> 24) & 0xff);
		}
		return result;
	}
}
