/*
 * Presents a section's text columns. The count and spacing come from section attributes, looked up
 * first directly on the section properties and then through inheritance. getColumn reads from a
 * list stored under attribute 2380. On first access that list is created with as many entries as
 * the current column count and saved as a direct attribute, and afterwards it is returned as is,
 * even if the count changes.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextColumnCollection
{
	private Section section;

	TextColumnCollection(Section section)
	{
		this.section = section;
	}

	public int getCount()
	{
		return getColumnsCount();
	}

	public TextColumn getColumn(int column)
	{
		return getColumnsInfo().getItem(column);
	}

	private Object getSectionAttr(int attrId)
	{
		Object directSectionAttr;
		// A direct value on this section wins; otherwise the inherited value is used.
		if ((directSectionAttr = section.getSectionProperties().getDirectSectionAttr(attrId)) != null)
		{
			return directSectionAttr;
		}

		return section.getSectionProperties().fetchInheritedSectionAttr(attrId);
	}

	int getColumnsCount()
	{
		// The unboxing needs an Integer to be found for attribute 2350, directly or by
		// inheritance.
		return ((Integer)getSectionAttr(2350));
	}

	private ParagraphItemList getColumnsInfo()
	{
		ParagraphItemList directSectionAttr = (ParagraphItemList)section.getSectionProperties().getDirectSectionAttr(2380);

		// The list is created lazily and stored on the section, so later calls return the same
		// list and its columns.
		if (directSectionAttr == null)
		{
			(directSectionAttr = new ParagraphItemList()).setCount(getColumnsCount());
			section.getSectionProperties().setSectionAttr(2380, directSectionAttr);
		}

		return directSectionAttr;
	}

	/**
	 * The room between the columns in twips (2370 columnDefaultSpace, RTF \colsx); 0 where
	 * none is set.
	 */
	public int getSpacing()
	{
		Object value = getSectionAttr(2370);
		return value instanceof Integer ? (Integer) value : 0;
	}
}
