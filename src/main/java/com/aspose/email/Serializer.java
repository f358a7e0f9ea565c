/*
 * Named serializer that reports a RelationType format and turns an item into bytes.
 */
package com.aspose.email;

interface Serializer
{
    String getName();

    RelationType getFormat();

    byte[] serialize(ItemProperty node, PropertyCollection schema, PropertyDictionary columns);
}
