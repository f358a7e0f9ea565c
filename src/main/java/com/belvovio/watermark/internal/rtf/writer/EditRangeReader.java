package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the editable ranges of a protected document (ECMA-376 Part 1, 17.13.7 w:permStart and
 * w:permEnd) where the reader stands into range nodes at the reader's position: the range's id,
 * the editor group it is open to (ST_EdGrp, 17.18.19: none 0, everyone 1, administrators 2,
 * contributors 3, editors 4, owners 5, current 6) or the single user (ed), and for a range over
 * table columns its first and last column.
 */
final class EditRangeReader
{
    private static final String[] EDITOR_GROUPS = {"none", "everyone", "administrators", "contributors", "editors", "owners", "current"};

    private EditRangeReader()
    {
    }

    static void writeEditRangeStart(WordWriterContext context)
    {
        XmlReader reader = context.getReader();
        EditRangeStart start = new EditRangeStart(context.getDocument());
        start.setId(parseInt(reader.getAttribute("id", null), 0));
        String user = reader.getAttribute("ed", null);
        if (user != null)
        {
            start.setSingleUser(user);
        }
        String group = reader.getAttribute("edGrp", null);
        for (int i = 0; group != null && i < EDITOR_GROUPS.length; i++)
        {
            if (EDITOR_GROUPS[i].equals(group))
            {
                start.setEditorGroup(i);
                break;
            }
        }
        start.setFirstColumn(parseInt(reader.getAttribute("colFirst", null), -1));
        start.setLastColumn(parseInt(reader.getAttribute("colLast", null), -1));
        context.appendNode(start);
    }

    static void writeEditRangeEnd(WordWriterContext context)
    {
        EditRangeEnd end = new EditRangeEnd(context.getDocument());
        end.setId(parseInt(context.getReader().getAttribute("id", null), 0));
        context.appendNode(end);
    }

    private static int parseInt(String value, int defaultValue)
    {
        if (value == null)
        {
            return defaultValue;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
