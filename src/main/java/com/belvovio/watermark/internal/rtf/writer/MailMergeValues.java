/*
 * Converts mail merge settings between integer codes and their XML value names, in both
 * directions. Each parse method finds the string's position in valueNames and maps it through a
 * switch to a code, with a fallback code for unknown names. The format methods map codes back to
 * names, and useUnderline selects the camel-case spelling over the hyphenated or alternative one.
 * A separate two-way table links address field names with codes 0 to 29.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * Conversions between mail merge values and their XML names.
 */
final class MailMergeValues
{		
	/* Address field names and their codes */
	private static StringIntMap fieldNameMap;

	/**
	 * Fills the field name table with 30 entries, one for each code from 0 to 29.
	 */
	static
	{
		fieldNameMap = new StringIntMap();

		fieldNameMap.add("Unique Identifier", 0);
		fieldNameMap.add("Courtesy Title", 1);
		fieldNameMap.add("First Name", 2);
		fieldNameMap.add("Middle Name", 3);
		fieldNameMap.add("Last Name", 4);
		fieldNameMap.add("Suffix", 5);
		fieldNameMap.add("Nickname", 6);
		fieldNameMap.add("Job Title", 7);
		fieldNameMap.add("Company", 8);
		fieldNameMap.add("Address 1", 9);
		fieldNameMap.add("Address 2", 10);
		fieldNameMap.add("City", 11);
		fieldNameMap.add("State", 12);
		fieldNameMap.add("Postal Code", 13);
		fieldNameMap.add("Country or Region", 14);
		fieldNameMap.add("Business Phone", 15);
		fieldNameMap.add("Business Fax", 16);
		fieldNameMap.add("Home Phone", 17);
		fieldNameMap.add("Home Fax", 18);
		fieldNameMap.add("E-mail Address", 19);
		fieldNameMap.add("Web Page", 20);
		fieldNameMap.add("Spouse Courtesy Title", 21);
		fieldNameMap.add("Spouse First Name", 22);
		fieldNameMap.add("Spouse Middle Name", 23);
		fieldNameMap.add("Spouse Last Name", 24);
		fieldNameMap.add("Spouse Nickname", 25);
		fieldNameMap.add("Phonetic Guide for First Name", 26);
		fieldNameMap.add("Phonetic Guide for Last Name", 27);
		fieldNameMap.add("Address 3", 28);
		fieldNameMap.add("Department", 29);
	}

	/**
	 * The parse switches below use positions in this list, for example 5 for form-letters and 28
	 * for text, so entries must not be reordered.
	 */
	private static final AttributeNameIndex valueNames = new AttributeNameIndex(
		"catalog",
		"email",
		"envelopes",
		"fax",
		"formLetters",
		"form-letters",
		"mailingLabels",
		"mailing-labels",
		"newDocument",
		"new-document",
		"printer",
		"database",
		"Access",
		"native",
		"ODSO",
		"odbc",
		"ODBC",
		"query",
		"QT",
		"spreadsheet",
		"Excel",
		"textFile",
		"file",
		"addressBook",
		"document1",
		"document2",
		"legacy",
		"master",
		"text",
		"dbColumn",
		"db-column",
		"null",
		"address-block",
		"salutation",
		"mapped",
		"barcode");

	/* Main document type */
	static int parseMainDocumentType(String value)
	{
		// Codes are powers of two: form letters 1, mailing labels 2, envelopes 4, catalog 8, email
		// 16, fax 32. Both spellings of a name give the same code.
		switch (valueNames.indexOf(value))
		{
			case 0: return 8;
			case 1: return 16;
			case 2: return 4;
			case 3: return 32;
			case 4: // Fall down
			case 5: return 1;
			case 6: // Fall down
			case 7: return 2;
			default: return 1;
		}
	}

	/**
	 * This is the inverse of parseMainDocumentType; for example 2 gives "mailingLabels" with
	 * useUnderline and "mailing-labels" without it. Any code outside the six known ones throws.
	 */
	static String formatMainDocumentType(int value, boolean useUnderline)
	{
		switch (value)
		{
			case 1: return useUnderline ? "formLetters" : "form-letters";
			case 2: return useUnderline ? "mailingLabels" : "mailing-labels";
			case 4: return "envelopes";
			case 8: return "catalog";
			case 16: return "email";
			case 32: return "fax";
			default: throw new IllegalStateException("Unknown mail merge main document type.");
		}
	}

