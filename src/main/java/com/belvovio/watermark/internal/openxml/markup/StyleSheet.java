/*
 * Represents the stylesheet part, whose static registry builds "xf" elements as CellFormat and
 * "numFmt" through the NumberFormat factory, and maps "cellXfs" and "numFmts" explicitly to the
 * base SpreadsheetElement factory. getCellXfs and getNumFmts reach those containers through
 * getOrAddChild.
 */
package com.belvovio.watermark.internal.openxml.markup;

public class StyleSheet extends OpenXmlPart
{
    public static ElementRegistry elementRegistry;
    static
    {
        elementRegistry = new ElementRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SpreadsheetElement.getBaseFactory());
        elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "xf", CellFormat.getFactory());
        elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmt", NumberFormat.getFactory());
        elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cellXfs", SpreadsheetElement.getBaseFactory());
        elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmts", SpreadsheetElement.getBaseFactory());
    }

    @Override
    protected ElementRegistry createResolver()
    {
        return elementRegistry;
    }

    public StyleSheet()
    {
        // Unlike the other root parts, no package context is given; null is passed to OpenXmlPart.
        super(null);
    }

    public SpreadsheetElement getCellXfs()
    {
        return (SpreadsheetElement)getOrAddChild("cellXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }

    public SpreadsheetElement getNumFmts()
    {
        return this.getOrAddChild("numFmts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
