package com.aspose.email;

/**
 * PRODID (RFC 5545 3.7.3): the product that wrote the object.
 */
class ProductEntry extends ContentEntry
{
    ProductEntry(String value)
    {
        super("PRODID", value);
    }
}
