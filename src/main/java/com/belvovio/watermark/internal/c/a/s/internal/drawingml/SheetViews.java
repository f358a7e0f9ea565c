/*
 * Reads and writes a container element holding any number of sheet views and an optional extension
 * list. initDefaults creates the list, parseContent turns each sheetView child into a SheetView
 * and each extLst child into an ExtensionList, and writeElement writes the views in stored order
 * followed by extLst. The element carries no attributes, since readAttributes is empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class SheetViews extends XmlElementBase {
    /**
     * Created in initDefaults, and both parseContent and writeElement need it non-null; its order
     * matches the document.
     */
    private ResizableList<SheetView> sheetViews;
    /**
     * Only the last extLst child read is kept; when null, none is written.
     */
    private ExtensionList extLst;
    private SheetView.SheetViewFactory sheetViewFactory;
    private SheetView.SheetViewVisitor sheetViewVisitor;
    private ExtensionList.ExtensionListFactory extLstFactory;
    private ExtensionList.ExtensionListVisitor extLstVisitor;
    /**
     * Index 0 is sheetView and index 1 is extLst; any other child name matches neither case and is
     * skipped.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(
        "sheetView",
        "extLst");

    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Taken first so the loop ends at this element's own closing tag.
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no end tag.
        if (xmlReader.isEmptyElement())
            return;
        boolean wasXmlDeclElem = false;
        // after a skip the reader already stands on the next node, so it is only read again when nothing was skipped
        while ((wasXmlDeclElem && !xmlReader.isEof()) || (xmlReader.read()))
        {
            wasXmlDeclElem = false;
            // node type 15: end element
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName))
            {
                break;
            }
            // node type 1: element
            if (xmlReader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName()))
                {
                case 0:
                {
                    SheetView sheetViewElement = new SheetView(xmlReader);
                    // The loop reads on after this, so the SheetView constructor must leave the
                    // reader on that child's last node.
                    sheetViews.addItem(sheetViewElement);
                    break;
                }
                case 1:
                    extLst = new ExtensionList(xmlReader);
                    break;
                default:
                    // Unrecognised children are skipped as whole subtrees.
                    xmlReader.skip();
                    wasXmlDeclElem = true;
                    break;
                }
            }
        }
    }

    /**
     * Reads nothing, so attributes on this element are ignored and the reader is not moved.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    
    /**
     * Builds the container from the element at the reader, through initFromReader.
     */
    public SheetViews(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    
    /**
     * Builds an empty container through initEmpty.
     */
    public SheetViews() {
        initEmpty();
    }

    
    /**
     * The only default is an empty view list.
     */
    @Override
    protected void initDefaults() {
        sheetViews = new ResizableList<SheetView>();
    }

    
    /**
     * Creates four delegate objects with fixed id strings; the extension-list visitor alone adds
     * behaviour, forwarding setExtLst to this container.
     */
    @Override
    protected void initDelegates() {
        sheetViewFactory = new SheetView.SheetViewFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewsElementData.AddSheetViewInternal()";
            }
        };
        sheetViewVisitor = new SheetView.SheetViewVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewsElementData.AppendSheetViewInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData)";
            }
        };
        extLstFactory = new ExtensionList.ExtensionListFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewsElementData.AddExtLstInternal()";
            }
        };
        extLstVisitor = new ExtensionList.ExtensionListVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            @Override
            public void setExtLst(ExtensionList atom) {
                // The SheetViews.this qualifier is needed because an unqualified call would
                // resolve to the anonymous class's own setExtLst and recurse.
                SheetViews.this.setExtLst(atom);
            }
        };
    }

    
    @Override
    protected void initEmptyState() {
    }

    
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        // Each view writes itself as a sheetView child in list order; with an empty list, only
        // extLst, if any, appears inside.
        Iterator<?> sheetViewsIterator = sheetViews.getEnumerator();
        try {
            while (sheetViewsIterator.hasNext()) {
                SheetView sheetViewsVar = (SheetView)sheetViewsIterator.next();
                sheetViewsVar.writeElement("ssml", xmlWriter, "sheetView");
            }
        }
        finally {
            // Disposes the iterator when it implements Disposable, also when a view's write
            // throws.
            if (TypeUtils.isInstanceOf(sheetViewsIterator, Disposable.class))
                ((Disposable)sheetViewsIterator).dispose();
        }
        // extLst always follows the views.
        if (extLst != null)
            extLst.writeElement("ssml", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }

    private void setExtLst(ExtensionList value) {
        extLst = value;
    }

    /**
     * Delegate type whose visit takes a SheetViews instance.
     */
    public static abstract class SheetViewsVisitor extends Delegate {
        public abstract void visit(SheetViews provider);
    }

    /**
     * Delegate type with no members of its own.
     */
    public static abstract class SheetViewsFactory extends Delegate {
    }
}
