/*
 * Parses iCalendar text into a tree of calendar components. load reads the whole stream as UTF-8
 * and unfolds continuation lines, then uses valueStart and parseName to split each line into a
 * name, parameters and a value. A stack of open components tracks nesting: BEGIN adds a child to
 * the top component and pushes it, END pops it, and any other line becomes a property of the top
 * component. Lines met while no component is open are ignored.
 */
package com.aspose.email;

/**
 * Reads an iCalendar object (RFC 5545) from a stream in UTF-8: content lines unfolded (3.1),
 * "name *(;param=value) : value" (parameter values in double quotes may hold ; : and ,),
 * components between BEGIN and END.
 */
class TnefReader extends CalendarDocument
{
    private TnefReader(CalendarComponent calendar)
    {
        super(calendar);
    }

    /** The iCalendar object the stream holds from its position, or null where it holds none. */
    static TnefReader load(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        if (stream == null)
        {
            return null;
        }
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads until read returns 0 or less, so the whole rest of the stream is in memory before
        // parsing starts.
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            content.write(buffer, 0, count);
        }
        String text = new String(content.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        // Unfolding runs before the split: a CRLF or LF followed by a space or tab is removed,
        // which joins the continuation to the line before it.
        text = text.replace("\r\n ", "").replace("\r\n\t", "").replace("\n ", "").replace("\n\t", "");
        java.util.ArrayDeque<CalendarComponent> open = new java.util.ArrayDeque<CalendarComponent>();
        CalendarComponent calendar = null;
        // The optional CR lets both CRLF and bare LF end a line.
        for (String line : text.split("\r?\n"))
        {
            int colon = valueStart(line);
            // Skips lines with no colon outside quotes, such as blank lines.
            if (colon < 0)
            {
                continue;
            }
            java.util.Map<String, String> parameters = new java.util.LinkedHashMap<String, String>();
            String name = parseName(line.substring(0, colon), parameters);
            String value = line.substring(colon + 1);
            if (name.equalsIgnoreCase("BEGIN"))
            {
                CalendarComponent component = CalendarComponent.create(value.trim());
                if (open.isEmpty())
                {
                    // When the outermost BEGIN is anything but VCALENDAR (for example BEGIN:VEVENT
                    // at top level), the whole load gives null.
                    if (!value.trim().equalsIgnoreCase("VCALENDAR"))
                    {
                        return null;
                    }
                    calendar = component;
                }
                else
                {
                    open.peek().getChildren().add(component);
                }
                open.push(component);
            }
            else if (name.equalsIgnoreCase("END"))
            {
                // END's value is not checked against the open component, and an END with nothing
                // open is ignored.
                if (!open.isEmpty())
                {
                    open.pop();
                }
            }
            else if (!open.isEmpty())
            {
                open.peek().addProperty(CalendarProperty.create(name, parameters, value));
            }
        }
        // Null when no VCALENDAR was ever begun.
        return calendar == null ? null : new TnefReader(calendar);
    }

    // the index of the colon that ends the name and parameters, outside double quotes
    private static int valueStart(String line)
    {
        // Quotes toggle this flag, so in ATTENDEE;CN="A:B":mailto:c the colons inside the quotes
        // are passed over and the colon after the closing quote is returned.
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (c == ':' && !quoted)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits on semicolons outside quotes and drops the quote characters themselves. The first
     * part is the name and the rest are key=value parameters. Keys are trimmed but values are not,
     * parts with no '=' or a leading '=' are skipped, and a repeated key keeps its last value. For
     * example, ATTENDEE;ROLE=CHAIR;CN="Doe; J" gives the name ATTENDEE with ROLE=CHAIR and CN=Doe;
     * J.
     */
    private static String parseName(String text, java.util.Map<String, String> parameters)
    {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (c == ';' && !quoted)
            {
                parts.add(part.toString());
                part.setLength(0);
            }
            else
            {
                part.append(c);
            }
        }
        parts.add(part.toString());
        for (int i = 1; i < parts.size(); i++)
        {
            int equals = parts.get(i).indexOf('=');
            if (equals > 0)
            {
                parameters.put(parts.get(i).substring(0, equals).trim(), parts.get(i).substring(equals + 1));
            }
        }
        return parts.get(0).trim();
    }
}
