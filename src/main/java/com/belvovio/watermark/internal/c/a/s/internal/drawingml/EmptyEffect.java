/*
 * Stands for an element whose attributes and children are all ignored. Reading consumes the
 * element and drops any child it contains. Writing produces an empty start/end pair under the
 * given prefix and local name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmptyEffect extends XmlElementBase
{


    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    /**
     * Holds only an empty name. The child loop uses it just to reach the default branch, so every
     * child gets skipped.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap((String[])new String[] {""});

    /**
     * Reads no attributes, so the reader is left on the element node for the isEmptyElement check.
     */
    private void parseAttributes(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        // A self-closing element has no closing node to search for, so parsing ends at once.
        if (reader.isEmptyElement())  return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read()) && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false))
        {
            // Reset each pass so a fresh read resumes after the node that follows a skip.
            needNext = false;
            if (reader.getNodeType() == 1)
            {

                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    default:
                    {
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }


        }

    }

    public EmptyEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public EmptyEffect() {
        initEmpty();
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {

        // Nothing is written between start and end, so the output element is always empty.
        writer.writeStartElement(prefix, localName, null);

        writer.writeEndElement();
    }


}
