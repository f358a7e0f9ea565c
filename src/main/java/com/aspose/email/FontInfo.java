package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under {@link FormatResult#FONT_INFO}:
 * its parameters and its value as the text it is written as.
 */
class FontInfo extends FormatResult
{
    FontInfo(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setText(value);
    }
}
