/*
 * Fills a MailMergeSettings object from a mailMerge element, picking each child's branch by its
 * position in elementNames. The odso child fills the settings' existing DataSourceInfo and appends
 * one FieldMapData for each fieldMapData child and one ColumnEntry for each recipientData block.
 * In document mode, data source references arrive as ids resolved through the context, and
 * recipient data lives in a separate part that readRecipientsReference opens with readNested and
 * closes with readNext. Outside document mode, the same values are read as literal val attributes,
 * and recipient data is inline.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.Base64Codec;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.UriUtil;

/**
 * Reads mail merge settings.
 */
final class MailMergeReader
{		
	// Ensure all child elements are keyed.
	private static final AttributeNameIndex elementNames = new AttributeNameIndex(
		"activeRecord",
		"addressFieldName",
		"checkErrors",
		"connectString",
		"dataSource",
		"dataType",
		"destination",
		"doNotSuppressBlankLines",
		"headerSource",
		"linkToQuery",
		"mailAsAttachment",
		"mailSubject",
		"mainDocumentType",
		"odso",
		"query",
		"viewMergedData",
		"defaultSQL",
		"colDelim",
		"fHdr",
		"fieldMapData",
		"recipientData",
		"src",
		"table",
		"type",
		"jdsoType",
		"udl",
		"filter",
		"sort",
		"column",
		"dynamicAddress",
		"lid",
		"mappedName",
		"name",
		"active",
		"uniqueTag",
		"hash");

