package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads bookmarks (ECMA-376 Part 1, 17.13.6) where the reader stands into bookmark nodes at the
 * reader's position: w:bookmarkStart with its name, id and table columns; w:bookmarkEnd, which
 * names its start by id. An end whose id no open start has is left out.
 */
final class BookmarkReader
{
    private BookmarkReader()
    {
    }

    static void insertBookmarkStart(WordWriterContext context)
    {
        readStart(context, 0);
    }

    static void insertBookmarkEnd(WordWriterContext context)
    {
        readEnd(context, 0);
    }

    /**
     * Reads a named range start (a bookmark, or a move range, whose ids are counted apart: the
     * key space says which).
     */
    static void readStart(WordWriterContext context, long keySpace)
    {
        XmlReader reader = context.getReader();
        String name = reader.getAttribute("name", null);
        String id = reader.getAttribute("id", null);
        if (name == null)
        {
            return;
        }
        BookmarkStart start = new BookmarkStart(context.getDocument(), name);
        start.setFirstColumn(parseInt(reader.getAttribute("colFirst", null), -1));
        start.setLastColumn(parseInt(reader.getAttribute("colLast", null), -1));
        if (id != null)
        {
            context.openBookmarks.put(keySpace + parseInt(id, 0), name);
        }
        context.appendNode(start);
    }

    static void readEnd(WordWriterContext context, long keySpace)
    {
        String id = context.getReader().getAttribute("id", null);
        String name = id != null ? context.openBookmarks.remove(keySpace + parseInt(id, 0)) : null;
        if (name != null)
        {
            context.appendNode(new BookmarkEnd(context.getDocument(), name));
        }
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
