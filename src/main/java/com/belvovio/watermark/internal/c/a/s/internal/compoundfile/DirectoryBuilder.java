/*
 * Reads a compound file's directory into a tree of StorageEntry and ByteStreamEntry objects, and
 * writes such a tree back as a directory stream. build loads the directory stream from the sector
 * the header's getDirectorySize gives, cuts it into 128-byte records, and parses the root at index
 * 0, recursing into storages. buildDirectoryStream goes the other way. flattenEntries relinks each
 * storage's children and orders all entries, each entry takes its list position as entryIndex, and
 * entryToBytes serialises it. visitedEntries holds the state of one build call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import java.util.ArrayDeque;
import java.util.HashSet;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.encoding.StringEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class DirectoryBuilder
{
	private StorageEntry rootEntry = null;
	private CompoundFile compoundFile = null;
	/**
	 * Holds the indices already read during one build. A repeat means the file links one record
	 * from two places or in a cycle.
	 */
	private HashSet<Integer> visitedEntries = new HashSet<Integer>();

	public void build(CompoundFile container)
	{
		this.compoundFile = container;
		Border2 header = container.getHeader();
		SectorTable sectorSource = container.getSectorSource();
		// The header's directory value is used as the chain's start sector. The reader gets the
		// whole chain because its streamSize is 0.
		ByteStreamEntry reader = new ByteStreamEntry((int) header.getDirectorySize(), sectorSource, container);
		visitedEntries.clear();
		// Index 0 is the root. Marking it visited means no link in the tree can lead back to it.
		visitedEntries.add(0);
		byte[] rootData = readSector(0, reader);
		rootEntry = (StorageEntry) readEntryTree(rootData, reader);
		rootData = null;
		reader = null;
	}

	private DirectoryEntry readEntryTree(byte[] entryData, ByteStreamEntry fileReader)
	{
		// init entry
		StorageEntry result = parseDirectoryEntry(entryData);

		// The index at offset 76 starts the set of this storage's children. A negative value gives
		// an empty list.
		int rightSiblingIndex = readLeftSiblingIndex(entryData);
		// read all entries reachable from that index
		ResizableList<byte[]> chainData = readEntryChain(rightSiblingIndex, fileReader);
		for (int i = 0; i < chainData.size(); i++)
		{
			byte[] chunkData = (byte[]) chainData.get_Item(i);

			// Types 1 and 5 are parsed as storages and recursed into. Every other type becomes a
			// stream entry whose data is not loaded.
			byte entryType = readEntryType(chunkData);
			if (entryType == 1 || entryType == 5)
			{
				DirectoryEntry child = readEntryTree(chunkData, fileReader);
				result.addChild(child);
			}
			else
			{
				ByteStreamEntry stream = parseStreamEntry(chunkData);
				result.addChild(stream);
			}
		}
		return result;
	}

	private StorageEntry parseDirectoryEntry(byte[] data)
	{
		StorageEntry result = new StorageEntry();
		result.setEntryName(readEntryName(data));
		result.setStartSector(readStartSector(data));
		result.setStreamSize(readStreamSize(data));
		result.setClassId(readClassId(data));
		return result;
	}

	private ByteStreamEntry parseStreamEntry(byte[] chunkData)
	{
		compoundFile.getHeader();

		// The buffer is sized to the declared stream size, but no stream bytes are read here.
		ByteStreamEntry result = new ByteStreamEntry(readStreamSize(chunkData));
		result.setStartSector(readStartSector(chunkData));
		result.setEntryName(readEntryName(chunkData));
		result.setStreamSize(readStreamSize(chunkData));
		result.setClassId(readClassId(chunkData));
		return result;
	}

	private DirectoryEntry mergeEntries(ResizableList<DirectoryEntry> chainlist)
	{
		// An empty child list yields null, which entryToBytes writes as 0xFFFFFFFF.
		if (chainlist.size() == 0)
		{
			return null;
		}
		// Old links are cleared first so a tree built earlier cannot leave stale references.
		for (int i = 0; i < chainlist.size(); i++)
		{
			DirectoryEntry entry = chainlist.get_Item(i);
			entry.setLeftSibling(null);
			entry.setRightSibling(null);
			entry.setChild(null);
		}
		// The first child becomes the tree's root, and the rest are inserted in list order.
		DirectoryEntry rootNode = chainlist.get_Item(0);
		for (int i = 1; i < chainlist.size(); i++)
		{
			insertEntry(rootNode, chainlist.get_Item(i));
		}
		return rootNode;
	}

	public ResizableList<DirectoryEntry> getAllEntries()
	{
		return flattenEntries(rootEntry);
	}

	public ByteStreamEntry buildDirectoryStream()
	{
		// The root is given type 5 before it is flattened.
		rootEntry.setEntryType((short) 5);
		ResizableList<DirectoryEntry> entriesList = flattenEntries(rootEntry);
		// Entries are numbered by their place in the flattened list, with the root at 0, so links
		// can be written as indices.
		for (int i = 0; i < entriesList.size(); i++)
		{
			DirectoryEntry entry = entriesList.get_Item(i);
			entry.setEntryIndex(i);
		}
		ByteStreamEntry directoryStream = new ByteStreamEntry();
		for (int i = 0; i < entriesList.size(); i++)
		{
			DirectoryEntry value = entriesList.get_Item(i);
			byte[] entryData = entryToBytes(value);
			directoryStream.append(entryData);
		}
		return directoryStream;
	}

	private byte[] entryToBytes(DirectoryEntry entry)
	{
		// One 128-byte record. Bytes not set below, such as 67, 96 to 115 and 124 to 127, stay 0.
		byte[] bytes = new byte[128];

		// Names longer than 31 characters are cut to their first 31.
		byte[] nameBuffer = new StringEncoder().encode(
				entry.getEntryName().length() > 31 ? StringHelper.substringLength(entry.getEntryName(), 0, 31) : entry.getEntryName());

		System.arraycopy(nameBuffer, 0, bytes, 0, nameBuffer.length);
		// The stored length is the encoded byte count plus 2, and readEntryName subtracts the same
		// 2.
		bytes[64] = (byte) (nameBuffer.length + 2);
		// High byte of the name length
		bytes[65] = 0x00;
		// Type for current entry
		bytes[66] = (byte) entry.getEntryType();

		// Right sibling
		if (entry.getRightSibling() != null)
		{
			bytes[68] = (byte) (entry.getRightSibling().getEntryIndex() & 0xFF);
			bytes[69] = (byte) ((entry.getRightSibling().getEntryIndex() >> 8) & 0xFF);
			bytes[70] = (byte) ((entry.getRightSibling().getEntryIndex() >> 16) & 0xFF);
			bytes[71] = (byte) (entry.getRightSibling().getEntryIndex() >> 24);
		}
		else
		{
			// 0xFFFFFFFF, read back as -1, marks a missing link, and the child and left sibling
			// fields follow the same rule.
			bytes[68] = (byte) 0xFF;
			bytes[69] = (byte) 0xFF;
			bytes[70] = (byte) 0xFF;
			bytes[71] = (byte) 0xFF;
		}
		// Child
		if (entry.getChild() != null)
		{
			bytes[72] = (byte) (entry.getChild().getEntryIndex() & 0xFF);
			bytes[73] = (byte) ((entry.getChild().getEntryIndex() >> 8) & 0xFF);
			bytes[74] = (byte) ((entry.getChild().getEntryIndex() >> 16) & 0xFF);
			bytes[75] = (byte) ((entry.getChild().getEntryIndex() >> 24) & 0xFF);
		}
		else
		{
			bytes[72] = (byte) 0xFF;
			bytes[73] = (byte) 0xFF;
			bytes[74] = (byte) 0xFF;
			bytes[75] = (byte) 0xFF;
		}
		// Left sibling
		if (entry.getLeftSibling() != null)
		{
			bytes[76] = (byte) (entry.getLeftSibling().getEntryIndex() & 0xFF);
			bytes[77] = (byte) ((entry.getLeftSibling().getEntryIndex() >> 8) & 0xFF);
			bytes[78] = (byte) ((entry.getLeftSibling().getEntryIndex() >> 16) & 0xFF);
			bytes[79] = (byte) ((entry.getLeftSibling().getEntryIndex() >> 24) & 0xFF);
		}
		else
		{
			bytes[76] = (byte) 0xFF;
			bytes[77] = (byte) 0xFF;
			bytes[78] = (byte) 0xFF;
			bytes[79] = (byte) 0xFF;
		}
		// Class id
		byte[] classId = entry.getClassId();
		// A class id that is present must have at least 16 bytes. A null one leaves bytes 80 to 95
		// zero.
		if (classId != null)
		{
			for (int q = 0; q < 16; q++)
			{
				bytes[80 + q] = classId[q];
			}
		}
		// Number of first sector
		bytes[116] = (byte) (entry.getStartSector() & 0xFF);
		bytes[117] = (byte) ((entry.getStartSector() >> 8) & 0xFF);
		bytes[118] = (byte) ((entry.getStartSector() >> 16) & 0xFF);
		bytes[119] = (byte) (entry.getStartSector() >> 24);
		// Size
		bytes[120] = (byte) (entry.getStreamSize() & 0xFF);
		bytes[121] = (byte) ((entry.getStreamSize() >> 8) & 0xFF);
		bytes[122] = (byte) ((entry.getStreamSize() >> 16) & 0xFF);
		bytes[123] = (byte) (entry.getStreamSize() >> 24);
		return bytes;
	}

	private ResizableList<DirectoryEntry> flattenEntries(StorageEntry compoundEntry)
	{
		ResizableList<DirectoryEntry> result = new ResizableList<DirectoryEntry>();

		ResizableList<DirectoryEntry> list = compoundEntry.getAllEntries();
		// Arrange the children into a tree and link its root to this entry
		DirectoryEntry firstItem = mergeEntries(list);
		// The children's tree root goes in the left-sibling field. entryToBytes writes that field
		// at offset 76, where readEntryTree looks for a storage's children.
		compoundEntry.setLeftSibling(firstItem);
		result.addItem(compoundEntry);

		// The order is depth-first: each storage is followed directly by its own flattened
		// subtree, then by the next sibling.
		for (int i = 0; i < list.size(); i++)
		{
			DirectoryEntry entry = (DirectoryEntry) list.get_Item(i);

			if (entry instanceof StorageEntry)
			{
				ResizableList<DirectoryEntry> allEntries = flattenEntries((StorageEntry) entry);
				result.addCollection(allEntries);
			}
			else
			{
				result.addItem(entry);
			}
		}
		return result;
	}

	private ResizableList<byte[]> readEntryChain(int startIndex, ByteStreamEntry fileReader)
	{
		ResizableList<byte[]> result = new ResizableList<byte[]>(1);

		if (startIndex < 0)
		{
			return result;
		}

		// Walks the links depth-first with an explicit stack. The result holds each reachable
		// record once, in the order visited.
		ArrayDeque<Integer> pending = new ArrayDeque<Integer>();
		pending.push(startIndex);
		while (!pending.isEmpty())
		{
			int index = pending.pop();
			// add returns false for any index already seen in this build, including the root's 0.
			if (!visitedEntries.add(index))
			{
				throw new BaseException("Directory entry is referenced more than once!");
			}
			byte[] chunk = readSector(index, fileReader);
			result.addItem(chunk);
			int rightSiblingIndex = readRightSiblingIndex(chunk);
			int leftSiblingIndex = readChildIndex(chunk);
			// the right sibling chain is read before the left one
			if (leftSiblingIndex > -1)
			{
				pending.push(leftSiblingIndex);
			}
			if (rightSiblingIndex > -1)
			{
				pending.push(rightSiblingIndex);
			}
		}
		return result;
	}

	public int getRootStartSector(CompoundFile container)
	{
		container.getHeader();

		SectorTable sectorSource = container.getSectorSource();
		Border2 header1 = container.getHeader();
		// Parses only the root record. The tree is not built and visitedEntries is not touched.
		ByteStreamEntry reader = new ByteStreamEntry((int) header1.getDirectorySize(), sectorSource, container);
		byte[] rootData = readSector(0, reader);
		StorageEntry rootEntry1 = parseDirectoryEntry(rootData);
		return rootEntry1.getStartSector();
	}

	private void insertEntry(DirectoryEntry rootNode, DirectoryEntry newChild)
	{
		// A new name that sorts before the node's goes to the right sibling, and any other name
		// goes to the child link. With node "Data" and new "Book" (same length, "D" after "B"),
		// Book goes right.
		if (rootNode.compareEntryName(newChild) > 0)
		{
			if (rootNode.getRightSibling() != null)
			{
				insertEntry(rootNode.getRightSibling(), newChild);
			}
			else
			{
				rootNode.setRightSibling(newChild);
			}
		}
		else
		{
			if (rootNode.getChild() != null)
			{
				insertEntry(rootNode.getChild(), newChild);
			}
			else
			{
				rootNode.setChild(newChild);
			}
		}
	}

	private byte readEntryType(byte[] entryData)
	{
		return entryData[66];
	}

	private int readRightSiblingIndex(byte[] data)
	{
		return LittleEndian.readInt32(data, 68);
	}

	private int readChildIndex(byte[] data)
	{
		return LittleEndian.readInt32(data, 72);
	}

	private int readLeftSiblingIndex(byte[] data)
	{
		return LittleEndian.readInt32(data, 76);
	}

	private byte[] readClassId(byte[] data)
	{
		byte[] buffer = new byte[16];
		for (int i = 0; i < 16; i++)
		{
			buffer[i] = data[80 + i];
		}
		return buffer;
	}

	private int readStartSector(byte[] data)
	{
		return LittleEndian.readInt32(data, 116);
	}

	private int readStreamSize(byte[] data)
	{
		return LittleEndian.readInt32(data, 120);
	}

	private String readEntryName(byte[] data)
	{
		// The length byte is capped at 64 and reduced by the 2 added on write, so a length below 2
		// gives an empty name.
		int nameSize = Math.min(data[64] & 0xFF, 64);
		return new StringEncoder().decode(data, 0, Math.max(nameSize - 2, 0));
	}

	public StorageEntry getRootEntry()
	{
		return rootEntry;
	}

	public void setRootEntry(StorageEntry value)
	{
		rootEntry = value;
	}

	private byte[] readSector(int index, ByteStreamEntry stream)
	{
		// 128 size of directory entry in bytes
		byte[] result = new byte[128];
		// Long arithmetic keeps the bound check from overflowing. Index 3 reads bytes 384 to 511,
		// so the buffer needs at least 512 bytes.
		if (index < 0 || (long) index * 128 + 128 > stream.getBuffer().length)
		{
			throw new BaseException("Directory entry index is out of range!");
		}
		System.arraycopy(stream.getBuffer(), index * 128, result, 0, 128);
		return result;
	}
}
