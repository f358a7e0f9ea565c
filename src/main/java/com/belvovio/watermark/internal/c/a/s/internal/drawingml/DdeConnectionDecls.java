/*
 * Holds an ordered list of DDE connection declarations and maps it to and from XML. Parsing builds
 * a DdeConnectionDecl for each child with the local name dde-connection-decl and appends it to
 * items in document order; every other child is skipped, and no attributes are read for the
 * wrapper. Writing emits the wrapper element with each item inside it, in list order. The two
 * delegate objects carry only identifier strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/// <summary>
/// Models the list of connection declarations info
/// </summary>
public class DdeConnectionDecls extends AnimationElement {
    /**
     * Duplicates are kept: each matching child element adds its own entry, even if it repeats an
     * earlier declaration.
     */
    private ResizableList<DdeConnectionDecl> items;
    private DdeConnectionDecl.DdeConnectionDeclAdder ddeConnectionDeclAdder;
    private DdeConnectionDecl.DdeConnectionDeclAppender ddeConnectionDeclAppender;

    @Override
    protected void initDefaults() {
        items = new ResizableList<DdeConnectionDecl>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId and returns a fixed identifier string; this
        // class attaches no add or append behaviour to it.
        ddeConnectionDeclAdder = new DdeConnectionDecl.DdeConnectionDeclAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData.AddDdeConnectionDeclInternal()";
            }
        };
        ddeConnectionDeclAppender = new DdeConnectionDecl.DdeConnectionDeclAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclsElementData.AppendDdeConnectionDeclInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_DdeConnectionDeclElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    private static final NameTable attributeNames = new NameTable(
            "dde-connection-decl");

    @Override
    protected void parseContent(XmlReader reader) {
        String quitTag = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // After a skipped subtree the reader already stands on the next node
        boolean skipped = false;
        // Node type 15 is an end element; stop at the one closing this element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), quitTag))) {
            skipped = false;
            switch (reader.getNodeType()) {
                case 1: { // element
                    // Children are matched by local name only, so the prefix on
                    // dde-connection-decl is not checked.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // DdeConnectionDecl.parseContent returns either on the child's own end
                            // tag or right away when the child is empty, so skipped stays false
                            // and the next read moves past the child.
                            DdeConnectionDecl connectionDecl = new DdeConnectionDecl(reader);
                            items.addItem(connectionDecl);
                            break;
                        default:
                            // An unknown child is skipped with its whole subtree, and skipped
                            // stops the next pass from calling read, because skip() has already
                            // moved the reader on.
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    /// <summary>
    /// Initializes a new instance of the 'DdeConnectionDecls' class.
    /// </summary>
    public DdeConnectionDecls(XmlReader reader) {
        initFromReader(reader);
    }

    /// <summary>
    /// Initializes a new instance of the 'DdeConnectionDecls' class.
    /// </summary>
    public DdeConnectionDecls() {
        initEmpty();
    }

    /// <summary>
    /// Element writer
    /// </summary>
    /// <param name="w"> XML writer</param>
    @Override
    public void writeElement(String ns, XmlWriter w, String localName) {
        w.writeStartElement(ns, localName, null);
        // The enumerator is a raw Iterator, which is why each item is cast back to
        // DdeConnectionDecl in the loop.
        Iterator iterator = items.getEnumerator();
        try {
            // Each item is written with the text prefix and the local name dde-connection-decl,
            // whatever prefix it had when it was read.
            while (iterator.hasNext())
                ((DdeConnectionDecl) iterator.next()).writeElement("text", w, "dde-connection-decl");
        } finally {
            // Release the enumerator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // The wrapper is closed only after all the items are written, so they all nest inside it;
        // an empty list gives an empty wrapper.
        w.writeEndElement();
    }

    public static abstract class DdeConnectionDeclsAdder extends Delegate {
    }

    public static abstract class DdeConnectionDeclsSetter extends Delegate {
    }
}
