/*
 * Collects the dde-link children of a DDE links element into a list of DdeSourceTable objects and
 * writes them back in the same order. The element keeps no attributes: parseAttributes does
 * nothing, and writeElement writes only the children between its start and end tags. initDefaults
 * creates the list before parseContent fills it. The child loop runs until the end tag that
 * matches the element's own name and skips any child other than dde-link.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Type: CT_DdeLinksElementData   (part: odf-table)
/// </summary>
public class DdeLinks extends XmlElementBase {
    private ResizableList<DdeSourceTable> ddeLinks;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes so the end-tag check uses the element's own name.
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing element leaves the list empty.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // The skip flag lets the node reached by skipNode be examined without hasNextNode
        // advancing past it.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // Matched by local name, so dde-link under any prefix lands on index 0.
                switch (DDE_LINK_MATCHER.indexOf(reader.getLocalName())) {
                    case 0: { //CT_DdeLinkElementData dde-link
                        // Each link parses its own subtree, and appending keeps document order.
                        DdeSourceTable link = new DdeSourceTable(reader);
                        ddeLinks.addItem(link);
                        break;
                    }
                    default: {
                        reader.skipNode();
                        skip = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Any attributes on the element are ignored.
     */
    private void parseAttributes(XmlReader reader) {    }

    private static final NameTable DDE_LINK_MATCHER = new NameTable(
            "dde-link"                                                                     //$NON-NLS-1$
    );

    public DdeLinks(XmlReader reader) {
        initFromReader(reader);
    }

    public DdeLinks() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // parseContent appends here, so the list must exist before parsing starts.
        ddeLinks = new ResizableList<>();
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    private DdeSourceTable.AppendDelegate appendDelegate;

    public abstract static class AddDelegate extends Delegate {
    }

    private DdeSourceTable.AddDelegate addDelegate;

    @Override
    protected void initDelegates() {
        // Both delegates only override getDelegateId, returning a fixed identifier string for the
        // add or append operation on link children.
        addDelegate = new DdeSourceTable.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinksElementData.AddDdeLinkInternal()";
            }
        };

        appendDelegate = new DdeSourceTable.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinksElementData.AppendDdeLinkInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DdeLinkElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Links are written in list order, each under the table prefix as dde-link. An empty list
        // gives an element with no children.
        Iterator enumerator = this.ddeLinks.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ((DdeSourceTable) enumerator.next()).writeElement("table", writer, "dde-link");
            }
        } finally {
            // In finally so the enumerator is disposed even when a link's writeElement throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
