package com.aspose.email;

/**
 * A property of a name that no handler of {@link FormatRegistry} makes: an extension property
 * (RFC 5545 3.8.8.2, a name with the prefix) keeps its name, parameters and value; any other keeps
 * only its name.
 */
class UnknownFormatResult extends FormatResult
{
    UnknownFormatResult(String name)
    {
        super(TEXT_KIND);
        setName(name);
    }

    UnknownFormatResult(String name, FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(name);
        setText(value);
    }
}
