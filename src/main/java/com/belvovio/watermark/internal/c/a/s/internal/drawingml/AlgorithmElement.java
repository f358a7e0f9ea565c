package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout algorithm of a diagram layout node (dgm:alg): its type (composite, conn, cycle,
 * hierChild, hierRoot, pyra, lin, sp, tx or snake), the revision rev (0 by default), its param
 * children as type and value pairs, and an optional extLst.
 */
public class AlgorithmElement extends XmlElementBase {
    private String type;
    private int rev;
    private final List<String[]> params = new ArrayList<String[]>();
    private ExtensionList3 extLst;
    /**
     * Entries 0 and 1 are child elements, 2 and 3 attributes (of alg, and of param for 2 and 4).
     */
    private static final NameTable NAMES = new NameTable("param", "extLst", "type", "rev", "val");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            switch (NAMES.indexOf(readLocalName(reader))) {
                case 2:
                    type = reader.getValue();
                    break;
                case 3:
                    rev = Integer.parseInt(reader.getValue().trim());
                    break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    params.add(readParam(reader));
                    break;
                case 1:
                    extLst = new ExtensionList3(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * Reads a param element's type and val, leaving the reader on its last node.
     */
    private String[] readParam(XmlReader reader) {
        String[] param = new String[2];
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            switch (NAMES.indexOf(readLocalName(reader))) {
                case 2:
                    param[0] = reader.getValue();
                    break;
                case 4:
                    param[1] = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
        if (!reader.isEmptyElement()) {
            // A param has no children; its content is passed over up to its end tag.
            boolean skipped = false;
            while ((skipped && !reader.isEof()) || reader.read()) {
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                    break;
                }
                skipped = false;
                if (reader.getNodeType() == 1) {
                    reader.skip();
                    skipped = true;
                }
            }
        }
        return param;
    }

    public AlgorithmElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AlgorithmElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        rev = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (type != null)
            writer.writeAttributeString("type", type);
        if (rev != 0)
            writer.writeAttributeString("rev", Integer.toString(rev));
        for (String[] param : params) {
            writer.writeStartElement(prefix, "param", null);
            if (param[0] != null)
                writer.writeAttributeString("type", param[0]);
            if (param[1] != null)
                writer.writeAttributeString("val", param[1]);
            writer.writeEndElement();
        }
        if (extLst != null)
            extLst.writeElement(prefix, writer, "extLst");
        writer.writeEndElement();
    }

    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        type = value;
    }

    public final int getRev() {
        return rev;
    }

    /** The parameters as {type, val} pairs, in document order. */
    public final List<String[]> getParams() {
        return params;
    }

    /** The parameters as elements, their types numbered by TypeLookup, in document order. */
    public final List<ParameterElement> getParameters() {
        List<ParameterElement> list = new ArrayList<ParameterElement>(params.size());
        for (String[] param : params) {
            list.add(new ParameterElement(param[0] == null ? 0 : TypeLookup.parse(param[0]), param[1]));
        }
        return list;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
