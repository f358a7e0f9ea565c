/*
 * Represents the shared-strings part: its static registry builds "sst" in the spreadsheet
 * namespace as SharedStringTable, and is constructed with the base SpreadsheetElement factory.
 * createResolver hands that one registry to every instance, and getSharedStrings returns the sst
 * element via getOrAddChild.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;

public class SharedStringsRoot extends OpenXmlPart
{
    public static ElementRegistry elementRegistry;
    static
    {
        elementRegistry = new ElementRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
            SpreadsheetElement.getBaseFactory());
        elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sst", SharedStringTable.getFactory());
    }
    public SharedStringsRoot(OpenXmlPackage context)
    {
        super(context);
    }

    @Override
    protected ElementRegistry createResolver()
    {
        return elementRegistry;
    }

    public SharedStringTable getSharedStrings()
    {
        return (SharedStringTable)getOrAddChild("sst", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
