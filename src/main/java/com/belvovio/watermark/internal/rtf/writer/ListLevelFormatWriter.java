package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes paragraph formatting as RTF control words (RTF 1.9.1 "Paragraph formatting
 * properties"): \pard first where asked, the indents \li, \ri and \fi (twips), and, unless only
 * the indents are asked for (as in a list level), the alignment and the spacing before and after.
 */
final class ListLevelFormatWriter
{
	private final RtfDocumentContext context;

	ListLevelFormatWriter(RtfDocumentContext context)
	{
		this.context = context;
	}

	final void writeShading(ParagraphProperties2 properties, boolean reset, boolean indentsOnly) throws Exception
	{
		RtfWriter writer = context.getWriter();
		if (reset)
			writer.writeControlWord("\\pard");
		if (properties == null)
			return;
		writeNumber(writer, "\\li", properties.get(1160));
		writeNumber(writer, "\\ri", properties.get(1150));
		writeNumber(writer, "\\fi", properties.get(1170));
		if (indentsOnly)
			return;
		Object alignment = properties.get(1020);
		if (alignment instanceof Integer)
		{
			switch (((Integer) alignment).intValue())
			{
				case 1:
					writer.writeControlWord("\\qc");
					break;
				case 2:
					writer.writeControlWord("\\qr");
					break;
				case 3:
				case 4:
					writer.writeControlWord("\\qj");
					break;
				default:
					break;
			}
		}
		writeNumber(writer, "\\sb", properties.get(1200));
		writeNumber(writer, "\\sa", properties.get(1220));
	}

	private static void writeNumber(RtfWriter writer, String word, Object value) throws Exception
	{
		if (value instanceof Number && ((Number) value).intValue() != 0)
			writer.writeControlWord(word, ((Number) value).intValue());
	}
}
