package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under {@link FormatResult#FORMAT_OPTIONS}:
 * its parameters and its value as the text it is written as.
 */
class FormatOptionsProperty extends FormatResult
{
    FormatOptionsProperty(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setText(value);
    }
}
