/*
 * Reads and writes a sheet-view XML element. Its attributes hold display flags, a view mode, a
 * top-left cell reference and several unsigned 32-bit numbers; its children are a pane, any number
 * of selections and pivot selections, and an extension list. initDefaults creates the two lists
 * and the baseline values, readAttributes fills in the attributes, and parseContent builds a child
 * object for each recognised child element. writeElement emits an attribute only where it differs
 * from the baseline, except workbookViewId, which is always written, and then writes the children
 * in a fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class SheetView extends XmlElementBase {
    private boolean windowProtection;
    private boolean showFormulas;
    private boolean showGridLines;
    private boolean showRowColHeaders;
    private boolean showZeros;
    private boolean rightToLeft;
    private boolean tabSelected;
    private boolean showRuler;
    private boolean showOutlineSymbols;
    private boolean defaultGridColor;
    private boolean showWhiteSpace;
    /**
     * Code from ViewMode.parse, compared with DEFAULT_VIEW when writing.
     */
    private int view;
    /**
     * Null unless read from the attribute; null means the attribute is not written.
     */
    private String topLeftCell;
    /**
     * These long fields hold unsigned 32-bit values, each masked into 0..4294967295 when read.
     */
    private long colorId;
    private long zoomScale;
    private long zoomScaleNormal;
    private long zoomScaleSheetLayoutView;
    private long zoomScalePageLayoutView;
    /**
     * Not assigned in initDefaults, and always written, even when it is 0.
     */
    private long workbookViewId;
    private PaneElement pane;
    /**
     * Created in initDefaults; children are appended in document order and written back in that
     * order.
     */
    private ResizableList<SelectionElement> selections;
    private ResizableList<PivotArea> pivotSelections;
    private ExtensionList extLst;
    /**
     * Delegate objects created by initDelegates; of these, only extLstVisitor overrides a method
     * besides its id.
     */
    private PaneElement.PaneElementFactory paneFactory;
    private PaneElement.PaneElementVisitor paneVisitor;
    private SelectionElement.SelectionElementFactory selectionFactory;
    private SelectionElement.SelectionElementAppender selectionAppender;
    private PivotArea.PivotAreaFactory pivotSelectionFactory;
    private PivotArea.PivotAreaVisitor pivotSelectionVisitor;
    private ExtensionList.ExtensionListFactory extLstFactory;
    private ExtensionList.ExtensionListVisitor extLstVisitor;
    /**
     * Code of the "normal" view mode, computed once at class load; it is both the initial view and
     * the value for which no view attribute is written.
     */
    public static final int DEFAULT_VIEW = ViewMode.parse("normal");
    /**
     * One table serves two lookups: indexes 0 to 3 are child element names used by parseContent,
     * and 4 to 22 are attribute names used by readAttributes. An attribute named pane falls on
     * index 0, for which readAttributes has no case, and a child element named view falls on 15,
     * which parseContent skips.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
        "pane",
        "selection",
        "pivotSelection",
        "extLst",
        "windowProtection",
        "showFormulas",
        "showGridLines",
        "showRowColHeaders",
        "showZeros",
        "rightToLeft",
        "tabSelected",
        "showRuler",
        "showOutlineSymbols",
        "defaultGridColor",
        "showWhiteSpace",
        "view",
        "topLeftCell",
        "colorId",
        "zoomScale",
        "zoomScaleNormal",
        "zoomScaleSheetLayoutView",
        "zoomScalePageLayoutView",
        "workbookViewId");

    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Captured before the attributes are read, so the loop stops on this element's own end
        // tag.
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no end tag to wait for.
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
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName()))
                {
                case 0:
                    // A later pane element replaces an earlier one. The loop then calls read()
                    // again, so each child constructor must leave the reader on the last node of
                    // its child.
                    pane = new PaneElement(xmlReader);
                    break;
                case 1:
                {
                    SelectionElement selectionElement = new SelectionElement(xmlReader);
                    // Every selection child is appended, so repeated selections are all kept.
                    selections.addItem(selectionElement);
                    break;
                }
                case 2:
                {
                    PivotArea pivotSelectionElement = new PivotArea(xmlReader);
                    pivotSelections.addItem(pivotSelectionElement);
                    break;
                }
                case 3:
                    // As with pane, only the last extLst child is kept.
                    extLst = new ExtensionList(xmlReader);
                    break;
                default:
                    // Unknown children, and names from the attribute part of the table, are
                    // skipped whole.
                    xmlReader.skip();
                    wasXmlDeclElem = true;
                    break;
                }
            }
        }
    }

    /**
     * Sets fields from the current element's attributes, ignoring namespace declarations and
     * unrecognised names; a repeated attribute keeps its last value.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute())
        {
            String namespaceUri = xmlReader.getNamespaceUri();
            if ("xmlns".equals(namespaceUri))
                continue;
            String localName = readLocalName(xmlReader);
            switch (ATTRIBUTE_NAMES.indexOf(localName))
            {
            case 4:
                windowProtection = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 5:
                showFormulas = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 6:
                showGridLines = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 7:
                showRowColHeaders = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 8:
                showZeros = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 9:
                rightToLeft = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 10:
                tabSelected = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 11:
                showRuler = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 12:
                showOutlineSymbols = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 13:
                defaultGridColor = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 14:
                showWhiteSpace = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 15:
                view = ViewMode.parse(xmlReader.getValue());
                break;
            case 16:
                // Kept as the raw text; the cell reference is not checked here.
                topLeftCell = xmlReader.getValue();
                break;
            case 17:
                // The mask keeps the stored long in the unsigned 32-bit range whatever sign the
                // conversion returns; for example, an int result of -1 becomes 4294967295.
                colorId = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 18:
                zoomScale = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 19:
                zoomScaleNormal = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 20:
                zoomScaleSheetLayoutView = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 21:
                zoomScalePageLayoutView = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 22:
                workbookViewId = LongConverter.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            }
        }
        // Moves back to the element node, so parseContent's empty-element test and its reading
        // continue from the element.
        xmlReader.moveToElement();
    }

    
    /**
     * Builds the view from the element at the reader's position, through the base class's
     * initFromReader.
     */
    public SheetView(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    
    /**
     * Builds a view with no source XML, through initEmpty.
     */
    public SheetView() {
        initEmpty();
    }

    
    /**
     * These are the values writeElement compares against: colorId 64 and zoomScale 100 are
     * omitted, as are zoom variants of 0. The two lists are created here, and both parseContent
     * and writeElement rely on them being non-null.
     */
    @Override
    protected void initDefaults() {
        windowProtection = false;
        showFormulas = false;
        showGridLines = true;
        showRowColHeaders = true;
        showZeros = true;
        rightToLeft = false;
        tabSelected = false;
        showRuler = true;
        showOutlineSymbols = true;
        defaultGridColor = true;
        showWhiteSpace = true;
        view = DEFAULT_VIEW;
        colorId = 64L;
        zoomScale = 100L;
        zoomScaleNormal = 0L;
        zoomScaleSheetLayoutView = 0L;
        zoomScalePageLayoutView = 0L;
        selections = new ResizableList<SelectionElement>();
        pivotSelections = new ResizableList<PivotArea>();
    }

    
    /**
     * Creates eight delegate objects, each reporting a fixed id string; only the extension-list
     * visitor adds behaviour, routing setExtLst to this view.
     */
    @Override
    protected void initDelegates() {
        paneFactory = new PaneElement.PaneElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AddPaneInternal()";
            }
        };
        paneVisitor = new PaneElement.PaneElementVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.SetPaneInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PaneElementData)";
            }
        };
        selectionFactory = new SelectionElement.SelectionElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AddSelectionInternal()";
            }
        };
        selectionAppender = new SelectionElement.SelectionElementAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AppendSelectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SelectionElementData)";
            }
        };
        pivotSelectionFactory = new PivotArea.PivotAreaFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AddPivotSelectionInternal()";
            }
        };
        pivotSelectionVisitor = new PivotArea.PivotAreaVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AppendPivotSelectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotSelectionElementData)";
            }
        };
        extLstFactory = new ExtensionList.ExtensionListFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.AddExtLstInternal()";
            }
        };
        extLstVisitor = new ExtensionList.ExtensionListVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            @Override
            public void setExtLst(ExtensionList atom) {
                // The SheetView.this qualifier is needed because an unqualified call would resolve
                // to the anonymous class's own setExtLst and recurse forever.
                SheetView.this.setExtLst(atom);
            }
        };
    }

    
    @Override
    protected void initEmptyState() {
    }

    
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        // Attributes must follow the start tag and come before any child element.
        xmlWriter.writeStartElement(namespace, localName, null);
        // Default-false flags are written only when true, and so always as "1"; default-true flags
        // are written only when false, and so as "0".
        if (windowProtection)
            xmlWriter.writeAttributeString("windowProtection", windowProtection ? "1" : "0");
        if (showFormulas)
            xmlWriter.writeAttributeString("showFormulas", showFormulas ? "1" : "0");
        if (!showGridLines)
            xmlWriter.writeAttributeString("showGridLines", showGridLines ? "1" : "0");
        if (!showRowColHeaders)
            xmlWriter.writeAttributeString("showRowColHeaders", showRowColHeaders ? "1" : "0");
        if (!showZeros)
            xmlWriter.writeAttributeString("showZeros", showZeros ? "1" : "0");
        if (rightToLeft)
            xmlWriter.writeAttributeString("rightToLeft", rightToLeft ? "1" : "0");
        if (tabSelected)
            xmlWriter.writeAttributeString("tabSelected", tabSelected ? "1" : "0");
        if (!showRuler)
            xmlWriter.writeAttributeString("showRuler", showRuler ? "1" : "0");
        if (!showOutlineSymbols)
            xmlWriter.writeAttributeString("showOutlineSymbols", showOutlineSymbols ? "1" : "0");
        if (!defaultGridColor)
            xmlWriter.writeAttributeString("defaultGridColor", defaultGridColor ? "1" : "0");
        if (!showWhiteSpace)
            xmlWriter.writeAttributeString("showWhiteSpace", showWhiteSpace ? "1" : "0");
        // For example, a view parsed from "normal" equals DEFAULT_VIEW and writes nothing; any
        // other code is written back through ViewMode.toName.
        if (view != DEFAULT_VIEW)
            xmlWriter.writeAttributeString("view", ViewMode.toName(view));
        if (topLeftCell != null)
            xmlWriter.writeAttributeString("topLeftCell", topLeftCell);
        // Each number is written only if its low 32 bits differ from its initDefaults value: 64
        // for colorId, 100 for zoomScale and 0 for the other zooms. A zoomScale of 75 is therefore
        // written.
        if ((colorId & 0xFFFFFFFFL) != 64L)
            xmlWriter.writeAttributeString("colorId", LongConverter.toString(colorId));
        if ((zoomScale & 0xFFFFFFFFL) != 100L)
            xmlWriter.writeAttributeString("zoomScale", LongConverter.toString(zoomScale));
        if ((zoomScaleNormal & 0xFFFFFFFFL) != 0L)
            xmlWriter.writeAttributeString("zoomScaleNormal", LongConverter.toString(zoomScaleNormal));
        if ((zoomScaleSheetLayoutView & 0xFFFFFFFFL) != 0L)
            xmlWriter.writeAttributeString("zoomScaleSheetLayoutView", LongConverter.toString(zoomScaleSheetLayoutView));
        if ((zoomScalePageLayoutView & 0xFFFFFFFFL) != 0L)
            xmlWriter.writeAttributeString("zoomScalePageLayoutView", LongConverter.toString(zoomScalePageLayoutView));
        // Written unconditionally, so an instance built without XML writes the field's initial
        // value, 0.
        xmlWriter.writeAttributeString("workbookViewId", LongConverter.toString(workbookViewId));
        // Children go out in the fixed order pane, selections, pivot selections, extLst, whatever
        // order they were read in.
        if (pane != null)
            pane.writeElement("ssml", xmlWriter, "pane");
        Iterator<?> selectionsIterator = selections.getEnumerator();
        try {
            while (selectionsIterator.hasNext()) {
                SelectionElement selectionsVar = (SelectionElement)selectionsIterator.next();
                selectionsVar.writeElement("ssml", xmlWriter, "selection");
            }
        }
        finally {
            // The finally block disposes the iterator if it is Disposable, even when a child write
            // throws.
            if (TypeUtils.isInstanceOf(selectionsIterator, Disposable.class))
                ((Disposable)selectionsIterator).dispose();
        }
        Iterator<?> pivotSelectionsIterator = pivotSelections.getEnumerator();
        try {
            while (pivotSelectionsIterator.hasNext()) {
                PivotArea pivotSelectionsVar = (PivotArea)pivotSelectionsIterator.next();
                pivotSelectionsVar.writeElement("ssml", xmlWriter, "pivotSelection");
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(pivotSelectionsIterator, Disposable.class))
                ((Disposable)pivotSelectionsIterator).dispose();
        }
        // extLst comes last and is omitted when null.
        if (extLst != null)
            extLst.writeElement("ssml", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }

    /**
     * Within this class, it is called only from extLstVisitor.
     */
    private void setExtLst(ExtensionList value) {
        extLst = value;
    }

    /**
     * Delegate types with no members of their own.
     */
    public static abstract class SheetViewVisitor extends Delegate {
    }

    public static abstract class SheetViewFactory extends Delegate {
    }
}
