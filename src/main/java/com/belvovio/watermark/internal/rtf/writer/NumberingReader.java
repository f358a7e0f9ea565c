package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * Reads the tracked changes of WordprocessingML (ECMA-376 part 1, 17.13.5): the insertion and
 * deletion marks of a run (w:ins and w:del in w:rPr), kept on the run's properties as a
 * RevisionInfo under key 14 (insertion) or 12 (deletion), and the inserted, deleted and moved
 * runs (w:ins, w:del, w:moveFrom, w:moveTo around runs), which the reader marks as it inserts
 * them (RunDefaults).
 */
final class NumberingReader
{
    private NumberingReader()
    {
    }

    /**
     * Reads the author and date of a w:ins (deleted false) or w:del (deleted true) mark of the
     * current element into the properties. The element itself is left to the caller's loop.
     */
    static void readRevision(WordWriterContext context, CharacterProperties props, boolean deleted)
    {
        props.set(deleted ? 12 : 14, readInfo(context.getReader(), deleted ? 1 : 0));
    }

    /** Reads the runs inside a w:ins: each run read meanwhile is marked inserted by its author. */
    static void readInsertion(WordWriterContext context) throws Exception
    {
        RunDefaults state = context.runDefaults;
        RevisionInfo outer = state.getSecondaryValue();
        state.setSecondaryValue(readInfo(context.getReader(), 0));
        try
        {
            ElementDispatcher.readChildren(context);
        }
        finally
        {
            state.setSecondaryValue(outer);
        }
    }

    /** Reads the runs inside a w:del: each run read meanwhile is marked deleted by its author. */
    static void readDeletion(WordWriterContext context) throws Exception
    {
        RunDefaults state = context.runDefaults;
        RevisionInfo outer = state.getPrimaryValue();
        state.setPrimaryValue(readInfo(context.getReader(), 1));
        try
        {
            ElementDispatcher.readChildren(context);
        }
        finally
        {
            state.setPrimaryValue(outer);
        }
    }

    /**
     * Reads the runs inside a w:moveTo (moveTo true) or w:moveFrom: each run read meanwhile is
     * marked as moved there or away.
     */
    static void readMove(WordWriterContext context, boolean moveTo) throws Exception
    {
        RunDefaults state = context.runDefaults;
        RevisionInfo outer = moveTo ? state.getSecondaryOption() : state.getPrimaryOption();
        RevisionInfo move = readInfo(context.getReader(), moveTo ? 0 : 1);
        if (moveTo)
            state.setSecondaryOption(move);
        else
            state.setPrimaryOption(move);
        try
        {
            ElementDispatcher.readChildren(context);
        }
        finally
        {
            if (moveTo)
                state.setSecondaryOption(outer);
            else
                state.setPrimaryOption(outer);
        }
    }

    /** The author and date of the current change element, as a change of that kind. */
    private static RevisionInfo readInfo(XmlReader reader, int type)
    {
        RevisionInfo revision = new RevisionInfo(type);
        revision.setAuthor(reader.getAttribute("author", ""));
        revision.setDateTime(parseDate(reader.getAttribute("date", null)));
        reader.moveToElement();
        return revision;
    }

    /**
     * An ST_DateTime (xsd:dateTime) as a date; one with an offset is taken to UTC. Null where there
     * is none or it does not parse.
     */
    static DateTime parseDate(String value)
    {
        if (value == null || value.trim().length() == 0)
        {
            return null;
        }
        String text = value.trim();
        java.time.LocalDateTime time;
        try
        {
            time = java.time.OffsetDateTime.parse(text).atZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime();
        }
        catch (java.time.format.DateTimeParseException e)
        {
            try
            {
                time = java.time.LocalDateTime.parse(text);
            }
            catch (java.time.format.DateTimeParseException e2)
            {
                return null;
            }
        }
        return new DateTime(time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(),
                time.getMinute(), time.getSecond());
    }

    /**
     * The start of a move source or destination range (17.13.5.23 w:moveFromRangeStart, 17.13.5.26
     * w:moveToRangeStart), a named range as a bookmark is: a bookmark node of the range's name,
     * its id counted apart from the bookmarks' and from the other kind of move range.
     */
    static void readRangeStart(WordWriterContext context, boolean moveFrom)
    {
        BookmarkReader.readStart(context, moveFrom ? 1L << 32 : 2L << 32);
    }

    /** The end of a move range (w:moveFromRangeEnd, w:moveToRangeEnd), by the id of its start. */
    static void readRangeEnd(WordWriterContext context, boolean moveFrom)
    {
        BookmarkReader.readEnd(context, moveFrom ? 1L << 32 : 2L << 32);
    }

    /** A move range start (see readRangeStart), under the name the body reader uses. */
    static void readMoveRangeStart(WordWriterContext context, boolean moveFrom)
    {
        readRangeStart(context, moveFrom);
    }

    static void readMoveRangeEnd(WordWriterContext context, boolean moveFrom)
    {
        readRangeEnd(context, moveFrom);
    }
}
