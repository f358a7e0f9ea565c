/*
 * Reads and writes a named group whose children form an ordered list of data-pilot-group-member
 * elements, each parsed into a TableName. parseAttributes takes the table:name attribute,
 * parseContent appends members in document order and skips other children, and writeElement emits
 * the name followed by every member in list order. The memberAdder and memberAppender delegates
 * carry only fixed identifier strings.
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

public class DataPilotGroup extends AnimationElement {
    private String name;
    /**
     * Members keep document order and duplicates; writeElement writes them in that same order.
     */
    private ResizableList<TableName> members;
    private TableName.AddDelegate memberAdder;
    private TableName.AppendDelegate memberAppender;

    private static final NameTable CHILD_ELEMENT_NAMES;

    static{
        // Index 0 is a child element name matched by local name, index 1 an attribute name matched
        // with its prefix; the two passes never match each other's entry.
        CHILD_ELEMENT_NAMES = new NameTable("data-pilot-group-member","table:name"
            );
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean isUnknownContent = false;
        // After reader.skip() the reader already stands on the next node, so read() is skipped for
        // one pass to avoid losing that node.
        while ((isUnknownContent && !reader.isEof()) || reader.read())
        {
            isUnknownContent = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), startElementName))
            {
                break;
            }

            // node type 1: element
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Only data-pilot-group-member children become members; any other child is skipped
            // whole.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    TableName tableName = new TableName(reader);
                    members.addItem(tableName);
                    break;
                default:
                    reader.skip();
                    isUnknownContent = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only "table:name" at index 1 is stored; other attributes, including namespace
            // declarations filtered above, are ignored.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getName())) {
                case 1:
                    name = reader.getValue();
                    break;
            }
        }

        // Puts the reader back on the element so the empty-element check in parseContent applies
        // to the element, not to its last attribute.
        reader.moveToElement();
    }

    public DataPilotGroup(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DataPilotGroup()
    {
        initEmpty();
    }


    @Override
    protected void initDefaults()
    {
        // Created here so parseContent always has a list to append to, even for an element with no
        // members.
        this.members = new ResizableList();
    }

    @Override
    protected void initDelegates()
    {
        this.memberAdder = new TableName.AddDelegate() {
            @Override
            public String getDelegateId() {
                return  "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupElementData.AddDataPilotGroupMemberInternal()";
            }
        };
        this.memberAppender = new TableName.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return  "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupElementData.AppendDataPilotGroupMemberInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupMemberElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttributeString("table:name", name);
        // The enumerator is released in the finally block even if writing a member throws.
        Iterator<TableName> enumerator = members.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                TableName item = enumerator.next();
                // Each member is written under the fixed name data-pilot-group-member, whatever
                // name it was read from.
                item.writeElement("table", writer, "data-pilot-group-member");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)){
                ((Disposable)enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public static abstract class AddDelegate extends Delegate {}
    public static abstract class AppendDelegate extends Delegate {}
}
