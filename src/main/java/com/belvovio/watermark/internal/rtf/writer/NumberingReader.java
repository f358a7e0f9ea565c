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

    /**
     * The insertion (kind 0) or deletion (kind 1) mark of a row (17.13.5.19 and 17.13.5.13, w:ins
     * and w:del in w:trPr), or of any owner keeping it as a run does: under key 14 or 12.
     */
    static void readRevision(WordWriterContext context, AttributeCollection owner, int kind)
    {
        owner.set(kind == 1 ? 12 : 14, readInfo(context.getReader(), kind));
    }

    /** A w:ins mark in a run's w:rPr: the run is an insertion (key 14). */
    static void readNumberingLevel(XmlReader reader, CharacterProperties props)
    {
        props.set(14, readInfo(reader, 0));
    }

    /** A w:del mark in a run's w:rPr: the run is a deletion (key 12). */
    static void readNumberingValue(XmlReader reader, CharacterProperties props)
    {
        props.set(12, readInfo(reader, 1));
    }

    /**
     * A w:rPrChange (17.13.5.31): the author and date of a change of the run's formatting, with the
     * run properties before it (its w:rPr child), kept under key 16.
     */
    static void readNumbering(WordWriterContext context, CharacterProperties props) throws Exception
    {
        XmlReader reader = context.getReader();
        RevisionInfo change = readInfo(reader, 2);
        while (reader.readNextChild("rPrChange"))
        {
            if ("rPr".equals(reader.getLocalName()))
            {
                CharacterProperties former = new CharacterProperties();
                RunPropertiesReader.readRunProperties(context, former);
                change.setFormerProperties(former);
            }
        }
        props.set(16, change);
    }

    /**
     * A w:pPrChange (17.13.5.29): the change of a paragraph's formatting with the paragraph
     * properties before it (its w:pPr child), kept under key 16 of the paragraph properties.
     */
    static void readParagraphPropertiesChange(WordWriterContext context, ParagraphProperties2 paraProps,
            CharacterProperties runProps) throws Exception
    {
        XmlReader reader = context.getReader();
        RevisionInfo change = readInfo(reader, 2);
        while (reader.readNextChild("pPrChange"))
        {
            if ("pPr".equals(reader.getLocalName()))
            {
                ParagraphProperties2 former = new ParagraphProperties2();
                ParagraphPropertiesParser.readParagraphProperties(context, former, new CharacterProperties());
                change.setFormerProperties(former);
            }
        }
        paraProps.setAttr(16, change);
    }

    /**
     * A w:trPrChange (17.13.5.37): the change of a row's properties with the properties before it
     * (its w:trPr child), under key 16 of the row's format.
     */
    static void readTrPrChange(WordWriterContext context, TableFormat format)
    {
        XmlReader reader = context.getReader();
        RevisionInfo change = readInfo(reader, 2);
        while (reader.readNextChild("trPrChange"))
        {
            if ("trPr".equals(reader.getLocalName()))
            {
                TableFormat former = new TableFormat();
                RowPropertiesReader.readRowProperties(context, former);
                change.setFormerProperties(former);
            }
        }
        format.set(16, change);
    }

    /** A w:ins in a paragraph's w:numPr (17.13.5.19): its numbering was inserted (key 14). */
    static void readInsertion(XmlReader reader, ParagraphProperties2 paraProps)
    {
        paraProps.setAttr(14, readInfo(reader, 0));
    }

    /**
     * A w:numberingChange in a paragraph's w:numPr (ISO/IEC 29500-4 transitional): the change of
     * its numbering, with the former number text (w:original), under key 17.
     */
    static void readNumberingChange(XmlReader reader, ParagraphProperties2 paraProps)
    {
        String original = reader.getAttribute("original", null);
        RevisionInfo change = readInfo(reader, 3);
        change.setFormerProperties(original);
        paraProps.setAttr(17, change);
    }
}
