/*
 * Holds one integer carried in an element's val attribute, converting it with ChecksumCalculator
 * on both read and write. Unlike the neighbouring value elements, its writeElement always emits
 * val, even for the default 0. Child elements are skipped while reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class IntVal extends XmlElementBase
{
    private int value;

    private static final NameTable attrNames
            = new NameTable(
            "val"
    );

    public final int getVal()
    {
        return value;
    }

    public final void setVal(int value)
    {
        this.value = value;
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before readAttributes walks the attributes, so the loop has this element's name
        // as the end tag to stop at.
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        // Set only after skipElement; while it is set, the loop checks for end of file instead of
        // calling hasMoreNodes.
        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                switch (attrNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // The default namespace declaration is ignored, and any attribute other than val falls
            // to the empty default branch.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (attrNames.indexOf(readLocalName(reader)))
            {
                case Names.VAL:
                    // The attribute text is turned into the int by ChecksumCalculator.parseValue;
                    // writeElement uses formatValue for the reverse.
                    value = ChecksumCalculator.parseValue(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public IntVal(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public IntVal()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Zero is the default, yet it is still written out, so a new instance produces val for 0.
        value = 0;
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
    public void writeElement(String rootNS, XmlWriter writer, String name)
    {
        writer.writeStartElement(rootNS, name, null);

        // There is no default test here: val is written unconditionally, so, for example, value 0
        // is emitted as formatValue(0).
        writer.writeAttributeString("val", ChecksumCalculator.formatValue(value));

        writer.writeEndElement();
    }

    // indexes into attrNames
    private static abstract class Names
    {
        public static final int VAL = 0;

        private Names()
        {

        }
    }

    public static abstract class Setter extends Delegate
    {
    }

    public static abstract class Factory extends Delegate
    {
        public abstract IntVal create();
    }
}
