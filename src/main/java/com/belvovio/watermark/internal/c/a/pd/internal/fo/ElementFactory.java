package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.elements.LeaderElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.Table;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableBody;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableCell;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableColumn;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableFooter;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableHeader;
import com.belvovio.watermark.internal.common.formats.pd.internal.layout.TableRow;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;

/**
 * Makes the elements of a formatting-object document by namespace and name (XSL-FO 1.1, 6): the
 * root, the table and its parts, the leader, any other formatting object as a container of its
 * children (each named with the fo prefix), and an element of another namespace as foreign
 * content.
 */
public class ElementFactory {
    /**
     * The XSL formatting objects' namespace.
     */
    public static final String FO_NAMESPACE = "http://www.w3.org/1999/XSL/Format";

    /**
     * The maker of the element of that namespace and name, found at the location.
     */
    public ElementBuilderFactory.Builder getBuilder(final String namespace, final String name, final ParseLocation location) {
        return new ElementBuilderFactory.Builder() {
            @Override
            public Element2 build(Element2 parent) {
                Element2 element = create(namespace, name);
                element.setNamespaceUri(namespace);
                element.setElementName(name);
                element.setLocation(location);
                if (FO_NAMESPACE.equals(namespace)) {
                    // Written as fo:name, the prefix the document's root declares.
                    element.setLocalName(name);
                    element.setPrefix("fo");
                }
                return element;
            }
        };
    }

    private static Element2 create(String namespace, String name) {
        if (!FO_NAMESPACE.equals(namespace)) {
            return new NamespaceNode();
        }
        if ("root".equals(name)) {
            return new RootNode();
        } else if ("table".equals(name)) {
            return new Table();
        } else if ("table-column".equals(name)) {
            return new TableColumn();
        } else if ("table-header".equals(name)) {
            return new TableHeader();
        } else if ("table-footer".equals(name)) {
            return new TableFooter();
        } else if ("table-body".equals(name)) {
            return new TableBody();
        } else if ("table-row".equals(name)) {
            return new TableRow();
        } else if ("table-cell".equals(name)) {
            return new TableCell();
        } else if ("leader".equals(name)) {
            return new LeaderElement();
        }
        return new ContainerElement();
    }
}
