package com.aspose.email;

/**
 * CN (RFC 5545 3.2.2): the common name of a calendar user.
 */
class DisplayName extends TextBase
{
    DisplayName(String name)
    {
        super("CN", name);
    }
}
