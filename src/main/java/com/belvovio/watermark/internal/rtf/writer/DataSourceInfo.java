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
	private ArrayList<FieldMapData> fieldMappings = new ArrayList<FieldMapData>();

	final String getUdlConnectString() { return udlConnectString; }

	final void setUdlConnectString(String value) { udlConnectString = value; }

	final String getTableName() { return tableName; }

	final void setTableName(String value) { tableName = value; }

	final String getDataSource() { return dataSource; }

	final void setDataSource(String value) { dataSource = value; }

	final int getColumnDelimiter() { return columnDelimiter; }

	final void setColumnDelimiter(int value) { columnDelimiter = value; }

	final ArrayList<FieldMapData> getFieldMappings() { return fieldMappings; }

	/**
	 * A copy whose field mappings are copies too.
	 */
	final DataSourceInfo deepClone()
	{
		try
		{
			DataSourceInfo that = (DataSourceInfo)this.clone();
			that.fieldMappings = new ArrayList<FieldMapData>();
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
