package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * A tracked change of a run's text (MS-DOC sprmCFRMarkIns / sprmCFRMarkDel with the author index
 * and date of sprmCIbstRMark / sprmCDttmRMark; ECMA-376 w:ins and w:del): its kind (0 an
 * insertion, 1 a deletion), author and date. A run holds its insertion under attribute key 14 and
 * its deletion under 12.
 */
final class RevisionInfo
{
	private final int type;
	private String author = "";
	private DateTime dateTime;

	RevisionInfo(int type)
	{
		this.type = type;
	}

	final int getType()
	{
		return type;
	}

	final String getAuthor()
	{
		return author;
	}

	final void setAuthor(String value)
	{
		author = value == null ? "" : value;
	}

	/**
	 * The date of the change, or null where none was recorded.
	 */
	final DateTime getDateTime()
	{
		return dateTime;
	}

	final void setDateTime(DateTime value)
	{
		dateTime = value;
	}
}
