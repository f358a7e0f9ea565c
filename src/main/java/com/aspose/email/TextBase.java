package com.aspose.email;

/**
 * The value of a parameter of a calendar property (RFC 5545 3.2), without the quotes that a
 * quoted-string param-value is written in.
 */
class TextBase
{
    private final String text;

    TextBase(String value)
    {
        this.text = value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                ? value.substring(1, value.length() - 1) : value;
    }

    String getText()
    {
        return text;
    }
}
