package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a complex field character (ECMA-376 Part 1, 17.16.18 w:fldChar) where the reader stands:
 * begin makes a field start (locked and dirty as its fldLock and dirty say), separate a field
 * separator, end a field end, each with the run's formatting. The field's type is that of the
 * first word of its code (the instruction runs between its start and its separator, or its end
 * where it has no separator).
 */
final class FieldCharReader
{
    private FieldCharReader()
    {
    }

    static void read(WordWriterContext context, CharacterProperties attrs)
    {
        XmlReader reader = context.getReader();
        DocumentContext document = context.getDocument();
        String type = reader.getAttribute("fldCharType", null);
        CharacterProperties properties = attrs != null ? (CharacterProperties) attrs.deepClone() : new CharacterProperties();
        if ("begin".equals(type))
        {
            FieldStart start = new FieldStart(document, properties, 1);
            start.isLocked(XmlReader.parseOnOff(reader.getAttribute("fldLock", "off")));
            start.setDirty(XmlReader.parseOnOff(reader.getAttribute("dirty", "off")));
            context.appendToCurrent(start);
            context.openFields.push(new Object[] {start, Boolean.FALSE});
        }
        else if ("separate".equals(type))
        {
            Object[] field = context.openFields.peek();
            if (field == null)
            {
                return;
            }
            FieldStart start = (FieldStart) field[0];
            start.setFieldType(FieldTypeParser.parse(codeOf(start)));
            field[1] = Boolean.TRUE;
            context.appendToCurrent(new FieldSeparator(document, properties, start.getFieldType()));
        }
        else if ("end".equals(type))
        {
            Object[] field = context.openFields.poll();
            if (field == null)
            {
                return;
            }
            FieldStart start = (FieldStart) field[0];
            boolean separated = (Boolean) field[1];
            if (!separated)
            {
                start.setFieldType(FieldTypeParser.parse(codeOf(start)));
            }
            context.appendToCurrent(new FieldCode(document, properties, start.getFieldType(), separated));
        }
    }

    /** The code of a field: the text of the runs after its start, up to a nested field's start. */
    private static String codeOf(FieldStart start)
    {
        StringBuilder code = new StringBuilder();
        for (RtfNode node = start.getNextSibling(); node != null; node = node.getNextSibling())
        {
            if (node instanceof FieldStart || node instanceof FieldSeparator)
            {
                break;
            }
            if (node instanceof RtfTextRun)
            {
                code.append(node.getText());
            }
        }
        return code.toString();
    }
}
