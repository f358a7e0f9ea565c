/*
 * Plain mutable holder for the integer header values and byte payload of one escape record. Every
 * setter stores its value as given, so nothing checks that the size fields agree with each other
 * or with the payload length, and the code that fills this object must keep them consistent.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects.escaperecords;

public class EnhancedMetafileComment extends EscapeRecord
{
	private int commentIdentifier;

	public int getCommentIdentifier() { return commentIdentifier; }

	public void setCommentIdentifier(int value) { commentIdentifier = value; }

	private int commentType;

	public int getCommentType() { return commentType; }

	public void setCommentType(int value) { commentType = value; }

	private int version;

	public int getVersion() { return version; }

	public void setVersion(int value) { version = value; }

	private int checksum;

	public int getChecksum() { return checksum; }

	public void setChecksum(int value) { checksum = value; }

	private int flags;

	public int getFlags() { return flags; }

	public void setFlags(int value) { flags = value; }

	private int commentRecordCount;

	public int getCommentRecordCount() { return commentRecordCount; }

	public void setCommentRecordCount(int value) { commentRecordCount = value; }

	private int currentRecordSize;

	public int getCurrentRecordSize() { return currentRecordSize; }

	public void setCurrentRecordSize(int value) { currentRecordSize = value; }

	private int remainingBytes;

	public int getRemainingBytes() { return remainingBytes; }

	public void setRemainingBytes(int value) { remainingBytes = value; }

	private int enhancedMetafileDataSize;

	public int getEnhancedMetafileDataSize() { return enhancedMetafileDataSize; }

	public void setEnhancedMetafileDataSize(int value) { enhancedMetafileDataSize = value; }

	/**
	 * Both the getter and the setter hand over the array reference itself, so changes made by a
	 * caller through either one show up in this record.
	 */
	private byte[] enhancedMetafileData;

	public byte[] getEnhancedMetafileData() { return enhancedMetafileData; }

	public void setEnhancedMetafileData(byte[] value) { enhancedMetafileData = value; }
}
