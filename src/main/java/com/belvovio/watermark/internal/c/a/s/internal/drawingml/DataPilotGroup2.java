/*
 * Reads and writes a data-pilot groups element. Its attributes fill seven fields, and each
 * data-pilot-group child becomes a DataPilotGroup appended to a list. parseContent hands the
 * reader to parseAttributes first, then walks child nodes until the matching end tag and skips
 * anything it does not recognise. writeElement reverses this: it emits the attributes, then every
 * collected group in list order. The group list is created in initDefaults, so that method must
 * have run before parseContent adds to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Type: CT_DataPilotGroupsElementData   (part: odf-table)
/// </summary>
public class DataPilotGroup2 extends XmlElementBase {
    /**
     * Written unconditionally by writeElement. The other string attributes are left out while
     * null.
     */
    private String sourceFieldName;

    private String dateStart;

    private String start;

    private String dateEnd;

    private String end;

    /**
     * Holds NaN from initDefaults unless a table:step attribute is read. writeElement formats it
     * whatever its value.
     */
    private double step;

    /**
     * Integer code produced by DateGroupingUnit.parse and turned back into text by
     * DateGroupingUnit.format. It is 0 until an attribute sets it.
     */
    private int groupedBy;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes. While the reader sits on an attribute, getName returns
        // that attribute's name, as parseAttributes relies on, so this is where the element's own
        // name is taken for the end-tag check.
        String startName = reader.getName();
        parseAttributes(reader);

        // A self-closing element has no children and no end tag, so the child loop must not run
        // for it.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipNode the reader already rests on the following node. The skip flag lets the
        // loop test that node without calling hasNextNode, which would move past it unseen. The
        // isEndOfElement check ends that shortcut at an end tag.
        boolean skip = false;
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            // Only an end tag whose name equals the one captured at the start ends the loop. End
            // tags of nested elements fall through.
            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // Children are matched by local name, so any prefix is accepted. For example,
                // table:data-pilot-group has local name data-pilot-group, which is index 0. The
                // prefixed attribute names at indexes 1 to 7 cannot equal a bare local name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: { //CT_DataPilotGroupElementData data-pilot-group
                        DataPilotGroup group = new DataPilotGroup(reader);
                        groups.addItem(group);
                        break;
                    }
                    default: {
                        // An unrecognised child is skipped together with its whole subtree.
                        reader.skipNode();
                        skip = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches each attribute's qualified name against the same table used for children. Index 0
     * has no case here, and any unlisted attribute is ignored. Example: table:grouped-by is index
     * 7, so its value goes through DateGroupingUnit.parse into groupedBy.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only a declaration named exactly xmlns is passed over here. A prefixed declaration
            // reaches the switch, where no listed name matches it.
            if ("xmlns".equals(reader.getAttributeName())) //$NON-NLS-1$
            {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 1: { //string
                    sourceFieldName
                            = reader.getValue();
                    break;
                }
                case 2: { //string
                    dateStart
                            = reader.getValue();
                    break;
                }
                case 3: { //string
                    start
                            = reader.getValue();
                    break;
                }
                case 4: { //string
                    dateEnd
                            = reader.getValue();
                    break;
                }
                case 5: { //string
                    end
                            = reader.getValue();
                    break;
                }
                case 6: {
                    step
                            = parseDouble(reader.getValue());
                    break;
                }
                case 7: {
                    groupedBy
                            = DateGroupingUnit.parse(reader.getValue());
                    break;
                }
            }
        }
        // Called once every attribute has been visited, before parseContent looks at the element
        // itself.
        reader.endAttributes();
    }

    // child element name first, then attribute names
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "data-pilot-group",                   //$NON-NLS-1$
            "table:source-field-name",            //$NON-NLS-1$
            "table:date-start",                   //$NON-NLS-1$
            "table:start",                        //$NON-NLS-1$
            "table:date-end",                     //$NON-NLS-1$
            "table:end",                          //$NON-NLS-1$
            "table:step",                         //$NON-NLS-1$
            "table:grouped-by"                    //$NON-NLS-1$
    );

    public DataPilotGroup2(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotGroup2() {
        initEmpty();
    }

    private ResizableList<DataPilotGroup> groups;

    @Override
    protected void initDefaults() {
        // NaN marks step as not yet read from any attribute.
        step = Double.NaN;
        groupedBy = 0;
        // parseContent appends to this list, so it has to exist before parsing begins.
        groups = new ResizableList<>();
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }

    private DataPilotGroup.AddDelegate addDelegate;
    private DataPilotGroup.AppendDelegate appendDelegate;

    @Override
    protected void initDelegates() {
        // Each anonymous subclass only overrides getDelegateId. It returns a fixed identifier
        // string for the add or append operation on group children.
        addDelegate = new DataPilotGroup.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupsElementData.AddDataPilotGroupInternal()";
            }
        };

        appendDelegate = new DataPilotGroup.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupsElementData.AppendDataPilotGroupInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DataPilotGroupElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

                // Written even when no table:source-field-name was parsed and the field is still
                // null.
                writer.writeAttribute("table:source-field-name", sourceFieldName);
        // The four range attributes are written only when set, so an absent one stays absent on
        // output.
        if (dateStart != null) {
                    writer.writeAttribute("table:date-start", dateStart);
        }
        if (start != null) {
                    writer.writeAttribute("table:start", start);
        }
        if (dateEnd != null) {
                    writer.writeAttribute("table:date-end", dateEnd);
        }
        if (end != null) {
                    writer.writeAttribute("table:end", end);
        }

                // step and grouped-by are always written, step possibly as the formatted NaN
                // default.
                writer.writeAttribute("table:step", LongConverter.formatDouble(step));
                writer.writeAttribute("table:grouped-by", DateGroupingUnit.format(groupedBy));

        // Groups are written in the order they were added, each under the table prefix as
        // data-pilot-group.
        Iterator enumerator = this.groups.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ((DataPilotGroup) enumerator.next()).writeElement("table", writer, "data-pilot-group");
            }
        } finally {
            // Running in finally releases the enumerator even if a child's writeElement throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
