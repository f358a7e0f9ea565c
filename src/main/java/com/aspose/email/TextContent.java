package com.aspose.email;

/**
 * VALUE (RFC 5545 3.2.20): the value type of a property, given by its name.
 */
class TextContent extends lb
{
    TextContent(String valueType)
    {
        super(ParameterNames.VALUE, valueType);
    }
}
