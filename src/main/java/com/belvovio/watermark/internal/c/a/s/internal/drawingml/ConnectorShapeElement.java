/*
 * Holds a slide connector as four child parts and carries them from an XmlReader to an XmlWriter.
 * parseContent walks the children of the start element and builds nvCxnSpPr, spPr, style and
 * extLst by local name, keeping the last of each and skipping any other child. writeElement emits
 * the parts in that fixed order under the p prefix and leaves out a missing style or extLst. A
 * style can also be added once through the delegate from getStyleAdder, which fails when one is
 * already present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Connector of a slide (p:cxnSp): non-visual properties, shape properties, an optional style and
 * an optional extLst.
 */
public class ConnectorShapeElement extends XmlElementBase
{
    private NvCxnSpPrElement nonVisualProps;
    private ShapeProperties shapeProps;
    private ShapeStyleRefs style;
    private ExtensionListModify extLst;
    /**
     * Set only by initDelegates. It routes creation to addStyle on this instance.
     */
    private ShapeStyleRefs.Factory styleAdder;
    /**
     * Child element names.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "nvCxnSpPr", "spPr", "style", "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The loop stops at the first end element (node type 15) that bears this name.
        String startName = reader.getLocalName();
        // An empty element has no children and no end tag, so every part keeps the value it had
        // before parsing.
        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already sits on the next node, so read() is not called
        // again for it.
        boolean skip = false;
        // The loop also ends when read() returns false at end of input, and any part not yet seen
        // stays as it was.
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                // The case number is the name's position in CHILD_NAMES, so "spPr" gives case 1.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    // A repeated child replaces the earlier one, so only the last of each name is
                    // kept.
                    case 0:
                        nonVisualProps = new NvCxnSpPrElement(reader);
                        continue;
                    case 1:
                        shapeProps = new ShapeProperties(reader);
                        continue;
                    case 2:
                        style = new ShapeStyleRefs(reader);
                        continue;
                    case 3:
                        extLst = new ExtensionListModify(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    public ConnectorShapeElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ConnectorShapeElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        styleAdder = new ShapeStyleRefs.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "p_CT_Connector.AddStyle";
            }

            @Override
            public ShapeStyleRefs create()
            {
                // Going through addStyle makes the one-style rule hold for delegate callers too.
                return ConnectorShapeElement.this.addStyle();
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // Only the two parts that writeElement uses unchecked are created. style and extLst stay
        // null and are not written.
        nonVisualProps = new NvCxnSpPrElement();
        shapeProps = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // nvCxnSpPr and spPr are required; initEmptyState supplies them for an empty connector.
        nonVisualProps.writeElement("p", writer, "nvCxnSpPr");
        shapeProps.writeElement("p", writer, "spPr");
        // The prefix argument applies only to this element, and the children always use "p".
        if (style != null) style.writeElement("p", writer, "style");
        if (extLst != null) extLst.writeElement("p", writer, "extLst");
        writer.writeEndElement();
    }

    private ShapeStyleRefs addStyle()
    {
        // This fails whether the existing style was parsed or added earlier. Otherwise the new
        // empty style becomes this connector's style and is returned to be filled.
        if (style != null) throw new BaseException("Only one <style> element can be added.");
        style = new ShapeStyleRefs();
        return style;
    }

    public ShapeStyleRefs.Factory getStyleAdder()
    {
        return styleAdder;
    }

    public NvCxnSpPrElement getNonVisualProps()
    {
        return nonVisualProps;
    }

    public ShapeProperties getShapeProps()
    {
        return shapeProps;
    }

    public ShapeStyleRefs getStyle()
    {
        return style;
    }

    public ExtensionListData getExtLst()
    {
        return extLst;
    }
}
