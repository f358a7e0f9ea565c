package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;

/**
 * Common part of mail-merge writers.
 */
abstract class MailMergeWriter
{
	/**
	 * Both fields are assigned only once writeMailMerge passes the empty check, so the subclass
	 * hooks see the settings and context of the current call.
	 */
	private MailMergeSettings mergeSettings;
	private ExportContext exportContext;
	
	/**
	 * Writes resolved mail merge data.
	 * 
	 * @param mergeSettings Mail merge settings to write.
	 * @param context Export context.
	 */
	protected final void writeMailMerge(MailMergeSettings mergeSettings, ExportContext context)
		throws Exception
	{
		// Empty settings produce no output at all, not even an empty w:mailMerge element.
		if (mergeSettings.isEmpty()) return;

		this.mergeSettings = mergeSettings;
		this.exportContext = context;		

		// Write mail merge settings.
		XmlElementWriter writer = this.exportContext.getXmlWriter();

		writer.startElement("w:mailMerge");

		// Write elements and attributes using predefined order.
		writer.writeRequiredValue("w:mainDocumentType", 
			MailMergeValues.formatMainDocumentType(this.mergeSettings.getMainDocumentType(), context.isDocumentMode()));
		
		// Element order here is fixed, and the subclass hooks are called at set positions within
		// it, so moving a call changes where the hook's output lands.
		writer.writeFlag("w:linkToQuery", this.mergeSettings.getLinkToQuery());
		writer.writeRequiredValue("w:dataType", MailMergeValues.formatDataSourceType(this.mergeSettings.getDataType(), context.isDocumentMode()));
		writer.writeTextValue("w:connectString", this.mergeSettings.getConnectString());
		writer.writeOptionalValue("w:query", this.mergeSettings.getQuery());

		// Write data source reference.
		writeDataSource(this.mergeSettings.getDataSource());

		writeHeaderSource(this.mergeSettings.getHeaderSource());
		writer.writeFlag("w:doNotSuppressBlankLines", this.mergeSettings.getDoNotSupressBlankLines());
		writer.writeOptionalValue("w:destination", MailMergeValues.formatDestination(this.mergeSettings.getDestination(), context.isDocumentMode()));
		writer.writeOptionalValue("w:addressFieldName", this.mergeSettings.getAddressFieldName());
		writer.writeOptionalValue("w:mailSubject", this.mergeSettings.getMailSubject());
		writer.writeFlag("w:mailAsAttachment", this.mergeSettings.getMailAsAttachment());
		writer.writeFlag("w:viewMergedData", this.mergeSettings.getViewMergedData());
		// These values are omitted when they equal their defaults: 0 for activeRecord and 2 for
		// checkErrors.
		writer.writeIntIfNotDefault("w:activeRecord", this.mergeSettings.getActiveRecord(), 0);
		writer.writeIntIfNotDefault("w:checkErrors", this.mergeSettings.getCheckErrors(), 2);

		// Write mail merge data source information.
		XmlElementWriter odsoWriter = this.exportContext.getXmlWriter();
		odsoWriter.startElement("w:odso");

		// Write elements and attributes using predefined order.
		DataSourceInfo dataSourceInfo = this.mergeSettings.getDataSourceInfo();

		odsoWriter.writeOptionalValue("w:udl", dataSourceInfo.getUdlConnectString());
		odsoWriter.writeOptionalValue("w:table", dataSourceInfo.getTableName());

		// Write data source reference.
		writeOdsoDataSource(dataSourceInfo.getDataSource());

		odsoWriter.writeIntIfNotDefault("w:colDelim", dataSourceInfo.getColumnDelimiter(), 0);

		// Write content that precedes the field mappings.
		writeOdsoPrefix(dataSourceInfo);

		// Write field-mapping (listing).
		for (FieldMapData fieldMap : dataSourceInfo.getFieldMappings())
		{
			odsoWriter.startElement("w:fieldMapData");

			// Write elements and attributes using predefined order.
			odsoWriter.writeOptionalValue("w:type", MailMergeValues.formatFieldType(fieldMap.getType(), this.exportContext.isDocumentMode()));
			odsoWriter.writeOptionalValue("w:name", fieldMap.getName());
			odsoWriter.writeOptionalValue("w:mappedName", fieldMap.getMappedName());
			// In document mode, w:column is written only for mappings that have a name; otherwise
			// it is always written.
			if (!this.exportContext.isDocumentMode() || StringUtil.hasText(fieldMap.getName()))
				odsoWriter.writeInt("w:column", fieldMap.getColumn());
			odsoWriter.writeOptionalValue("w:lid", BooleanParser.format(fieldMap.getLid(), this.exportContext.isDocumentMode()));
			odsoWriter.writeFlag("w:dynamicAddress", fieldMap.isDynamicAddress());

			odsoWriter.endElement();
		}

		writeOdsoSuffix(dataSourceInfo);

		// Closing order matters: odso first, then mailMerge.
		odsoWriter.endElement(); // w:odso

		writer.endElement(); // w:mailMerge
	}
	
	/**
	 * Writes the data source reference.
	 * 
	 * @param dataSource Data source.
	 */
	protected abstract void writeDataSource(String dataSource) throws Exception;
	
	/**
	 * Writes the header source reference.
	 * 
	 * @param headerSource Header source.
	 */
	protected abstract void writeHeaderSource(String headerSource) throws Exception;
	
	/**
	 * Writes the ODSO data source reference.
	 * 
	 * @param dataSource Data source.
	 */
	protected abstract void writeOdsoDataSource(String dataSource) throws Exception;
	
	/**
	 * Writes ODSO content that follows the field mappings.
	 * 
	 * @param dataSourceInfo Data source info.
	 */
	protected abstract void writeOdsoSuffix(DataSourceInfo dataSourceInfo) throws Exception;
	
	/**
	 * Writes ODSO content that precedes the field mappings.
	 * 
	 * @param dataSourceInfo Data source info.
	 */
	protected abstract void writeOdsoPrefix(DataSourceInfo dataSourceInfo) throws Exception;
}
