package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * A tracked change of a run's text (MS-DOC sprmCFRMarkIns / sprmCFRMarkDel with the author index
 * and date of sprmCIbstRMark / sprmCDttmRMark; ECMA-376 w:ins and w:del): its kind (0 an
 * insertion, 1 a deletion), author and date. A run holds its insertion under attribute key 14 and
 * its deletion under 12. A formatting change (ECMA-376 17.13.5 w:rPrChange, w:pPrChange, w:trPrChange,
 * w:sectPrChange; WordprocessingML 2003 aml:annotation of type Word.Formatting) is kind 2 and
 * holds the former properties; its owner keeps it under key 16. A paragraph keeps the insertion
 * of its numbering (w:numPr/w:ins) under 14 and a change of its numbering (w:numberingChange,
 * kind 3, the former number text as its former properties) under 17; a row keeps its insertion
 * and deletion (w:trPr/w:ins, w:del) under 14 and 12 as a run does.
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

	private Object formerProperties;

	/**
	 * The properties before a formatting change (kind 2: a run's, paragraph's, row's or section's
	 * properties of the same class as the owner's) or the former number text of a numbering change
	 * (kind 3); null for an insertion or deletion.
	 */
	final Object getFormerProperties()
	{
		return formerProperties;
	}

	final void setFormerProperties(Object value)
	{
		formerProperties = value;
	}
}
