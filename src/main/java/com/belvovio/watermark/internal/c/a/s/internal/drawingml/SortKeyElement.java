/*
 * Reads and writes a sort key element that holds three attributes: an int mode, a string field and
 * an int order. parseContent reads the attributes first and then skips every child element.
 * writeElement emits the element with those attributes and no children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SortKeyElement extends XmlElementBase {

    public static abstract class SortKeyVariant extends Delegate {
    }
    public static abstract class SortKeyBase extends Delegate {
    }

    /**
     * Holds the int from SelectionSource.parse; initDefaults sets it to 0, and it is always
     * written back through SelectionSource.format.
     */
    private int sortMode;          // SelectionSource
    /**
     * Stays null when the attribute is absent, and writeElement then leaves out table:data-field.
     */
    private String dataField;      // xsd:string
    private int order;             // SortDirection

    /**
     * readAttributes looks these up by qualified name, so indexes 0 to 2 must keep this order to
     * match its switch cases.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "table:sort-mode", "table:data-field", "table:order");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) return;

        boolean skipped = false;
        // after a skip the reader already stands on the next node, so no read is needed
        while ((skipped && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 /*EndElement*/ && StringHelper.equals(reader.getLocalName(),startName))
                break;

            skipped = false;

            if (reader.getNodeType() == 1 /*Element*/)
            {
                // The switch has only a default, so every child element, whatever its name, is
                // skipped together with its subtree.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {

                    default:
                        skipped = true;
                        reader.skip();
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            // Namespace declarations carry the xmlns prefix and are not data attributes.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // An unknown name matches no case and is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case  0: //table:sort-mode
                    sortMode = SelectionSource.parse(reader.getValue());
                    break;

                case  1: //table:data-field
                    dataField = reader.getValue();
                    break;

                case  2: //table:order
                    order = SortDirection.parse(reader.getValue());
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element, so isEmptyElement and the
        // later reads start from the element itself.
        reader.moveToElement();
    }

    public SortKeyElement(XmlReader reader)
    {
        initFromReader(reader);
    }
    public SortKeyElement()
    {
        initEmpty();
    }

    /** {@inheritDoc} */
    @Override
    protected void initDefaults()
    {
        sortMode = 0;
        order = 0;
    }

    /** {@inheritDoc} */
    @Override
    protected void initDelegates()
    {
    }

    /** {@inheritDoc} */
    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String p0, XmlWriter writer, String eName)
    {
        writer.writeStartElement(p0, eName, null);

        // Mode and order are written even at their defaults; only data-field is optional.
        writer.writeAttributeString( "table:sort-mode", SelectionSource.format(sortMode));
        if (dataField != null)
            writer.writeAttributeString( "table:data-field", dataField);
        writer.writeAttributeString( "table:order", SortDirection.format(order));
        writer.writeEndElement();
    }
}
