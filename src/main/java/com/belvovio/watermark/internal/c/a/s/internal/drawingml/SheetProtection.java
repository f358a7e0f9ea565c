/*
 * Reads and writes a sheet-protection XML element made of a 16-bit password value and sixteen
 * yes/no flags, all held as attributes. initDefaults sets the baseline values, readAttributes
 * overwrites any that appear on the element, and parseContent skips every child element until the
 * matching end tag. writeElement emits only the attributes whose value differs from that baseline,
 * so an instance left at its defaults writes a bare element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SheetProtection extends XmlElementBase {
    /**
     * Kept as an int, but only its low 16 bits are written, and 65535 in those bits means no
     * password attribute is emitted.
     */
    private int password;
    private boolean sheet;
    private boolean objects;
    private boolean scenarios;
    private boolean formatCells;
    private boolean formatColumns;
    private boolean formatRows;
    private boolean insertColumns;
    private boolean insertRows;
    private boolean insertHyperlinks;
    private boolean deleteColumns;
    private boolean deleteRows;
    private boolean selectLockedCells;
    private boolean sort;
    private boolean autoFilter;
    private boolean pivotTables;
    private boolean selectUnlockedCells;
    /**
     * Positions in this table are the case numbers in readAttributes: index 0 is password and 1 to
     * 16 are the flags in field order. parseContent also looks child names up here, but its switch
     * has no cases, so the index never matters there.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
        "password",
        "sheet",
        "objects",
        "scenarios",
        "formatCells",
        "formatColumns",
        "formatRows",
        "insertColumns",
        "insertRows",
        "insertHyperlinks",
        "deleteColumns",
        "deleteRows",
        "selectLockedCells",
        "sort",
        "autoFilter",
        "pivotTables",
        "selectUnlockedCells");

    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The element's own name is taken before the attributes are read, so the loop can stop on
        // the end tag with that name.
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // An empty element has no content and no end tag, so reading on would walk into the
        // parent's nodes.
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
                // No child element is recognised: whatever name is found, the default branch skips
                // the whole subtree.
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName()))
                {
                default:
                    xmlReader.skip();
                    wasXmlDeclElem = true;
                    break;
                }
            }
        }
    }

    /**
     * Walks each attribute of the current element once; names not in the table match no case and
     * are ignored, and a repeated attribute overwrites the earlier value.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute())
        {
            String namespaceUri = xmlReader.getNamespaceUri();
            // Namespace declarations are not data and are passed over.
            if ("xmlns".equals(namespaceUri))
                continue;
            String localName = readLocalName(xmlReader);
            switch (ATTRIBUTE_NAMES.indexOf(localName))
            {
            case 0:
                // 515: hexadecimal number style
                password = IntHelper2.parseWithStyles(xmlReader.getValue(), 515);
                break;
            case 1:
                sheet = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 2:
                objects = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 3:
                scenarios = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 4:
                formatCells = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 5:
                formatColumns = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 6:
                formatRows = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 7:
                insertColumns = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 8:
                insertRows = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 9:
                insertHyperlinks = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 10:
                deleteColumns = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 11:
                deleteRows = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 12:
                selectLockedCells = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 13:
                sort = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 14:
                autoFilter = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 15:
                pivotTables = LongConverter.toBoolean(xmlReader.getValue());
                break;
            case 16:
                selectUnlockedCells = LongConverter.toBoolean(xmlReader.getValue());
                break;
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // for its empty-element test and for reading on.
        xmlReader.moveToElement();
    }

    
    /**
     * Builds the object from the element the reader stands on, through the base class's
     * initFromReader.
     */
    public SheetProtection(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    
    /**
     * Builds an instance with no source XML, through the base class's initEmpty.
     */
    public SheetProtection() {
        initEmpty();
    }

    
    /**
     * These are the values writeElement compares against: 65535 means no password, a default-false
     * flag is written only when true, and a default-true flag only when false.
     */
    @Override
    protected void initDefaults() {
        password = 65535;
        sheet = false;
        objects = false;
        scenarios = false;
        formatCells = true;
        formatColumns = true;
        formatRows = true;
        insertColumns = true;
        insertRows = true;
        insertHyperlinks = true;
        deleteColumns = true;
        deleteRows = true;
        selectLockedCells = false;
        sort = true;
        autoFilter = true;
        pivotTables = true;
        selectUnlockedCells = false;
    }

    
    /**
     * Left empty; this type creates no delegate objects.
     */
    @Override
    protected void initDelegates() {
    }

    
    @Override
    protected void initEmptyState() {
    }

    
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        // The start tag is opened first, because the attributes that follow attach to it.
        xmlWriter.writeStartElement(namespace, localName, null);
        // Masking to 16 bits means that, for example, 0x1FFFF compares as 0xFFFF and is left out
        // like the default.
        if ((password & 0xFFFF) != 65535)
            // written as four hexadecimal digits
            xmlWriter.writeAttributeString("password", IntHelper2.toString(password & 0xFFFF & 0xFFFF, "X4"));
        // A default-false flag is written only when true, so the value written for it is "1".
        if (sheet)
            xmlWriter.writeAttributeString("sheet", sheet ? "1" : "0");
        if (objects)
            xmlWriter.writeAttributeString("objects", objects ? "1" : "0");
        if (scenarios)
            xmlWriter.writeAttributeString("scenarios", scenarios ? "1" : "0");
        // Default-true flags work the other way round: they are written only when false, as "0";
        // for example, formatCells false gives formatCells="0".
        if (!formatCells)
            xmlWriter.writeAttributeString("formatCells", formatCells ? "1" : "0");
        if (!formatColumns)
            xmlWriter.writeAttributeString("formatColumns", formatColumns ? "1" : "0");
        if (!formatRows)
            xmlWriter.writeAttributeString("formatRows", formatRows ? "1" : "0");
        if (!insertColumns)
            xmlWriter.writeAttributeString("insertColumns", insertColumns ? "1" : "0");
        if (!insertRows)
            xmlWriter.writeAttributeString("insertRows", insertRows ? "1" : "0");
        if (!insertHyperlinks)
            xmlWriter.writeAttributeString("insertHyperlinks", insertHyperlinks ? "1" : "0");
        if (!deleteColumns)
            xmlWriter.writeAttributeString("deleteColumns", deleteColumns ? "1" : "0");
        if (!deleteRows)
            xmlWriter.writeAttributeString("deleteRows", deleteRows ? "1" : "0");
        if (selectLockedCells)
            xmlWriter.writeAttributeString("selectLockedCells", selectLockedCells ? "1" : "0");
        if (!sort)
            xmlWriter.writeAttributeString("sort", sort ? "1" : "0");
        if (!autoFilter)
            xmlWriter.writeAttributeString("autoFilter", autoFilter ? "1" : "0");
        if (!pivotTables)
            xmlWriter.writeAttributeString("pivotTables", pivotTables ? "1" : "0");
        if (selectUnlockedCells)
            xmlWriter.writeAttributeString("selectUnlockedCells", selectUnlockedCells ? "1" : "0");
        // Closes the element with no child content, matching parseContent, which keeps none.
        xmlWriter.writeEndElement();
    }

    /**
     * Delegate type whose visit receives a SheetProtection instance.
     */
    public static abstract class Visitor extends Delegate {
        public abstract void visit(SheetProtection provider);
    }

    /**
     * Delegate type with no members of its own.
     */
    public static abstract class Factory extends Delegate {
    }
}
