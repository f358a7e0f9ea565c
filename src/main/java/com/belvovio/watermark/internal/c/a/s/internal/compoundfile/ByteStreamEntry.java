/*
 * Holds one stream's bytes in a growable buffer, and the inherited streamSize is the used length.
 * append grows the buffer and advances streamSize. The other way to fill it loads a sector chain
 * from a SectorTable, and the declared size bounds how many bytes are copied. toSectorBlocks cuts
 * the used bytes into fixed-size blocks for writing, and getBytes and toByteArray return copies
 * trimmed to streamSize.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ByteStreamEntry extends DirectoryEntry
{
	/**
	 * Backing array. Its length is the capacity and may exceed streamSize, so only the first
	 * streamSize bytes hold data.
	 */
	private byte[] buffer = null;

	public ByteStreamEntry()
	{
		super();
		buffer = new byte[10];
		entryType = TypeUtils.toShort((byte) 2, 6);
	}

	public ByteStreamEntry(String entryName)
	{
		super();
		buffer = new byte[10];
		entryType = TypeUtils.toShort((byte) 2, 6);
		setEntryName(entryName);
	}

	public ByteStreamEntry(int startIndex, SectorTable sectors, CompoundFile container)
	{
		super();
		// streamSize is still 0 here, so fillFromChain copies every sector of the chain. The
		// buffer is replaced but streamSize stays 0.
		this.fillFromChain(startIndex, sectors, container);
		entryType = TypeUtils.toShort((byte) 2, 6);
	}

	public ByteStreamEntry(int entrySize)
	{
		super();
		buffer = new byte[entrySize];
		entryType = TypeUtils.toShort((byte) 2, 6);
	}

	/**
	 * The stream's data: a copy of its bytes.
	 */
	public final byte[] getBytes()
	{
		byte[] data = new byte[streamSize];
		if (streamSize > 0)
		{
			System.arraycopy(buffer, 0, data, 0, streamSize);
		}
		return data;
	}

	public final boolean append(byte[] data)
	{
		int dataLength = data.length;
		// Grow first so that the copy at offset streamSize fits.
		ensureCapacity(streamSize + dataLength);
		ArrayUtil.copy(ArrayUtil.asArray(data), 0, ArrayUtil.asArray(buffer), streamSize, dataLength);
		streamSize += dataLength;
		// Returns false only for an empty array, which leaves the entry unchanged.
		return dataLength != 0;
	}

	private void ensureCapacity(int newCapacity)
	{
		int old = buffer.length;
		if (newCapacity > old)
		{
			// Grows by half plus one, or to the requested size if that is larger: capacity 10
			// needing 12 becomes 16, and needing 40 becomes 40.
			int newSize = (old * 3 / 2 + 1);
			if (newSize < newCapacity)
			{
				newSize = newCapacity;

			}
			byte[] newArray = new byte[newSize];
			ArrayUtil.copy(ArrayUtil.asArray(buffer), ArrayUtil.asArray(newArray), buffer.length);
			buffer = newArray;
		}
	}

	public final ResizableList<SectorBlock> toSectorBlocks(int sectorSize)
	{
		ResizableList<SectorBlock> blocks = new ResizableList<SectorBlock>();

		int i = 0;
		do
		{
			byte[] array = new byte[sectorSize];

			// The unused tail of the last block stays 0xff.
			CoreUtils.fillBytes(array, (byte) 0xff);

			// Takes a full sector unless fewer bytes remain, so streamSize 700 with sectorSize 512
			// gives blocks of 512 and 188. For an empty stream the do-while still yields one
			// all-0xff block.
			int blockSize = i + sectorSize < streamSize ? sectorSize : streamSize - i;
			ArrayUtil.copy(ArrayUtil.asArray(buffer), i, ArrayUtil.asArray(array), 0, blockSize);
			blocks.addItem(new SectorBlock(array));
			i += sectorSize;
		} while (i < streamSize);

		return blocks;
	}

	public final int getSectorCountFor(int sectorSize)
	{
		// Rounds up, so 700 bytes in 512-byte sectors need 2 sectors.
		return TypeUtils.castToInt(MathUtils.ceiling((double) streamSize / sectorSize), 14);
	}

	public final void fillFromChain(int startIndex, SectorTable sectorTable, CompoundFile container)
	{
		int[] chain = sectorTable.getChain(startIndex);
		SectorBlock sector = container.getSector(0);
		int sectorSize = sector.getData().length;
		int bytesToCopy = this.getStreamSize();
		// Rejects a negative size, or a size larger than the chain can hold: 3 sectors of 512
		// carry at most 1536 bytes.
		if (bytesToCopy < 0 || (long) chain.length * sectorSize < bytesToCopy)
		{
			throw new BaseException("Size of entry less that it is declared!");
		}
		if (bytesToCopy == 0)
		{
			// A declared size of 0 means the whole chain is taken.
			bytesToCopy = chain.length * sectorSize;
		}
		buffer = new byte[bytesToCopy];
		for (int i = 0; i < chain.length; i++)
		{
			sector = container.getSector(chain[i]);
			// The remaining bytes fit in this sector, so only they are copied and the loop stops.
			// Any later chain entries are ignored.
			if (bytesToCopy <= sectorSize)
			{
				ArrayUtil.copy(ArrayUtil.asArray(sector.getData()), 0, ArrayUtil.asArray(buffer), i * sectorSize,
						bytesToCopy);
				break;
			}
			else
			{
				ArrayUtil.copy(ArrayUtil.asArray(sector.getData()), 0, ArrayUtil.asArray(buffer), i * sectorSize,
						sectorSize);
				bytesToCopy -= sectorSize;
			}
		}
	}

	public final void fillFromSectorList(int startIndex, SectorTable sectorTable, ResizableList<SectorBlock> sectorList)
	{
		if (startIndex < 0)
		{
			// no sector chain to read
			return;
		}
		int[] chain = sectorTable.getChain(startIndex);
		// The sector size comes from the first block of the list, so the list must not be empty.
		int sectorSize = sectorList.get_Item(0).getData().length;
		int bytesToCopy = this.getStreamSize();
		if (bytesToCopy < 0 || (long) chain.length * sectorSize < bytesToCopy)
		{
			throw new BaseException("Size of entry less that it is declared!");
		}
		if (bytesToCopy == 0)
		{
			bytesToCopy = chain.length * sectorSize;
		}
		buffer = new byte[bytesToCopy];
		for (int i = 0; i < chain.length; i++)
		{
			SectorBlock sector = sectorList.get_Item(chain[i]);
			if (bytesToCopy <= sectorSize)
			{
				ArrayUtil.copy(ArrayUtil.asArray(sector.getData()), 0, ArrayUtil.asArray(buffer), i * sectorSize,
						bytesToCopy);
				break;
			}
			else
			{
				ArrayUtil.copy(ArrayUtil.asArray(sector.getData()), 0, ArrayUtil.asArray(buffer), i * sectorSize,
						sectorSize);
				bytesToCopy -= sectorSize;
			}
		}
	}

	/**
	 * Returns the live backing array, not a copy, and its length can exceed streamSize.
	 */
	public final byte[] getBuffer()
	{
		return buffer;
	}

	public final byte[] toByteArray()
	{
		byte[] array = new byte[streamSize];
		ArrayUtil.copy(ArrayUtil.asArray(buffer), ArrayUtil.asArray(array), streamSize);
		return array;
	}
}
