package com.aspose.email;

/**
 * CN (RFC 5545 3.2.2): the common name of an address.
 */
class NameWriter extends lb
{
    NameWriter(String name)
    {
        super("CN", name);
    }
}
