package com.aspose.email;

/**
 * A value kept as plain text.
 */
class PlainTextValue
{
    private final String text;

    PlainTextValue(String text)
    {
        this.text = text;
    }

    String getText()
    {
        return text;
    }
}
