/*
 * Represents a worksheet part whose static registry maps "worksheet" to WorksheetNode and, in the
 * spreadsheet namespace, "row" to Row, "c" to Cell and "col" to the Attachment factory. Every
 * instance shares that registry through createResolver, and getWorksheet fetches the root element
 * through getOrAddChild.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;

    public class Worksheet extends OpenXmlPart
    {
        public static ElementRegistry elementRegistry;
        static
        {
            elementRegistry = new ElementRegistry(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                SpreadsheetElement.getBaseFactory());

            elementRegistry.register("worksheet", WorksheetNode.getFactory());
            elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row", Row.getFactory());
            elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c", Cell.getFactory());
            elementRegistry.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col", Attachment.getFactory());
        }
        public Worksheet(OpenXmlPackage context)
        {
            super(context);
        }

        @Override
        protected ElementRegistry createResolver()
        {
            return elementRegistry;
        }

        public WorksheetNode getWorksheet()
        {
            // The cast relies on the "worksheet" registration producing a WorksheetNode.
            return (WorksheetNode)this.getOrAddChild("worksheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        }
    }
