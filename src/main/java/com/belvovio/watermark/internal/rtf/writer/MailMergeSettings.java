package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;

/**
 * The mail merge settings of a document (ECMA-376 17.15.1.57 mailMerge): the main document type
 * (0 none, 1 form letters, 2 mailing labels, 4 envelopes, 8 catalog, 16 e-mail, 32 fax), the data
 * source and its type, connection and query, the header source, the destination and its
 * addressing, the merge flags, the active record, the error checking (2 by default) and the data
 * source object settings.
 */
final class MailMergeSettings implements Cloneable
{
	private int mainDocumentType;
	private boolean linkToQuery;
	private int dataType = -1;
	private String connectString;
	private String query;
	private String dataSource;
	private String headerSource;
	private boolean doNotSupressBlankLines;
	private int destination;
	private String addressFieldName;
	private String mailSubject;
	private boolean mailAsAttachment;
	private boolean viewMergedData;
	private int activeRecord;
	private int checkErrors = 2;
	private DataSourceInfo dataSourceInfo = new DataSourceInfo();

	/**
	 * Whether the document is no merge document and names no data.
	 */
	final boolean isEmpty()
	{
		return mainDocumentType == 0 && dataType == -1 && !StringUtil.hasText(dataSource)
			&& !StringUtil.hasText(headerSource) && !StringUtil.hasText(connectString) && !StringUtil.hasText(query);
	}

	final int getMainDocumentType() { return mainDocumentType; }

	final void setMainDocumentType(int value) { mainDocumentType = value; }

	final boolean getLinkToQuery() { return linkToQuery; }

	final void setLinkToQuery(boolean value) { linkToQuery = value; }

	final int getDataType() { return dataType; }

	final void setDataType(int value) { dataType = value; }

	final String getConnectString() { return connectString; }

	final void setConnectString(String value) { connectString = value; }

	final String getQuery() { return query; }

	final void setQuery(String value) { query = value; }

	final String getDataSource() { return dataSource; }

	final void setDataSource(String value) { dataSource = value; }

	final String getHeaderSource() { return headerSource; }

	final void setHeaderSource(String value) { headerSource = value; }

	final boolean getDoNotSupressBlankLines() { return doNotSupressBlankLines; }

	final void setDoNotSupressBlankLines(boolean value) { doNotSupressBlankLines = value; }

	final int getDestination() { return destination; }

	final void setDestination(int value) { destination = value; }

	final String getAddressFieldName() { return addressFieldName; }

	final void setAddressFieldName(String value) { addressFieldName = value; }

	final String getMailSubject() { return mailSubject; }

	final void setMailSubject(String value) { mailSubject = value; }

	final boolean getMailAsAttachment() { return mailAsAttachment; }

	final void setMailAsAttachment(boolean value) { mailAsAttachment = value; }

	final boolean getViewMergedData() { return viewMergedData; }

	final void setViewMergedData(boolean value) { viewMergedData = value; }

	final int getActiveRecord() { return activeRecord; }

	final void setActiveRecord(int value) { activeRecord = value; }

	final int getCheckErrors() { return checkErrors; }

	final void setCheckErrors(int value) { checkErrors = value; }

	final DataSourceInfo getDataSourceInfo() { return dataSourceInfo; }

	/** The first and last record of the data source's link (a data type 0 source in a binary document). */
	private int dataLinkStart;
	private int dataLinkEnd;
	/** The first and last record of the header source's link. */
	private int headerLinkStart;
	private int headerLinkEnd;

	final int getDataLinkStart() { return dataLinkStart; }

	final void setDataLinkStart(int value) { dataLinkStart = value; }

	final int getDataLinkEnd() { return dataLinkEnd; }

	final void setDataLinkEnd(int value) { dataLinkEnd = value; }

	final int getHeaderLinkStart() { return headerLinkStart; }

	final void setHeaderLinkStart(int value) { headerLinkStart = value; }

	final int getHeaderLinkEnd() { return headerLinkEnd; }

	final void setHeaderLinkEnd(int value) { headerLinkEnd = value; }

	/**
	 * A copy of the settings that shares no data source object settings with them.
	 */
	final MailMergeSettings deepClone()
	{
		try
		{
			MailMergeSettings that = (MailMergeSettings)this.clone();
			that.dataSourceInfo = dataSourceInfo.deepClone();
			return that;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
