package com.belvovio.watermark.internal.c.a.s.internal.openxml;

import com.belvovio.watermark.internal.openxml.markup.ElementRegistry;
import com.belvovio.watermark.internal.openxml.markup.OpenXmlPart;
import com.belvovio.watermark.internal.openxml.markup.SpreadsheetElement;

/**
 * A table part of a workbook (ECMA-376 Part 1, 18.5); its elements are the plain spreadsheet
 * elements.
 */
public class TablePart extends OpenXmlPart {
    private static final ElementRegistry elementRegistry = new ElementRegistry(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", SpreadsheetElement.getBaseFactory());

    public TablePart(OpenXmlPackage context) {
        super(context);
    }

    @Override
    protected ElementRegistry createResolver() {
        return elementRegistry;
    }
}
