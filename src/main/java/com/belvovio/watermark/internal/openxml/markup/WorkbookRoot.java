/*
 * Represents the workbook part: its static registry, constructed with the spreadsheet namespace
 * and the base factory, adds "workbook" and "definedName" by name alone, and every instance
 * returns that registry from createResolver.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;

public class WorkbookRoot extends OpenXmlPart {
    public static ElementRegistry elementRegistry;
    static
    {
        elementRegistry = new ElementRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
            SpreadsheetElement.getBaseFactory());
        elementRegistry.register("workbook", Workbook.getFactory());
        elementRegistry.register("definedName", DefinedName.getFactory());
    }

    public WorkbookRoot(OpenXmlPackage context)
    {
        super (context);
    }

    @Override
    protected ElementRegistry createResolver()
    {
        return elementRegistry;
    }

    public Workbook getWorkbook()
    {
        // The cast requires resolve to yield a Workbook for this name.
        return (Workbook)this.getOrAddChild("workbook", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
