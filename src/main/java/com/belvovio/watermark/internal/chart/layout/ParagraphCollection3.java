package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import java.util.Iterator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

/**
 * Represents a list of paragraphs.
 * 
 */
public class ParagraphCollection3 implements IParagraphCollection
{
	/**
	 * Initializes a new instance of the {@see ParagraphCollection3} class.
	 * 
	 */
	public ParagraphCollection3()
	{
	}

	/**
	 * Paragraphs keep their insertion order. Nothing here rejects duplicates or null.
	 */
	private final com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<IBuildParagraph> paragraphs =
			new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<IBuildParagraph>();

	com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<IBuildParagraph> getParagraphs()
	{
		return paragraphs;
	}

	/**
	 * Gets the number of paragraphs contained in this collection.
	 * 
	 */
	@Override
	public int size()
	{
		return this.paragraphs.size();
	}

	/**
	 * Appends at the end without setting an owner or an index on the paragraph.
	 */
	final void addParagraph(Paragraph paragraph)
	{
		getParagraphs().addItem(paragraph);
	}

	/**
	 * Creates a new paragraph and adds it to this collection.
	 * 
	 * @return The created paragraph.
	 */
	public final Paragraph createParagraph()
	{
		// The new paragraph goes to the end of the list and is returned so the caller can fill it
		// in.
		Paragraph p = new Paragraph();
		this.addParagraph(p);
		return p;
	}

	@Override
	public com.belvovio.watermark.internal.lookup.Collections.IEnumerable<IBuildParagraph> getEnumerator()
	{
		return this.paragraphs.getEnumerator();
	}

	@Override
	public final void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index)
	{
		// Copies the paragraphs in list order, starting at the given index of the target array.
		this.paragraphs.copyToArray(j, index);
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public Collection2 getNonGenericEnumerator()
	{
		return this.getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getEnumerator();
	}
}