	static void readMailMerge(WordWriterContext context, MailMergeSettings settings)
		throws Exception
	{
		XmlReader reader = context.getReader();

		// Form letters (1) is the default when no mainDocumentType child is present;
		// parseMainDocumentType also falls back to 1 for unknown names.
		settings.setMainDocumentType(1);

		while (reader.readNextChild("mailMerge"))
		{
			// Case numbers are positions in elementNames; the list order must match every switch
			// in this class.
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 0: {	// activeRecord
					settings.setActiveRecord(reader.readIntValue());
				}
				break;
				case 1: {	// addressFieldName
					settings.setAddressFieldName(reader.getAttribute("val", null));
				}
				break;
				case 2: {	// checkErrors
					settings.setCheckErrors(reader.readIntValue());
				}
				break;
				case 3: {	// connectString
					settings.setConnectString(reader.getAttribute("val", null));
				}
				break;
				case 4: {	// dataSource
					String dataSource;

					// In document mode the id attribute is resolved to a URI; otherwise the val
					// text is taken as the data source.
					if (context.isDocumentMode())
						dataSource = context.resolveUri(reader.getAttribute("id", null));
					else
						dataSource = reader.getAttribute("val", null);

					settings.setDataSource(dataSource);
				}
				break;
				case 5: {	// dataType
					settings.setDataType(MailMergeValues.parseDataType(reader.getAttribute("val", null)));
				}
				break;
				case 6: {	// destination
					settings.setDestination(MailMergeValues.parseDestination(reader.getAttribute("val", null)));
				}
				break;
				case 7: {	// doNotSuppressBlankLines
					settings.setDoNotSupressBlankLines(reader.readBoolValue());
				}
				break;
				case 8: {	// headerSource
					String headerSource;

					if (context.isDocumentMode())
						headerSource = context.resolveUri(reader.getAttribute("id", null));
					else
						headerSource = reader.getAttribute("val", null);

					settings.setHeaderSource(headerSource);
				}
				break;
				case 9: {	// linkToQuery
					settings.setLinkToQuery(reader.readBoolValue());
				}
				break;
				case 10: {	// mailAsAttachment
					settings.setMailAsAttachment(reader.readBoolValue());
				}
				break;
				case 11: {	// mailSubject
					settings.setMailSubject(reader.getAttribute("val", null));
				}
				break;
				case 12: {	// mainDocumentType
					settings.setMainDocumentType(MailMergeValues.parseMainDocumentType(reader.getAttribute("val", null)));
				}
				break;
				case 13: {	// odso
					// The odso children update the DataSourceInfo already held by settings, so
					// values set earlier on it are kept unless overwritten.
					DataSourceInfo dataSourceInfo = settings.getDataSourceInfo();
					WordWriterContext context1 = context;
					XmlReader reader1 = context.getReader();
					while (reader1.readNextChild("odso"))
					{
						switch (elementNames.indexOf(reader1.getLocalName()))
						{
							case 17: {	// colDelim
								// The integer is cast to a char code, so a value of 9 becomes a
								// tab delimiter.
								dataSourceInfo.setColumnDelimiter((char)reader1.readIntValue());
							}
							break;
							case 18: {	// fHdr
								dataSourceInfo.setFirstRowContainsColumnNames(reader1.readBoolValue());
							}
							break;
							case 19: {	// fieldMapData
								DataSourceInfo info = dataSourceInfo;
								WordWriterContext context2 = context1;
								XmlReader reader2 = context1.getReader();
								
								// A new FieldMapData is made for each fieldMapData element and
								// appended only after all of its children are read, so the mapping
								// list follows document order.
								FieldMapData fieldMap = new FieldMapData();
								while (reader2.readNextChild("fieldMapData"))
								{
									switch (elementNames.indexOf(reader2.getLocalName()))
									{
										case 23: {	// type
											fieldMap.setType(MailMergeValues.parseFieldType(reader2.getAttribute("val", null)));
										}
										break;
										case 28: {	// column
											fieldMap.assignColumn(reader2.readIntValue());
										}
										break;
										case 29: {	// dynamicAddress
											fieldMap.setDynamicAddress(reader2.readBoolValue());
										}
										break;
										case 30: {	// lid
											String lid = reader2.getAttribute("val", null);
											// The lid text goes through BooleanParser, with the
											// document mode flag passed along to choose its
											// parsing.
											fieldMap.setLid(BooleanParser.parse(lid, context2.isDocumentMode()));
										}
										break;
										case 31: {	// mappedName
											fieldMap.setMappedName(reader2.getAttribute("val", null));
										}
										break;
										case 32: {	// name
											fieldMap.setName(reader2.getAttribute("val", null));
										}
										break;
										default: // unknown
											reader2.skip();
									}
								}
								info.getFieldMappings().add(fieldMap);
							}
							break;
							case 20: {	// recipientData
								// In document mode, recipientData carries only an id pointing to
								// another part; otherwise its children are read in place.
								if (context1.isDocumentMode())
									readRecipientsReference(reader1.getAttribute("id", null), context1, dataSourceInfo);
								else
								{
									readRecipients(context1, dataSourceInfo);
								}
							}
							break;
							case 21: {	// src
								String src;

								// In document mode the resolved URI is converted to a file path
								// before it is stored.
								if (context1.isDocumentMode())
									src = UriUtil.toFilePath(context1.resolveUri(reader1.getAttribute("id", null)));
								else
									src = reader1.getAttribute("val", null);

								dataSourceInfo.setDataSource(src);
							}
							break;
							case 22: {	// table
								dataSourceInfo.setTableName(reader1.getAttribute("val", null));
							}
							break;
							// Position 24 is jdsoType and position 23 is type; both are parsed as
							// a data source type.
							case 24:
							case 23: {	// jdsoType
								dataSourceInfo.setDataSourceType(MailMergeValues.parseDataSourceType(reader1.getAttribute("val", null)));
							}
							break;
							case 25: {	// udl
								dataSourceInfo.setUdlConnectString(reader1.getAttribute("val", null));
							}
							break;
							// Filter and sort are read past without being stored.
							case 26: // filter
							case 27: // sort
								reader1.skip();
								break;
							default: // unknown
								reader1.skip();
						}
					}
				}
				break;
				case 14: {	// query
					settings.setQuery(reader.getAttribute("val", null));
				}
				break;
				case 15: {	// viewMergedData
					settings.setViewMergedData(reader.readBoolValue());
				}
				break;
				case 16: // defaultSQL
					reader.skip();
					break;
				default: // unknown
					reader.skip();
			}
		}
	}

	// Reads recipient data from the part referenced by the given id.
	private static void readRecipientsReference(String id, WordWriterContext context, DataSourceInfo dataSourceInfo)
		throws Exception
	{
		// readNested switches the context to the part named by id; the finally block always calls
		// readNext, including after the early namespace return or an exception.
		context.readNested(id);
		try
		{
			XmlReader reader = context.getReader();

			// Ignore the part unless it is in the expected namespace.
			String ns = DocxNamespaces.namespaceAt(1, context.getUnitConverter().getNamespaceSet());
			if (!StringHelper.equals(reader.getNamespaceURI(), ns)) return;

			// Each recipientData child of recipients adds one ColumnEntry through readRecipients.
			while (reader.readNextChild("recipients"))
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 20: {	// recipientData
						readRecipients(context, dataSourceInfo);
					}
					break;
					default: // unknown
						reader.skip();
				}
			}
		}
		finally
		{
			context.readNext();
		}
	}

	/**
	 * Builds one ColumnEntry from one recipientData element and appends it, even when none of its
	 * children is recognised.
	 */
	private static void readRecipients(WordWriterContext context, DataSourceInfo dataSourceInfo)
	{
		XmlReader reader = context.getReader();

		ColumnEntry columnEntry = new ColumnEntry();
		while (reader.readNextChild("recipientData"))
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 28: {	// column
					columnEntry.setColumn(reader.readIntValue());
				}
				break;
				case 33: {	// active
					columnEntry.setActive(reader.readBoolValue());
				}
				break;
				case 34: {	// uniqueTag
					// In document mode the tag is Base64 text decoded to bytes; otherwise the
					// string's bytes come from Charset2.
					if (context.isDocumentMode())
					{
						String tag = reader.getAttribute("val", null);
						byte[] binTag = Base64Codec.decode(tag);
						columnEntry.setUniqueTag(binTag);
					}
					else
					{
						byte[] binTag = Charset2.getInstance().getBytes(reader.getAttribute("val", null));
						columnEntry.setUniqueTag(binTag);
					}
				}
				break;
				case 35: {	// hash
					columnEntry.setHash(reader.readIntValue());
				}
				break;
				default: // unknown
					reader.skip();
			}
		}

		dataSourceInfo.getColumnEntries().add(columnEntry);
	}
}
