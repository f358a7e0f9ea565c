/*
 * Holds the shared fields of a directory record: name, type, class id, start sector, declared
 * stream size, its index in a written directory, and three links to other entries that form the
 * sibling tree. compareEntryName orders entries by name length first, then by ordinal comparison.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class DirectoryEntry
{
	protected String entryName = "";
	protected short entryType = 0;
	protected short color = 0;
	/**
	 * Null means no class id, and entryToBytes then leaves those bytes zero.
	 */
	protected byte[] classId = null;
	protected long creationTime = 0;
	protected long modifiedTime = 0;
	protected DirectoryEntry parent = null;
	protected int startSector = 0;
	protected int streamSize = 0;
	/**
	 * Stays -1 until buildDirectoryStream numbers the entries.
	 */
	protected int entryIndex = -1;

	public int getStartSector()
	{
		return startSector;
	}

	public void setStartSector(int value)
	{
		startSector = value;
	}

	public int getEntryIndex()
	{
		return entryIndex;
	}

	public void setEntryIndex(int value)
	{
		entryIndex = value;
	}

	public byte[] getClassId()
	{
		return classId;
	}

	public void setClassId(byte[] value)
	{
		classId = value;
	}

	public DirectoryEntry getLeftSibling()
	{
		return leftSibling;
	}

	public void setLeftSibling(DirectoryEntry value)
	{
		leftSibling = value;
	}

	public DirectoryEntry getRightSibling()
	{
		return rightSibling;
	}

	public void setRightSibling(DirectoryEntry value)
	{
		rightSibling = value;
	}

	public DirectoryEntry getChild()
	{
		return child;
	}

	public void setChild(DirectoryEntry value)
	{
		child = value;
	}

	public short getEntryType()
	{
		return entryType;
	}

	public void setEntryType(short value)
	{
		entryType = value;
	}

	public String getEntryName()
	{
		return entryName;
	}

	public void setEntryName(String value)
	{
		entryName = value;
	}

	public int getStreamSize()
	{
		return streamSize;
	}

	public void setStreamSize(int value)
	{
		streamSize = value;
	}

	private DirectoryEntry leftSibling = null;
	private DirectoryEntry rightSibling = null;
	private DirectoryEntry child = null;

	/**
	 * Shorter names sort first whatever their content: "Zeta" is less than "Alpha" because 4 < 5.
	 * Names of equal length fall back to ordinal comparison.
	 */
	public int compareEntryName(DirectoryEntry node)
	{
		if (entryName.length() > node.getEntryName().length())
		{
			return 1;
		}
		else if (entryName.length() < node.getEntryName().length())
		{
			return -1;
		}
		else
		{
			return StringHelper.compareOrdinal(entryName, node.getEntryName());
		}
	}
}
