package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The Office data source object settings of a mail merge (ECMA-376 17.15.2.27 odso): the UDL
 * connection string, the table, the data source, the column delimiter and the field mappings.
 */
final class DataSourceInfo implements Cloneable
{
	private String udlConnectString;
	private String tableName;
	private String dataSource;
	private int columnDelimiter;
	private FieldMappings fieldMappings = new FieldMappings();

	final String getUdlConnectString() { return udlConnectString; }

	final void setUdlConnectString(String value) { udlConnectString = value; }

	final String getTableName() { return tableName; }

	final void setTableName(String value) { tableName = value; }

	final String getDataSource() { return dataSource; }

	final void setDataSource(String value) { dataSource = value; }

	final int getColumnDelimiter() { return columnDelimiter; }

	final void setColumnDelimiter(int value) { columnDelimiter = value; }

	final FieldMappings getFieldMappings() { return fieldMappings; }

	/** Whether the data source's first row names its columns (odso fHdr). */
	private boolean firstRowContainsColumnNames;
	/** The kind of data source (odso type), as MailMergeValues numbers it. */
	private int dataSourceType;
	/** The recipients' entries of the recipient data part, one per recipientData element. */
	private ColumnEntries columnEntries = new ColumnEntries();

	final boolean getFirstRowContainsColumnNames() { return firstRowContainsColumnNames; }
	final void setFirstRowContainsColumnNames(boolean value) { firstRowContainsColumnNames = value; }
	final int getDataSourceType() { return dataSourceType; }
	final void setDataSourceType(int value) { dataSourceType = value; }
	final ColumnEntries getColumnEntries() { return columnEntries; }

	/** The recipients' entries, as the writer of the recipient data part reads them. */
	final ColumnEntries getRecipientDataCollection() { return columnEntries; }

	/** The entries of the recipient data part, in the order they were read. */
	static final class ColumnEntries extends ArrayList<ColumnEntry>
	{
		int getCount() { return size(); }
	}

	/** The field mappings, in the order they were read. */
	static final class FieldMappings extends ArrayList<FieldMapData>
	{
		int getCount() { return size(); }
	}

	/**
	 * A copy whose field mappings are copies too.
	 */
	final DataSourceInfo deepClone()
	{
		try
		{
			DataSourceInfo that = (DataSourceInfo)this.clone();
			that.columnEntries = new ColumnEntries();
			that.columnEntries.addAll(columnEntries);
			that.fieldMappings = new FieldMappings();
			for (FieldMapData mapping : fieldMappings)
			{
				that.fieldMappings.add(mapping.deepClone());
			}
			return that;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
