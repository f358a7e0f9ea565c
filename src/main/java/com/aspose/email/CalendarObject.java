/*
 * Turns calendar text into a list of top-level properties and a collection of components, and
 * writes them back out as text. load copies the stream into memory, decodes it and reads it line
 * by line. A begin line for any type other than VCALENDAR starts a recursive readComponent, which
 * reads up to the matching end line and chooses a component class by type. Every other line that
 * is not an end line becomes a property made by FormatRegistry. readComponents does the same for
 * text that has no VCALENDAR wrapper. getTags and getMessageType filter what was stored.
 */
package com.aspose.email;

/**
 * A calendar object (VCALENDAR, RFC 5545 3.4, 3.6): its properties (METHOD, PRODID, VERSION) and
 * its components; read from a calendar's text (properties made through {@link FormatRegistry})
 * and written back as text.
 */
class CalendarObject
{
    private final FormatContext header;
    private final TagCollection tags;

    CalendarObject(FormatContext header, TagCollection tags)
    {
        // Null arguments become empty collections, so getTags, getMessageType and toString can
        // iterate without checking for null.
        this.header = header != null ? header : new FormatContext();
        this.tags = tags != null ? tags : new TagCollection();
    }

    /** The calendar of the stream's text, read in the encoding given. */
    static CalendarObject load(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream,
            com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        // The whole stream is buffered first because the encoding decodes a single byte array; a
        // read that returns zero or less ends the copy.
        com.belvovio.watermark.internal.io.MemoryStream copy = new com.belvovio.watermark.internal.io.MemoryStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            copy.write(buffer, 0, count);
        }
        CheckBoxWriter reader = new CheckBoxWriter(encoding.getString(copy.toArray()));
        FormatContext header = new FormatContext();
        TagCollection tags = new TagCollection();
        // Skipping the VCALENDAR begin line and ignoring every end line puts the calendar's own
        // properties into header; nesting at this level is therefore not checked.
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            String name = CheckBoxWriter.nameOf(line);
            String value = CheckBoxWriter.valueOf(line);
            if (name.equalsIgnoreCase(RecordBase.beginTag))
            {
                if (!value.equalsIgnoreCase("VCALENDAR"))
                {
                    tags.tryAdd(readComponent(reader, value));
                }
            }
            else if (!name.equalsIgnoreCase(RecordBase.endTag))
            {
                header.add(FormatRegistry.getInstance().create(name, CheckBoxWriter.parametersOf(line), value));
            }
        }
        return new CalendarObject(header, tags);
    }

    /** The components of the text (each from its BEGIN to its END line). */
    static TagCollection readComponents(String text)
    {
        CheckBoxWriter reader = new CheckBoxWriter(text);
        TagCollection tags = new TagCollection();
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            if (CheckBoxWriter.nameOf(line).equalsIgnoreCase(RecordBase.beginTag))
            {
                tags.tryAdd(readComponent(reader, CheckBoxWriter.valueOf(line)));
            }
        }
        return tags;
    }

    /** The component of the type, read up to its END line. */
    private static ComponentTag readComponent(CheckBoxWriter reader, String type)
    {
        FormatContext properties = new FormatContext();
        TagCollection components = new TagCollection();
        // A nested begin line reads its child in full, including the child's end line, so the
        // break below only matches this component's own end. If the text runs out first, the loop
        // stops at null and the component is built from what was read.
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            String name = CheckBoxWriter.nameOf(line);
            String value = CheckBoxWriter.valueOf(line);
            if (name.equalsIgnoreCase(RecordBase.beginTag))
            {
                components.tryAdd(readComponent(reader, value));
            }
            else if (name.equalsIgnoreCase(RecordBase.endTag))
            {
                break;
            }
            else
            {
                properties.add(FormatRegistry.getInstance().create(name, CheckBoxWriter.parametersOf(line), value));
            }
        }
        // The type is upper-cased with the root locale, so "daylight" matches DAYLIGHT. STANDARD
        // and DAYLIGHT blocks keep only their properties, so any nested components are dropped;
        // the default case keeps the type as it was written.
        switch (type.toUpperCase(java.util.Locale.ROOT))
        {
            case "VTIMEZONE":
                return new TagNode(properties, components);
            case "STANDARD":
                return new StandardTimeBlock(properties);
            case "DAYLIGHT":
                return new DaylightTimeBlock(properties);
            case "VALARM":
                return new BlockItem(type, properties, components);
            default:
                return new TagEntry(type, properties, components);
        }
    }

    /** The components of the type (VEVENT, VTIMEZONE...), in order. */
    TagCollection getTags(String type)
    {
        TagCollection result = new TagCollection();
        for (Object tag : tags)
        {
            // The type is compared without regard to case, and items that are not a ComponentTag
            // are passed over.
            if (tag instanceof ComponentTag && ((ComponentTag) tag).getType().equalsIgnoreCase(type))
            {
                result.tryAdd((ComponentTag) tag);
            }
        }
        return result;
    }

    /** The METHOD of the calendar (RFC 5545 3.7.2), or null. */
    FormatType37 getMessageType()
    {
        // The first FormatType37 in the header is returned, even if the text held more than one
        // METHOD line.
        for (iY item : header)
        {
            if (item instanceof FormatType37)
            {
                return (FormatType37) item;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        // The header is written before the components, the same order load reads them in.
        ContentItem.appendLine(text, RecordBase.beginTag + ":VCALENDAR");
        text.append(header.toString());
        text.append(tags.toString());
        ContentItem.appendLine(text, RecordBase.endTag + ":VCALENDAR");
        return text.toString();
    }
}
