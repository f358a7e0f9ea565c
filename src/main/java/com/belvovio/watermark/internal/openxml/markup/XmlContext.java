package com.belvovio.watermark.internal.openxml.markup;

/**
 * The names of the parts of a package as the zip archive holds them.
 */
final class XmlContext
{
    private XmlContext()
    {
    }

    /**
     * The part name without its leading slash, the form of a zip entry name ("/xl/workbook.xml"
     * gives "xl/workbook.xml").
     */
    static String normalizeName(String name)
    {
        return name != null && name.startsWith("/") ? name.substring(1) : name;
    }
}
