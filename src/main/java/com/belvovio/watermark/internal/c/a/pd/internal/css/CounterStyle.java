package com.belvovio.watermark.internal.c.a.pd.internal.css;

/**
 * A CSS counter value (CSS 2.1 12.4; the Counter interface of DOM Level 2 Style, 2.2): the
 * counter's name, its list style and, for counters(), the separator between the levels.
 */
public class CounterStyle
{
    private final String identifier;
    private final String identifierType;
    private final String separator;

    public CounterStyle( String identifier, String identifierType, String separator )
    {
        this.identifier = identifier;
        this.identifierType = identifierType;
        this.separator = separator;
    }

    /**
     * The counter's name.
     */
    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * The list style the counter is written in, such as decimal or lower-roman.
     */
    public String getIdentifierType()
    {
        return identifierType;
    }

    /**
     * The string between the levels of a counters() value; empty for counter().
     */
    public String getSeparator()
    {
        return separator;
    }
}
