package com.belvovio.watermark.internal.rtf.writer;

/**
 * A mapping of a mail merge field to a column of the data source (ECMA-376 17.15.2.16
 * fieldMapData): its type, name, mapped name, column, language and dynamic-address flag.
 */
final class FieldMapData implements Cloneable
{
	private int type;
	private String name;
	private String mappedName;
	private int column;
	private int lid;
	private boolean dynamicAddress;

	final int getType() { return type; }

	final void setType(int value) { type = value; }

	final String getName() { return name; }

	final void setName(String value) { name = value; }

	final String getMappedName() { return mappedName; }

	final void setMappedName(String value) { mappedName = value; }

	final int getColumn() { return column; }

	final void setColumn(int value) { column = value; }

	/** Maps the field to the data source's column of that index (fieldMapData column). */
	final void assignColumn(int value) { setColumn(value); }

	/**
	 * The language, as a Windows language identifier.
	 */
	final int getLid() { return lid; }

	final void setLid(int value) { lid = value; }

	final boolean isDynamicAddress() { return dynamicAddress; }

	final void setDynamicAddress(boolean value) { dynamicAddress = value; }

	final FieldMapData deepClone()
	{
		try
		{
			return (FieldMapData)this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
