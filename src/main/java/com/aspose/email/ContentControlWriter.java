package com.aspose.email;

/**
 * A parameter of a calendar property by its name and value (RFC 5545 3.2), as a property's
 * parameters are looked up.
 */
class ContentControlWriter extends lb
{
    /** ENCODING (RFC 5545 3.2.7): the inline encoding of a value. */
    static final String ENCODING_ATTRIBUTE = ParameterNames.ENCODING;

    private final String value;

    ContentControlWriter(String name, String value)
    {
        super(name, value);
        this.value = value;
    }

    /** The value as written. */
    String getValue()
    {
        return value;
    }
}
