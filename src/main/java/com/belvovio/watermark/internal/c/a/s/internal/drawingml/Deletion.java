/*
 * Reads and writes a deletion element with seven attributes (type, position, table, span, id,
 * acceptance state and rejecting change id) and up to four child elements, each kept in its own
 * field. One name table serves both lookups. parseContent matches child local names against
 * indexes 0 to 3, and parseAttributes matches qualified attribute names against indexes 4 to 10.
 * writeElement emits the attributes, leaving out some that equal their defaults. It then writes
 * change-info and whichever of dependencies, deletions and cut-offs are non-null, always in that
 * order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Type: CT_DeletionElementData   (part: odf-table)
/// </summary>
public class Deletion extends XmlElementBase {
    /**
     * Code from ScopeType.parse. It is written back through ScopeType.format every time.
     */
    private int type;

    /**
     * initDefaults sets no value, so it stays at Java's 0 unless table:position is read. It is
     * always written.
     */
    private int position;

    /**
     * 0 means absent: writeElement leaves table:table out when this is 0.
     */
    private int table;

    /**
     * Like table, left out of the output when 0.
     */
    private int multiDeletionSpanned;

    private String id;

    private int acceptanceState;
    /**
     * Computed once when the class is initialised from the text pending. It serves as the default
     * state and as the value writeElement leaves out.
     */
    public static final int PENDING_STATE = AcceptanceState.parse("pending");

    private String rejectingChangeId;

    /**
     * writeElement calls this without a null check, so it must be set before writing.
     * initEmptyState creates an empty one for the no-argument constructor.
     */
    private ChangeInfoElement changeInfo;

    /**
     * Optional child. It stays null unless parsed and is written only when non-null.
     */
    private Dependencies dependencies;

    private Deletions deletions;

    private CutOffs cutOffs;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes, because on an attribute getName yields the attribute's
        // name.
        String startName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // The skip flag re-examines the node left by skipNode instead of letting hasNextNode move
        // past it.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // Indexes 0 to 3 are the child names. A repeated child replaces the earlier
                // object, so only the last of each kind is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: { // change-info
                        changeInfo = new ChangeInfoElement(reader);
                        break;
                    }
                    case 1: { //CT_DependenciesElementData dependencies
                        dependencies = new Dependencies(reader);
                        break;
                    }
                    case 2: { //CT_DeletionsElementData deletions
                        deletions = new Deletions(reader);
                        break;
                    }
                    case 3: { //CT_CutOffsElementData cut-offs
                        cutOffs = new CutOffs(reader);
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

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) //$NON-NLS-1$
            {
                continue;
            }
            // Example: table:position="3" resolves to index 5, and LongConverter.parseInt stores
            // 3. Indexes 0 to 3 have no case here, so an attribute named like a child is ignored,
            // as is any unlisted one.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 4: { // table:type
                    type
                            = ScopeType.parse(reader.getValue());
                    break;
                }
                case 5: { // table:position
                    position
                            = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 6: { // table:table
                    table
                            = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 7: { // table:multi-deletion-spanned
                    multiDeletionSpanned
                            = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 8: { //string
                    id
                            = reader.getValue();
                    break;
                }
                case 9: { // table:acceptance-state
                    acceptanceState
                            = AcceptanceState.parse(reader.getValue());
                    break;
                }
                case 10: { //string
                    rejectingChangeId
                            = reader.getValue();
                    break;
                }
            }
        }
        // Closes attribute handling before parseContent checks for an empty element.
        reader.endAttributes();
    }

    // child element names first, then attribute names
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "change-info",                        //$NON-NLS-1$
            "dependencies",                       //$NON-NLS-1$
            "deletions",                          //$NON-NLS-1$
            "cut-offs",                           //$NON-NLS-1$
            "table:type",                         //$NON-NLS-1$
            "table:position",                     //$NON-NLS-1$
            "table:table",                        //$NON-NLS-1$
            "table:multi-deletion-spanned",       //$NON-NLS-1$
            "table:id",                           //$NON-NLS-1$
            "table:acceptance-state",             //$NON-NLS-1$
            "table:rejecting-change-id"           //$NON-NLS-1$
    );

    public Deletion(XmlReader reader) {
        initFromReader(reader);
    }

    public Deletion() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // acceptanceState starts as pending, which writeElement omits, so a deletion read without
        // that attribute is written back without it.
        type = 0;
        table = 0;
        multiDeletionSpanned = 0;
        acceptanceState = PENDING_STATE;
    }

    /**
     * One add/set delegate pair for each optional child type, filled in by initDelegates.
     */
    private Dependencies.AddDelegate addDependenciesDelegate;
    private Dependencies.AppendDelegate setDependenciesDelegate;

    private Deletions.AddDelegate addDeletionsDelegate;
    private Deletions.AppendDelegate setDeletionsDelegate;

    private CutOffs.AddDelegate addCutOffsDelegate;
    private CutOffs.AppendDelegate setCutOffsDelegate;

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId, returning a fixed identifier string for the
        // add or set operation on its child type.
        addDependenciesDelegate = new Dependencies.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.AddDependenciesInternal()";
            }
        };
        setDependenciesDelegate = new Dependencies.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.SetDependenciesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DependenciesElementData)";
            }
        };
        addDeletionsDelegate = new Deletions.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.AddDeletionsInternal()";
            }
        };
        setDeletionsDelegate = new Deletions.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.SetDeletionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionsElementData)";
            }
        };
        addCutOffsDelegate = new CutOffs.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.AddCutOffsInternal()";
            }
        };
        setCutOffsDelegate = new CutOffs.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DeletionElementData.SetCutOffsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CutOffsElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives the always-written change-info child a value when the element is built without a
        // reader.
        changeInfo = new ChangeInfoElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

                // type, position and id are always written, even if never parsed. table and
                // multi-deletion-spanned are left out when 0; for example, table=2 is written but
                // table=0 is not.
                writer.writeAttribute("table:type", ScopeType.format(type));
                writer.writeAttribute("table:position", LongConverter.format(position));
        if (table != 0) {
                    writer.writeAttribute("table:table", LongConverter.format(table));
        }
        if (multiDeletionSpanned != 0) {
                    writer.writeAttribute("table:multi-deletion-spanned", LongConverter.format(multiDeletionSpanned));
        }
        writer.writeAttribute("table:id", id);
        // Pending is the default, so only a different state is written out.
        if (acceptanceState != PENDING_STATE) {
                    writer.writeAttribute("table:acceptance-state", AcceptanceState.format(acceptanceState));
        }
        if (null != rejectingChangeId) {
                    writer.writeAttribute("table:rejecting-change-id", rejectingChangeId);
        }

        {
            // Written under the office prefix. The other three children use table.
            changeInfo.writeElement("office", writer, "change-info");
        }
        // The remaining children are written only when present, after change-info.
        if (null != dependencies) {
            dependencies.writeElement("table", writer, "dependencies");
        }

        if (null != deletions) {
            deletions.writeElement("table", writer, "deletions");
        }
        if (null != cutOffs) {
            cutOffs.writeElement("table", writer, "cut-offs");
        }
        writer.writeEndElement();
    }

}
