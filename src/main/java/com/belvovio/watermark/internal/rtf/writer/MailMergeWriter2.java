/*
 * Writes mail-merge settings as two binary parts on a BinaryWriter and records each part's start
 * offset and byte length in documentContext.mergeParts. writeMailMerge stores its arguments in
 * fields that every private writer reads, so it must run first. It writes nothing when the
 * settings are empty. The main part is a fixed sequence of packed flags, two source descriptors, a
 * query and a string list. The header part is a series of records, each a 16-bit tag, a 16-bit
 * length and a payload. Nested sections get length placeholders that are back-patched once their
 * content is written.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;

final class MailMergeWriter2
{
	private MailMergeSettings mergeSettings;
	private DocumentContext2 documentContext;
	private SourceRefTable sourceRefTable;
	private BinaryWriter stream;
	
	final void writeMailMerge(MailMergeSettings mergeSettings, DocumentContext2 documentContext, SourceRefTable sourceRefTable, BinaryWriter stream) throws Exception {
		if (mergeSettings.isEmpty()) {
			return;
		}
		
		this.mergeSettings = mergeSettings;
		this.documentContext = documentContext;
		this.sourceRefTable = sourceRefTable;
		this.stream = stream;
		
		// The header offset recorded below is reused by writeHeaderPart to compute its length, so
		// it must be set before that method runs.
		this.documentContext.mergeParts.mainPart.offset = (int)this.stream.getBaseStream().getPosition();
		writeMainPart();
		
		this.documentContext.mergeParts.headerPart.offset = (int)this.stream.getBaseStream().getPosition();
		writeHeaderPart();
	}
	
	private void writeMainPart() throws Exception {
		MailMergeWriter2 writer = this;
		
		int partStart = (int)writer.stream.getBaseStream().getPosition();
		boolean hasDataSource = StringUtil.isNotNullOrEmpty(writer.mergeSettings.getDataSource());
		boolean hasHeaderSource = StringUtil.isNotNullOrEmpty(writer.mergeSettings.getHeaderSource());
		
		// Bit 0 is always set; bit 1 means a data source and bit 2 a header source. Bits 3 to 6
		// hold the low four bits of the main document type, bit 10 means blank lines are
		// suppressed, and the destination starts at bit 13. Example: data source only, type 2,
		// blank lines suppressed gives 1 | 2 | 16 | 1024 = 1043.
		writer.stream.writeInt16((short)(1
			| (hasDataSource ? 2 : 0) 
			| (hasHeaderSource ? 4 : 0) 
			| ((writer.mergeSettings.getMainDocumentType() & 0x0F) << 3)
			| (writer.mergeSettings.getDoNotSupressBlankLines() ? 0 : 1024)
			| writer.mergeSettings.getDestination() << 13));
		writer.stream.writeByte((byte)(hasHeaderSource ? 1 : 0));
		writer.stream.writeByte((byte)0);
		writer.stream.writeInt32(writer.mergeSettings.getActiveRecord());
		
		// Without a data source the descriptor keeps dataType -1 and sourceRef 0xFFF3, while the
		// header descriptor defaults to dataType 0. Link ranges are copied only when dataType is
		// 0.
		FieldDescriptor data = new FieldDescriptor();
		data.dataType = -1;
		data.sourceRef = 0xFFF3;
		if (hasDataSource) {
			data.dataType = writer.mergeSettings.getDataType();
			data.sourceRef = writer.sourceRefTable.resolveSourceRef(3, writer.mergeSettings.getDataSource());
			data.linkToQuery = writer.mergeSettings.getLinkToQuery();
			if (data.dataType == 0) {
				data.linkStart = writer.mergeSettings.getDataLinkStart();
				data.linkEnd = writer.mergeSettings.getDataLinkEnd();
			}
		}
		data.writeTo(writer.stream);
		
		FieldDescriptor header = new FieldDescriptor();
		header.dataType = 0;
		header.sourceRef = 0xFFF3;
		if (hasHeaderSource) {
			header.dataType = writer.mergeSettings.getDataType();
			header.sourceRef = writer.sourceRefTable.resolveSourceRef(3, writer.mergeSettings.getHeaderSource());
			header.linkToQuery = writer.mergeSettings.getLinkToQuery();
			if (header.dataType == 0) {
				header.linkStart = writer.mergeSettings.getHeaderLinkStart();
				header.linkEnd = writer.mergeSettings.getHeaderLinkEnd();
			}
		}
		header.writeTo(writer.stream);
		
		// Bit 0 is the view-merged-data flag. checkErrors minus one starts at bit 1, so
		// checkErrors 3 writes 4. Bit 7 is set when not mailing as an attachment.
		writer.stream.writeInt16((short)((writer.mergeSettings.getViewMergedData() ? 1 : 0)
			| ((writer.mergeSettings.getCheckErrors() - 1) << 1)
			| (writer.mergeSettings.getMailAsAttachment() ? 0 : 128)));
		
		writer.stream.writeInt16((short)(18000 + 80));
		
		// The query is cut to 255 characters and prefixed with its byte count from
		// ContentWriter.byteLength. A null or empty query writes only a zero length.
		if (StringUtil.isNotNullOrEmpty(writer.mergeSettings.getQuery())) {
			String query = truncateTo255(writer.mergeSettings.getQuery());
			writer.stream.writeInt16((short)ContentWriter.byteLength(query));
			ContentWriter.writeString(query, writer.stream);
		}
		else {
			writer.stream.writeInt16((short)0);
		}
		
		// Each string's position in this list is its place in the output, so the two empty strings
		// hold their slots between the connect string, subject and address field.
		ArrayList<String> mainStrings = new ArrayList<String>();
		ListHelpers.addAndGetIndex(mainStrings, writer.mergeSettings.getConnectString());
		ListHelpers.addAndGetIndex(mainStrings, "");
		ListHelpers.addAndGetIndex(mainStrings, writer.mergeSettings.getMailSubject());
		ListHelpers.addAndGetIndex(mainStrings, writer.mergeSettings.getAddressFieldName());
		ListHelpers.addAndGetIndex(mainStrings, "");
		FloatConverter.writeStrings(writer.stream, mainStrings);
		writer.stream.writeInt32(writer.mergeSettings.getMainDocumentType());
		
		// partStart equals the offset recorded by writeMailMerge, so this is the main part's byte
		// size.
		writer.documentContext.mergeParts.mainPart.length = (int)writer.stream.getBaseStream().getPosition() - partStart;
	}
	
	private void writeHeaderPart() throws Exception {
		MailMergeWriter2 writer = this;
		
		DataSourceInfo connectionInfo = writer.mergeSettings.getDataSourceInfo();
		writer.writeStringField(0, connectionInfo.getUdlConnectString());
		writer.writeStringField(1, connectionInfo.getTableName());
		writer.writeStringField(2, connectionInfo.getDataSource());
		writer.writeIntField(16, connectionInfo.getDataSourceType());
		// column delimiter entry.
		short delimiter = (short)connectionInfo.getColumnDelimiter();
		// Written by hand because the delimiter payload is two bytes, unlike the four used by
		// writeIntField. The string records before it are omitted when their strings are empty.
		writer.stream.writeInt16((short)17);
		writer.stream.writeInt16((short)2);
		writer.stream.writeInt16(delimiter);
		writer.writeIntField(18, connectionInfo.getFirstRowContainsColumnNames() ? 1 : 0);
		
		writer.writeFieldEntries();
		writer.writeHeaderEntries();
		
		writer.documentContext.mergeParts.headerPart.length = (int)writer.stream.getBaseStream().getPosition() - writer.documentContext.mergeParts.headerPart.offset;
	}
	
	private void writeFieldEntries() throws Exception {
		DataSourceInfo.ColumnEntries columns = mergeSettings.getDataSourceInfo().getColumnEntries();
		if (columns.getCount() == 0) {
			return;
		}
		
		// Tag 21 is followed by -1 and then a 4-byte length placeholder at intOffset. Nothing at
		// all is written when there are no columns.
		stream.writeInt16((short)21);
		stream.writeInt16((short)-1);
		int intOffset = (int)stream.getBaseStream().getPosition();
		stream.writeInt32(0);
		
		int sectionStart = (int)stream.getBaseStream().getPosition();
		
		stream.writeInt16((short)0);
		stream.writeInt16((short)4);
		stream.writeInt32(columns.getCount());
		
		// define layout.
		stream.writeInt16((short)1);
		stream.writeInt16((short)-1);
		int intOffset_1 = (int)stream.getBaseStream().getPosition();
		stream.writeInt32(0);
		
		// write each column entry.
		int sectionStart_1 = (int)stream.getBaseStream().getPosition();
		
		for (ColumnEntry column : columns) {
			// An inactive column gets an extra tag 1 record holding one zero byte. A hash of 0 and
			// a null unique tag are omitted. Each column ends with an empty record.
			if (!column.getActive()) {
				stream.writeInt16((short)1);
				stream.writeInt16((short)1);
				stream.writeByte((byte)0);
			}
			writeIntField(2, column.getColumn());
			
			if (column.getHash() != 0) {
				writeIntField(3, column.getHash());
			}
			
			if (column.getUniqueTag() != null) {
				byte[] uniqueTag = column.getUniqueTag();
				stream.writeInt16((short)4);
				stream.writeInt16((short)uniqueTag.length);
				stream.writeBytes(uniqueTag);
			}
			writeEmptyEntry();
		}
		
		// The inner section ends where the outer one does, so the outer length also covers the
		// count record and the inner tag. Each back-patch returns to the end position, so the
		// order of these two calls does not matter.
		backpatchLength(intOffset, sectionStart);
		backpatchLength(intOffset_1, sectionStart_1);
	}
	
	private void writeHeaderEntries() throws Exception {
		DataSourceInfo.FieldMappings mappings = mergeSettings.getDataSourceInfo().getFieldMappings();
		if (mappings.getCount() == 0) {
			return;
		}
		
		// Same nesting as writeFieldEntries, but with 2-byte length placeholders and no -1 after
		// the tags.
		stream.writeInt16((short)22);
		int intOffset = (int)stream.getBaseStream().getPosition();
		stream.writeInt16((short)0);
		
		int sectionStart = (int)stream.getBaseStream().getPosition();
		
		int mapCount = mappings.getCount();
		stream.writeInt16((short)0);
		stream.writeInt16((short)4);
		stream.writeInt32(mapCount);
		
		stream.writeInt16((short)1);
		int intOffset_1 = (int)stream.getBaseStream().getPosition();
		stream.writeInt16((short)0);
		
		int sectionStart_1 = (int)stream.getBaseStream().getPosition();
		
		mappings.getCount();
		for (FieldMapData map : mappings) {
			// Only mappings of type 0 write a name, mapped name and column. Any other type emits
			// just the closing empty record.
			switch (map.getType()) {
				case 0:
					writeIntField(1, 1);
					writeStringField(2, map.getName());
					writeStringField(3, map.getMappedName());
					writeIntField(4, map.getColumn());
					break;
				default:
					break;
			}
			writeEmptyEntry();
		}
		
		backpatchShort(intOffset, sectionStart);
		backpatchShort(intOffset_1, sectionStart_1);
	}
	
	/**
	 * @param intOffset stream position of 4-byte section length;
	 * @param sectionStart stream position of section data start.
	 */
	private void backpatchLength(int intOffset, int sectionStart) throws Exception {
		// Returning to sectionEnd lets later writes append after the section instead of
		// overwriting it.
		int sectionEnd = (int)stream.getBaseStream().getPosition();
		int sectionLength = sectionEnd - sectionStart;
		stream.getBaseStream().setPosition(intOffset);
		stream.writeInt32(sectionLength);
		stream.getBaseStream().setPosition(sectionEnd);
	}
	
	/**
	 * Same as backpatchLength, but the length is stored in two bytes.
	 */
	private void backpatchShort(int intOffset, int sectionStart) throws Exception {
		int sectionEnd = (int)stream.getBaseStream().getPosition();
		short sectionLength = (short)(sectionEnd - sectionStart);
		stream.getBaseStream().setPosition(intOffset);
		stream.writeInt16(sectionLength);
		stream.getBaseStream().setPosition(sectionEnd);
	}
	
	/**
	 * Null or empty strings produce no record at all. The length counts the bytes from
	 * Charset2.getDefault(), not characters.
	 */
	private void writeStringField(int columnNameType, String str) throws Exception {
		if (!StringUtil.isNotNullOrEmpty(str)) {
			return;
		}
		stream.writeInt16((short)columnNameType);
		str = truncateTo255(str);
		byte[] bytes = Charset2.getDefault().getBytes(str);
		stream.writeInt16((short)bytes.length);
		stream.writeBytes(bytes);
	}
	
	/**
	 * Always writes eight bytes: the tag, the length 4 and the 32-bit value.
	 */
	private void writeIntField(int columnNameType, int n) throws Exception {
		stream.writeInt16((short)columnNameType);
		stream.writeInt16((short)4);
		stream.writeInt32(n);
	}
	
	/**
	 * A tag 0 with length 0 closes each column or mapping entry.
	 */
	private void writeEmptyEntry() throws Exception {
		stream.writeInt16((short)0);
		stream.writeInt16((short)0);
	}
	
	/**
	 * Keeps the first 255 chars, so a 300-character string becomes 255 and shorter strings come
	 * back unchanged.
	 */
	private static String truncateTo255(String string) {
		if (string.length() > 255) {
			string = string.substring(0, 255);
		}
		
		return string;
	}
}
