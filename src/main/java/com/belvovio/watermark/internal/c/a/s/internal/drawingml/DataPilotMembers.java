/*
 * Collects the data-pilot-member children of a members element into a list of DataPilotMember
 * objects and writes them back in the same order. The element keeps no attributes of its own:
 * parseAttributes does nothing, and writeElement emits only the start tag, the children and the
 * end tag. initDefaults creates the list, and parseContent fills it while walking children up to
 * the end tag that matches the element's own name, skipping everything else.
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
/// Type: CT_DataPilotMembersElementData   (part: odf-table)
/// </summary>
public class DataPilotMembers extends XmlElementBase {
    private ResizableList<DataPilotMember> members;

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before parseAttributes, as in the sibling element classes, so the end-tag check
        // compares against the element's own name.
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing members element leaves the list empty.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // After skipNode the reader is already on the next node. The skip flag tests that node
        // without calling hasNextNode, except at an end tag.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // Matching on local name accepts the child under any prefix, e.g.
                // table:data-pilot-member is index 0.
                switch (DATA_PILOT_MEMBER_MATCHER.indexOf(reader.getLocalName())) {
                    case 0: { //CT_DataPilotMemberElementData data-pilot-member
                        // Each member reads its own subtree from the reader before being appended,
                        // so the list keeps document order.
                        DataPilotMember member = new DataPilotMember(reader);
                        members.addItem(member);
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

    private static final NameTable DATA_PILOT_MEMBER_MATCHER = new NameTable(
            "data-pilot-member"                                                            //$NON-NLS-1$
    );

    public DataPilotMembers(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotMembers() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The only state this class holds. parseContent appends to it, so it must exist before
        // parsing.
        members = new ResizableList<>();
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    private DataPilotMember.AppendDelegate appendDelegate;


    public abstract static class AddDelegate extends Delegate {
    }

    private DataPilotMember.AddDelegate addDelegate;

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId, returning a fixed identifier string for the
        // add or append operation on member children.
        addDelegate = new DataPilotMember.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotMembersElementData.AddDataPilotMemberInternal()";
            }
        };

        appendDelegate = new DataPilotMember.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotMembersElementData.AppendDataPilotMemberInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotMemberElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Writes each member under the table prefix as data-pilot-member. An empty list gives an
        // element with no children.
        Iterator enumerator = this.members.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ((DataPilotMember) enumerator.next()).writeElement("table", writer, "data-pilot-member");
            }
        } finally {
            // Done in finally so the enumerator is released even if writing a member throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
