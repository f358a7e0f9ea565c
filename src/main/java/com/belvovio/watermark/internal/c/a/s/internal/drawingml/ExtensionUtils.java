/*
 * Looks up and creates entries in an extension list by matching each item's "uri" attribute
 * against a given string. Both find methods return the first match in getItems order, or null when
 * the list is null or nothing matches. getOrCreateExtension reuses a match, or else appends an
 * item through the list's item factory and sets its inner XML.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ExtensionUtils {
    public static XmlElementNode findExtension(ExtensionListData prop, String uri) {
        if (prop == null) {
            return null;
        }
        for (InnerXmlElementData ext : prop.getItems()) {
            // Items without a "uri" attribute are passed over instead of failing.
            XmlAttribute uriProp = ext.getElement().getNode().getAttributes().getAttribute("uri");
            if (uriProp != null && StringHelper.equals(uriProp.getValue(), uri)) {
                return ext.getElement();
            }
        }
        return null;
    }

    public static ExtensionItem findExtensionElement(ExtensionListData prop, String uri) {
        if (prop == null) {
            return null;
        }
        for (InnerXmlElementData ext : prop.getItems()) {
            XmlAttribute uriProp = ext.getElement().getNode().getAttributes().getAttribute("uri");
            if (uriProp != null && StringHelper.equals(uriProp.getValue(), uri)) {
                // The cast throws ClassCastException if a matching item is not an ExtensionItem.
                return (ExtensionItem) ext;
            }
        }
        return null;
    }

    public static InnerXmlElementData getOrCreateExtension(ExtensionListData prop, String uri) {
        // A null prop passes this lookup but then fails at getItemFactory, so callers must pass a
        // non-null list.
        InnerXmlElementData ext = findExtensionElement(prop, uri);
        if (ext == null) {
            // adds a new empty <p:ext> carrying the requested uri
            ext = prop.getItemFactory().create();
            // For uri "u" the new item gets the inner XML <p:ext uri="u" xmlns:p="..."></p:ext>,
            // in the PresentationML main namespace.
            ext.setInnerXml(StringHelper.concatAll("<p:ext uri=\"", uri, "\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"></p:ext>"));
        }
        return ext;
    }
}
