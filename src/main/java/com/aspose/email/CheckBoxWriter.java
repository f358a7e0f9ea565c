package com.aspose.email;

/**
 * Reads the content lines of a calendar's text (RFC 5545 3.1): each line unfolded (a line break
 * followed by a space or tab continues the line), and split into its name, parameters and value.
 */
class CheckBoxWriter
{
    private final String[] lines;
    private int index;

    CheckBoxWriter(String text)
    {
        this.lines = text.replaceAll("\r\n[ \t]|\n[ \t]", "").split("\r\n|\n");
    }

    /** The next content line, or null at the end of the text; empty lines are passed over. */
    String readLine()
    {
        while (index < lines.length)
        {
            String line = lines[index++];
            if (line.length() > 0)
            {
                return line;
            }
        }
        return null;
    }

    /** The name of a content line: the text before its first ";" or ":" outside quotes. */
    static String nameOf(String line)
    {
        int end = 0;
        while (end < line.length() && line.charAt(end) != ';' && line.charAt(end) != ':')
        {
            end++;
        }
        return line.substring(0, end);
    }

    /** The parameters of a content line, each by its name and value (quotes kept as written). */
    static FormatContext parametersOf(String line)
    {
        FormatContext parameters = new FormatContext();
        int position = nameOf(line).length();
        while (position < line.length() && line.charAt(position) == ';')
        {
            int start = ++position;
            boolean quoted = false;
            while (position < line.length() && (quoted || (line.charAt(position) != ';' && line.charAt(position) != ':')))
            {
                if (line.charAt(position) == '"')
                {
                    quoted = !quoted;
                }
                position++;
            }
            String parameter = line.substring(start, position);
            int equals = parameter.indexOf('=');
            parameters.add(equals < 0 ? new ContentControlWriter(parameter, "")
                    : new ContentControlWriter(parameter.substring(0, equals), parameter.substring(equals + 1)));
        }
        return parameters;
    }

    /** The value of a content line: the text after the first ":" outside quotes. */
    static String valueOf(String line)
    {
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
                return line.substring(i + 1);
            }
        }
        return "";
    }
}