	/* Destination type */
	static int parseDestination(String value)
	{
		// email maps to 2, fax to 4, printer to 1, and either new-document spelling to 0; unknown
		// names also map to 0.
		switch (valueNames.indexOf(value))
		{
			case 1: return 2;
			case 3:	return 4;
			case 8: // fall down
			case 9: return 0;
			case 10: return 1;
			default: return 0;
		}
	}

	static String formatDestination(int value, boolean useUnderline)
	{
		// Code 0, which is also the fallback from parseDestination, formats as an empty string,
		// and so does any code other than 1, 2 and 4.
		if (value == 0)
			return "";

		switch (value)
		{
			case 0: return useUnderline ? "newDocument" : "new-document";
			case 1: return "printer";
			case 2: return "email";
			case 4: return "fax";
			default: return "";
		}
	}

	/* Data type */
	static int parseDataType(String value)
	{
		// Each pair of spellings shares a code: database or Access 1, native or ODSO 5, odbc or
		// ODBC 4, query or QT 3, spreadsheet or Excel 2, textFile or file 0. Unknown names give
		// -1. The inverse is formatDataSourceType, which throws for -1.
		switch (valueNames.indexOf(value))
		{
			case 11: // fall down
			case 12: return 1;
			case 13: // fall down
			case 14: return 5;
			case 15: // fall down
			case 16: return 4;
			case 17: // fall down
			case 18: return 3;
			case 19: // fall down
			case 20: return 2;
			case 21: // fall down
			case 22: return 0;
			default: return -1;
		}
	}

	static String formatDataSourceType(int value, boolean useUnderline)
	{
		switch (value)
		{
			case 0: return useUnderline ? "textFile" : "file";
			case 1: return useUnderline ? "database" : "Access";
			case 2: return useUnderline ? "spreadsheet" : "Excel";
			case 3: return useUnderline ? "query" : "QT";
			case 4: return useUnderline ? "odbc" : "ODBC";
			case 5: return useUnderline ? "native" : "ODSO";
			default: throw new IllegalStateException("Unknown mail merge data source type.");
		}
	}

	/**
	 * Known names map directly, for example text to 0 and master to 9. Any other string is tried
	 * as an integer, so "12" gives 12, and text that does not parse gives 7. The inverse is
	 * formatDataType.
	 */
	static int parseDataSourceType(String value)
	{
		switch (valueNames.indexOf(value))
		{
			case 1: return 6;
			case 11: return 1;
			case 13: return 5;
			case 23: return 2;
			case 24: return 3;
			case 25: return 4;
			case 26: return 8;
			case 27: return 9;
			case 28: return 0;
		}

		int temp;
		if ((temp = NumberParser.tryParseInt(value)) != Integer.MIN_VALUE)
			return temp;
		return 7;
	}

	/**
	 * 7 gives an empty string. Without useUnderline, every other code is written as decimal, for
	 * example 3 as "3", which parseDataSourceType reads back through its numeric path.
	 */
	static String formatDataType(int value, boolean useUnderline)
	{
		if (value == 7)
			return "";

		if (useUnderline)
		{
			switch (value)
			{
				case 0: return "text";
				case 1: return "database";
				case 2: return "addressBook";
				case 3: return "document1";
				case 4: return "document2";
				case 5: return "native";
				case 6: return "email";
				case 8: return "legacy";
				case 9: return "master";
				default: return "";
			}
		}
		return Integer.toString(value);
	}

	/* Field type */
	static int parseFieldType(String value)
	{
		// Only dbColumn or db-column gives 0; every other value gives 1.
		switch (valueNames.indexOf(value))
		{
			case 29: // fall down
			case 30: return 0;
			case 31: return 1;
			case 32: // fall down
			case 33: // fall down
			case 34: // fall down
			case 35:
				return 1;
			default: return 1;
		}
	}

	static String formatFieldType(int value, boolean useUnderline)
	{
		// 1 gives an empty string, and 0 gives the spelling chosen by useUnderline.
		if (value == 1)
			return "";

		switch (value)
		{
			case 0: return useUnderline ? "dbColumn" : "db-column";
			case 1: return "null";
			default: return "";
		}
	}

	/* Returns the code of the given address field name, or -1 */
	static int findFieldNameCode(String fieldName)
	{
		// Looks up the code for an exact key from the table above; a name that is not present
		// gives -1.
		return fieldNameMap.getValue(fieldName, -1);
	}

	/* Returns the address field name for the given code, or an empty string */
	static String getFieldName(int fieldCode)
	{
		// Reverse lookup in the same table; a code outside 0 to 29 gives an empty string.
		return fieldNameMap.getKey(fieldCode, "");
	}
}
