package com.aspose.email;

/**
 * A parameter of a calendar property by its name and text (RFC 5545 3.2): the text is kept
 * without the quotes that a quoted-string param-value is written in, and written with them where
 * it needs them.
 */
class TextBase extends iY
{
    private String text;

    TextBase(String name, String value)
    {
        super(name);
        setText(value);
    }

    /** The text. */
    String getText()
    {
        return text;
    }

    void setText(String value)
    {
        text = value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                ? value.substring(1, value.length() - 1) : value;
    }

    @Override
    protected String a()
    {
        return ji.a(text);
    }
}
