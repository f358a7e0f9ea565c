/*
 * Reads and writes a diagram-reference element whose only content is four relationship-id
 * attributes: data model, layout, quick style and colors. Parsing runs from parseContent into
 * readAttributes, which fills the four string fields by matching each attribute's qualified name
 * against ATTRIBUTE_NAMES, while child elements are skipped. writeElement emits the same four
 * attributes under the r prefix inside the dgm namespace, so ids read in are carried back out
 * unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DiagramReferences extends AnimationElement {
    /**
     * The four id fields stay null until an attribute or setter fills them, because initDefaults
     * gives them no value.
     */
    private String dataRel;
    private String layoutRel;
    private String quickStyleRel;
    private String colorsRel;


    @Override
    protected void parseContent(XmlReader reader) {
        // Remembers the element's own local name so the loop stops on the node of type 15 carrying
        // that name rather than running on into the parent's content.
        String startName = reader.getLocalName();

        // Attributes are read before the emptiness check, so a self-closing element still yields
        // its ids.
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // skipRead marks that skipElement has already moved the reader forward, so the next pass
        // tests the new position without another advance.
        boolean skipRead = false;
        while ((skipRead && !reader.isEndOfElement()) || reader.isStartElement())
        {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
                break;
            skipRead = false;

            if (reader.getNodeType() != 1)
                continue;

            // No names have a case here, so every child element of node type 1 falls to default
            // and is skipped whole.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                default:
                    {
                        reader.skipElement();
                        skipRead = true;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are passed over so they are never taken for an id.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // Lookup uses the qualified name with its prefix: an attribute written as r:lo gives
            // index 1 and sets layoutRel, while a name outside the table matches no case and is
            // dropped.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 0:
                    dataRel = reader.getAttributeValue();
                    break;
                case 1:
                    layoutRel = reader.getAttributeValue();
                    break;
                case 2:
                    quickStyleRel = reader.getAttributeValue();
                    break;
                case 3:
                    colorsRel = reader.getAttributeValue();
                    break;
            }
        }

        reader.finishAttributes();
    }
    public DiagramReferences(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public DiagramReferences() {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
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
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The element always goes out with the dgm prefix in the diagram namespace; the caller
        // chooses only the local name.
        writer.writeStartElement("dgm", name, "http://schemas.openxmlformats.org/drawingml/2006/diagram");

        // Declares the r prefix only when no enclosing element has bound it, so nested output does
        // not repeat the declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // The ids are written in fixed order dm, lo, qs, cs, with no null check before each write.
        writer.writeAttributeString("r:dm", dataRel);
        writer.writeAttributeString("r:lo", layoutRel);
        writer.writeAttributeString("r:qs", quickStyleRel);
        writer.writeAttributeString("r:cs", colorsRel);


        writer.writeEndElement();
    }

    /**
     * Attribute Dm (Data Model Relationship ID)
     */
    public final String getDataRel() {
        return dataRel;
    }

    public final void setDataRel(String value) {
        dataRel = value;
    }

    /**
     * Attribute Lo (Layout Relationship ID)
     */
    public final String getLayoutRel() {
        return layoutRel;
    }

    public final void setLayoutRel(String value) {
        layoutRel = value;
    }

    /**
     * Attribute Qs (Quick Style Relationship ID)
     */
    public final String getQuickStyleRel() {
        return quickStyleRel;
    }

    public final void setQuickStyleRel(String value) {
        quickStyleRel = value;
    }

    /**
     * Attribute Cs (Colors Style Relationship ID)
     */
    public final String getColorsRel() {
        return colorsRel;
    }

    public final void setColorsRel(String value) {
        colorsRel = value;
    }


    /**
     * A Delegate-based hook whose create returns a DiagramReferences; no implementation is given
     * in this class.
     */
    public static abstract class Factory extends Delegate
    {
        public abstract DiagramReferences create();
    }

    private static final NameTable ATTRIBUTE_NAMES;


    static {
        // Index order matters: readAttributes maps 0 to dataRel, 1 to layoutRel, 2 to
        // quickStyleRel and 3 to colorsRel, so reordering these names moves values into the wrong
        // fields.
        ATTRIBUTE_NAMES = new NameTable("r:dm", "r:lo", "r:qs", "r:cs");
    }
}
