/*
 * Keeps a growing byte sequence in a list of fixed 84000-byte arrays instead of one large array.
 * The logical length is derived from the block count plus lastBlockLength, and every append starts
 * at that end. When a copy exactly fills a block, a fresh empty block is appended, so the final
 * block in the list is the one being filled. Reads and overwrites map an index to a block and
 * offset by division. The untyped collection-view methods cast their Object arguments to Byte and
 * forward to the typed methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class BlockByteList implements ICollectionView
{
	// Every block is a full 84000-byte array. Only the final block may be partly used, and its
	// used length is lastBlockLength.
	private final ResizableList<byte[]> blocks = new ResizableList<byte[]>();
	private final int blockSize = 84000;
	// End marker: getLength reads lastBlockLength together with the block count, so each append
	// must update these two fields before the next length-based position is computed.
	private int lastBlockLength;
	private int lastBlockIndex;

	public BlockByteList( byte[] bytes)
	{
		super();
		// Starting with one empty block makes getLength 0 and gives the first write a block to
		// copy into.
		this.addBlock();
		if (bytes != null)
		{
			this.write(bytes);
		}
	}

	// Example: index 100000 gives block 100000 / 84000 = 1 and offset 100000 - 84000 = 16000.
	public Byte getByte(int index)
	{
		final int blockIx = index/this.getBlockSize();
		final int byteIx = index - blockIx*this.getBlockSize();
		return ((this.blocks.get_Item(blockIx)))[byteIx];
	}

	// Overwrites a slot inside an existing block without touching the end marker, so setting a
	// byte past the end does not change getLength.
	public void setByte(int index, Byte value)
	{
		final int blockIx = index/this.getBlockSize();
		final int byteIx = index - blockIx*this.getBlockSize();
		(this.blocks.get_Item(blockIx))[byteIx] = value;
	}

	public void addByte(Byte item)
	{
		// The target position is derived from the current length: the block is length / 84000 and
		// the offset is length % 84000.
		int blockIx = this.currentBlockIndex();
		int byteIx = this.currentOffset();

		if (byteIx > (this.getBlockSize() - 1)) 
		{
			blockIx++;            
			byteIx = 0;
			if (blockIx == this.blocks.size())  
			{
				this.addBlock();                
			}
		}
		(this.blocks.get_Item(blockIx))[byteIx++] = item;

		// The end only moves forward, and only when the byte landed in the final block beyond the
		// recorded length.
		if (blockIx == (this.blocks.size() - 1) && (blockIx > this.lastBlockIndex || (blockIx == this.lastBlockIndex && byteIx > this.lastBlockLength)))
		{
			this.lastBlockLength = byteIx;
			this.lastBlockIndex = blockIx;
		}
	}

	public void write(byte[] bytesArrayToWrite) 
	{
		this.write(bytesArrayToWrite, 0, bytesArrayToWrite.length);
	}

	// Copies from the source starting at the second argument and uses the third argument as the
	// number of bytes to copy. The destination is always the current end of the list.
	public void write(byte[] bytesArrayToWrite, int sourceOffset, int destinationOffset) 
	{
		int currentBlockIndex = this.currentBlockIndex();
		int currentOffset = this.currentOffset();

		// If the length ends exactly on a block boundary and no spare block exists yet, a block is
		// added so the copy has somewhere to go.
		if (currentBlockIndex == this.blocks.size())
		{
			this.addBlock();
		}
		// One-element arrays act as out-parameters, so copyIntoBlocks can hand back where writing
		// stopped.
		int[] offsetRef  = {currentOffset}, blockIndexRef = {currentBlockIndex};
		this.copyIntoBlocks(bytesArrayToWrite, destinationOffset, sourceOffset, offsetRef, blockIndexRef);
		currentOffset = offsetRef[0];
		currentBlockIndex = blockIndexRef[0];

		// This applies the same forward-only end-marker rule as addByte, using the position
		// copyIntoBlocks reached.
		if (currentBlockIndex == (this.blocks.size() - 1) && (currentBlockIndex > this.lastBlockIndex || (currentBlockIndex == this.lastBlockIndex && currentOffset > this.lastBlockLength)))
		{
			this.lastBlockLength =  currentOffset;
			this.lastBlockIndex = currentBlockIndex;
		}
	}

	// Example: at offset 83000 with 2500 bytes, the first pass copies 1000 bytes, which fills the
	// block, moves to the next block at offset 0 and appends a block if needed. The second pass
	// copies 1500 bytes and leaves the offset at 1500.
	public void copyIntoBlocks(byte[] source, int destinationOffset, int sourceOffset, int[] currentOffset, int[] currentBlockIndex)
	{
		// The do-while loop runs once even for a zero count. In that case it copies nothing and
		// leaves the position unchanged, because the offset is below the block size.
		do
		{
			int count = MathUtils.minInt(destinationOffset, (this.getBlockSize() - currentOffset[0]));
			ArrayCopier.copy(ArrayUtil.wrap(source), sourceOffset, ArrayUtil.wrap((this.blocks.get_Item(currentBlockIndex[0]))), currentOffset[0], count);

			sourceOffset += count;
			destinationOffset -= count;

			// An exactly filled block advances to the next index at once. This keeps the final
			// block in the list as the one being filled.
			if ((currentOffset[0] + count) == this.getBlockSize())
			{
				currentBlockIndex[0]++;
				currentOffset[0] = 0;

				if (currentBlockIndex[0] == this.blocks.size())
				{
					this.addBlock();                    
				}
			}
			else
			{
				currentOffset[0] += count;
			}
		}
		while (destinationOffset > 0);
	}

	public byte[] toArray() 
	{
		final byte[] ret = new byte[(int) this.getLength()];
		int startOffset = 0;

		for (int i = 0; i < this.blocks.size(); i++)
		{
			// Full blocks contribute all 84000 bytes, while the final block contributes only its
			// used lastBlockLength bytes.
			final int itemLenght = (i == (this.blocks.size() - 1) ? this.lastBlockLength : (this.blocks.get_Item(i)).length);
			if (itemLenght > 0)
			{
				ArrayCopier.copy(ArrayUtil.wrap(this.blocks.get_Item(i)), 0, ArrayUtil.wrap((ret)), startOffset, itemLenght);
				startOffset += itemLenght;
			}
		}
		return ret;
	}

	public byte[] getRange(int offset, int length)
	{
		if (offset < 0)
		{
			throw new ArgumentException("offset");
		}
		if (length <= 0)
		{
			throw new ArgumentException("count");
		}
		if ((offset + length) > this.getLength())
		{
			throw new ArgumentOutOfRangeException("count", "Requested range is greater than an array length");
		}
		this.blockIndexOf(offset);

		final byte[] ret = new byte[length-offset+1]; 			
		ArrayCopier.copy(ArrayUtil.wrap((this.getBlocks().get_Item(0))), offset, ArrayUtil.wrap((ret)), 0, length+1);
		return ret;
	}


	@Override
	public void clear()
	{
		throw new NotImplementedException();
	}

	public boolean contains(Byte item)
	{
		throw new NotImplementedException();
	}

	public void copyToArray(Byte[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	@Override
	public int size()
	{
		return (int) this.getLength();        
	}

	public IEnumerable<Byte> getGenericEnumerator()
	{
		throw new NotImplementedException();
	}

	public void insert(int index, Byte item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}

	public int getBlockSize()
	{
		return this.blockSize;
	}

	ResizableList<byte[]> getBlocks()
	{
		return this.blocks;
	}

	public long getLength()
	{
		if (this.blocks.size() == 0)
		{
			return 0;
		}

		// Example: with 3 blocks and lastBlockLength 500, the length is 2 * 84000 + 500 = 168500.
		return ((this.blocks.size() - 1) * this.getBlockSize() + this.lastBlockLength);
	}

	private void addBlock()
	{
		this.blocks.addItem(new byte[this.getBlockSize()]);        
	}

	private int currentBlockIndex()
	{
		// After a copy that fills a block, copyIntoBlocks has already appended the next block, so
		// this index points at the final block.
		return this.blockIndexOf(this.getLength());
	}

	private int blockIndexOf(long byteIndex)
	{
		return (int)(byteIndex / this.getBlockSize());
	}

	private int currentOffset()
	{
		return (int) (this.getLength() % (long)this.getBlockSize());
	}

	@Override
	public void set_Item(int index, Object value)
	{
		// Each of these adapters casts its Object argument to the typed form, so a value of
		// another type throws ClassCastException.
		this.setByte(index, (Byte) value);
	}

	@Override
	public Object get_Item(int index)
	{
		return this.getByte(index);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		this.insert(index, (Byte) item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		this.copyToArray((Byte[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return this.contains((Byte) item);
	}

	@Override
	public void addItem(Object item)
	{
		this.addByte((Byte) item);
	}

	public Collection2 getNonGenericEnumerator()
	{
		return this.getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getGenericEnumerator();
	}
}
