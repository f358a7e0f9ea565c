package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType59 extends FormatResult
{
    FormatType59(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_59);
        setText(value);
    }

    private KeywordList keywords;

    /** The property of the words (a comma-separated list, RFC 5545 3.8.1.2). */
    FormatType59(KeywordList keywords)
    {
        this(null, keywords.toString());
        this.keywords = keywords;
    }

    /** The words: those given, else those of the value as read. */
    KeywordList getKeywords()
    {
        if (keywords == null)
        {
            keywords = KeywordList.parse(getValue());
        }
        return keywords;
    }
}
