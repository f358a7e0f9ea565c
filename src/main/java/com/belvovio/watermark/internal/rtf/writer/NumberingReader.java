package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * Reads the tracked changes of WordprocessingML (ECMA-376 part 1, 17.13.5): the insertion and
 * deletion marks of a run (w:ins and w:del in w:rPr), kept on the run's properties as a
 * RevisionInfo under key 14 (insertion) or 12 (deletion).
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
        XmlReader reader = context.getReader();
        RevisionInfo revision = new RevisionInfo(deleted ? 1 : 0);
        revision.setAuthor(reader.getAttribute("author", ""));
        revision.setDateTime(parseDate(reader.getAttribute("date", null)));
        reader.moveToElement();
        props.set(deleted ? 12 : 14, revision);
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
}
