/*
 * Reads and writes an element described only by four attributes: field name, member type, member
 * name and type, the last two enum-like values kept as int codes through NavigationTarget and
 * CalculationType. parseContent reads the attributes and then skips every child element up to its
 * own end tag, since its switch has no case but default. writeElement always emits field name,
 * member type and type, and emits member name only when it is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataPilotField extends AnimationElement {
    private String fieldName;
    /**
     * Int code from NavigationTarget.parse; writeElement turns it back with
     * NavigationTarget.format.
     */
    private int memberType;
    private String memberName;
    private int type;

    private static final NameTable CHILD_ELEMENT_NAMES;

    static {
        CHILD_ELEMENT_NAMES = new NameTable("table:field-name","table:member-type","table:member-name","table:type"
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
        // A skipped child leaves the reader on the next node, so read() is bypassed for one pass;
        // otherwise that node would be stepped over.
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

            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                default:
                    reader.skip();
                    isUnknownContent = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // The full prefixed name is matched, e.g. "table:member-name" gives index 2; other
            // attributes are ignored.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getName())) {
                case 0:
                    fieldName = reader.getValue();
                    break;
                case 1:
                    memberType = NavigationTarget.parse(reader.getValue());
                    break;
                case 2:
                    memberName = reader.getValue();
                    break;
                case 3:
                    // Int code from CalculationType.parse, kept in the field named type.
                    type = CalculationType.parse(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public DataPilotField(XmlReader xmlReader)
    {
        initFromReader(xmlReader);
    }

    public DataPilotField() {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Both codes start at 0, so an element without those attributes still writes them,
        // formatted from code 0.
        this.memberType = 0;
        this.type = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // Field name is written unconditionally, while member name is the only attribute with a
        // null check.
        writer.writeAttributeString("table:field-name", fieldName);
        writer.writeAttributeString("table:member-type",
            NavigationTarget.format(memberType));
        if (memberName != null)
        {
            writer.writeAttributeString("table:member-name", memberName);
        }
        writer.writeAttributeString("table:type",
            CalculationType.format(type));

        writer.writeEndElement();
    }

    public static abstract class AddDelegate extends Delegate {}
    public static abstract class AppendDelegate extends Delegate {}

    public static abstract class DataPilotFieldDelegateA extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class DataPilotFieldDelegateB extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
