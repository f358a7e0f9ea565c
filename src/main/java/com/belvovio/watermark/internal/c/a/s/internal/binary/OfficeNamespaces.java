/*
 * Holds namespace URIs for Office XML as static data. The list of known namespaces is filled once
 * in the static initializer when the class loads. Two character arrays carry the PowerPoint 2010
 * namespace and a ready-made xml:space attribute text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class OfficeNamespaces {
    public static final ResizableList<String> knownNamespaces = new ResizableList<>();
    public static char[] powerPointNamespace = StringHelper.toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");
    /**
     * The {0} placeholder receives the XML namespace URI. The resulting attribute text begins with
     * a space so it can follow an element name or an earlier attribute directly.
     */
    static final char[] xmlSpaceDeclaration = StringHelper.toCharArray(StringHelper.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", "http://www.w3.org/XML/1998/namespace"));

    static {
        // Eight entries are added in this order; the PowerPoint 2010 namespace appears here as
        // well as in powerPointNamespace.
        knownNamespaces.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        knownNamespaces.addItem("http://schemas.openxmlformats.org/presentationml/2006/main");
        knownNamespaces.addItem("http://schemas.openxmlformats.org/drawingml/2006/main");
        knownNamespaces.addItem("http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        knownNamespaces.addItem("http://schemas.microsoft.com/office/2006/activeX");
        knownNamespaces.addItem("http://schemas.microsoft.com/office/powerpoint/2010/main");
        knownNamespaces.addItem("http://schemas.microsoft.com/office/powerpoint/2012/main");
        knownNamespaces.addItem("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex");
    }
}
