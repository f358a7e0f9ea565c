/*
 * Keeps words in order: parse splits written text at unescaped commas, and toString joins the
 * words back with commas.
 */
package com.aspose.email;

/**
 * The words of a CATEGORIES-like property (RFC 5545 3.8.1.2): TEXT values separated by commas.
 */
class KeywordList
{
    private final java.util.List<String> values = new java.util.ArrayList<String>();

    void add(String value)
    {
        values.add(value);
    }

    java.util.List<String> getValues()
    {
        // Returns the list itself, so a caller's changes change these words.
        return values;
    }

    /** The words of a value as written (an escaped comma stays in its word). */
    static KeywordList parse(String text)
    {
        KeywordList list = new KeywordList();
        if (text == null || text.length() == 0)
        {
            return list;
        }
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // A backslash takes the next character as it is, except n or N, which become a
            // newline, so "a\,b" stays one word, "a,b".
            if (c == '\\' && i + 1 < text.length())
            {
                char next = text.charAt(++i);
                word.append(next == 'n' || next == 'N' ? '\n' : next);
            }
            else if (c == ',')
            {
                list.add(word.toString());
                word.setLength(0);
            }
            else
            {
                word.append(c);
            }
        }
        // The last word is always added, so "a,b," gives three words, the last one empty.
        list.add(word.toString());
        return list;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (String value : values)
        {
            text.append(text.length() > 0 ? "," : "").append(ContentEntry.escapeText(value));
        }
        return text.toString();
    }
}
