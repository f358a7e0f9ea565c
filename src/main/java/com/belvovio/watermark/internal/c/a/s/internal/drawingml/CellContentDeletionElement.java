/*
 * Reads and writes a cell-content-deletion XML element that has one optional table:id attribute
 * and up to two children. A cell-address child is parsed into a TableSizeInfoElement and a
 * change-track-table-cell child into a ChangeTrackCell. Any other child is skipped. parseContent
 * reads the attributes first, then scans the children until this element's end node, and
 * writeElement writes back only the parts that are non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CellContentDeletionElement extends XmlElementBase {
    private String tableId;

    /**
     * Holds the last cell-address child read; a repeated child overwrites the earlier one.
     */
    private TableSizeInfoElement cellAddressElement;
    private ChangeTrackCell changeTrackTableCellElement;
    private TableSizeInfoElement.AddDelegate addCellAddressDelegate;
    private TableSizeInfoElement.SetDelegate setCellAddressDelegate;
    private ChangeTrackCell.AddDelegate addChangeTrackDelegate;
    private ChangeTrackCell.SetDelegate setChangeTrackDelegate;
    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // Index 0 and 1 are child local names and index 2 is the only attribute name; the case
        // numbers below rely on this order.
        ATTRIBUTE_NAMES = new NameTable("cell-address", "change-track-table-cell", "table:id");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // Returning for an empty element stops the loop from reading into the nodes that follow
        // it.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // When the last pass skipped an unknown child, the reader is already on the next node, so
        // it is tested without calling read() again.
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // Children are looked up by local name; anything other than the two known names is
            // skipped whole.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    cellAddressElement = new TableSizeInfoElement(xmlReader);
                    break;
                }
                case 1: {
                    changeTrackTableCellElement = new ChangeTrackCell(xmlReader);
                    break;
                }
                default:
                    xmlReader.skip();
                    unknownElement = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Only case 2 is handled, so any attribute other than 'table:id' written with that
            // exact prefix is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 2: {
                    tableId = xmlReader.getValue();
                    break;
                }
            }
        }
        // Returns the reader from the attributes to the element before parseContent checks
        // isEmptyElement.
        xmlReader.moveToElement();
    }

    public CellContentDeletionElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public CellContentDeletionElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        addCellAddressDelegate = new TableSizeInfoElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentDeletionElementData.AddCellAddressInternal()";
            }
        };
        setCellAddressDelegate = new TableSizeInfoElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentDeletionElementData.SetCellAddressInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellAddressElementData)";
            }
        };
        addChangeTrackDelegate = new ChangeTrackCell.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentDeletionElementData.AddChangeTrackTableCellInternal()";
            }
        };
        setChangeTrackDelegate = new ChangeTrackCell.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CellContentDeletionElementData.SetChangeTrackTableCellInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ChangeTrackTableCellElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // A missing id stays null and produces no attribute; an empty string is still written.
        if (tableId != null)
            xmlWriter.writeAttributeString("table:id", tableId);
        // Children are written after every attribute, each under the fixed 'table' prefix.
        if (cellAddressElement != null)
            cellAddressElement.writeElement("table", xmlWriter, "cell-address");
        if (changeTrackTableCellElement != null)
            changeTrackTableCellElement.writeElement("table", xmlWriter, "change-track-table-cell");
        xmlWriter.writeEndElement();
    }
}
