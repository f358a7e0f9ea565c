package com.belvovio.watermark.internal.rtf.writer;

/**
 * The specificity of a selector (Selectors Level 3, 9): the counts of ID selectors (a), of class,
 * attribute and pseudo-class selectors (b), and of type and pseudo-element selectors (c), compared
 * a first, then b, then c.
 */
final class Specificity implements Comparable<Specificity>
{
	private final int ids;
	private final int classes;
	private final int types;

	Specificity(int ids, int classes, int types)
	{
		this.ids = ids;
		this.classes = classes;
		this.types = types;
	}

	final int getIds()
	{
		return ids;
	}

	final int getClasses()
	{
		return classes;
	}

	final int getTypes()
	{
		return types;
	}

	/**
	 * The specificity of a selector made of both parts (their counts added).
	 */
	final Specificity add(Specificity other)
	{
		return new Specificity(ids + other.ids, classes + other.classes, types + other.types);
	}

	/**
	 * 1 where this specificity is the higher, -1 where it is the lower, 0 where they are equal.
	 */
	@Override
	public int compareTo(Specificity other)
	{
		if (ids != other.ids)
			return ids > other.ids ? 1 : -1;
		if (classes != other.classes)
			return classes > other.classes ? 1 : -1;
		if (types != other.types)
			return types > other.types ? 1 : -1;
		return 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Specificity && compareTo((Specificity) obj) == 0;
	}

	@Override
	public int hashCode()
	{
		return (ids * 31 + classes) * 31 + types;
	}

	@Override
	public String toString()
	{
		return ids + "," + classes + "," + types;
	}
}
