/*
 * Reads a smartTag element into an ElementNode pushed on the context's node stack. The node is
 * filled from the smartTag's own attributes and from the attr entries under smartTagPr. Every
 * other child is read through ElementDispatcher while the node is still on the stack, and the node
 * is closed with endNode(27) after the last child.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringUtil;

final class SmartTagReader
{
    /**
     * Positions here drive the switches. element and uri are attributes of the smartTag,
     * smartTagPr is its property child, and attr is a property entry with uri, name and val as its
     * attributes. uri at index 1 serves both levels.
     */
    private static final AttributeNameIndex SMART_TAG_NAMES = new AttributeNameIndex(
            "element", "uri",
            "smartTagPr",
            "attr", "name", "val");

    static void readSmartTag(WordWriterContext context) throws Exception
    {
        ElementNode smartTagNode = new ElementNode(context.getDocument());
        // The node is pushed first so that content read by ElementDispatcher below is added under
        // it.
        context.pushNode(smartTagNode);

        XmlReader reader;
        for (reader = context.getReader(); reader.hasNextAttribute(); )
        {
            switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    smartTagNode.setElement(reader.getValue());
                    break;
                case 1:
                    smartTagNode.setUri(reader.getValue());
                    break;
            }
        }

        for (reader.moveToChildren(); reader.readNextChild("smartTag"); )
        {
            switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
            {
                case 2:
                    // The property loop reuses the same reader object, bounded by the smartTagPr
                    // name.
                    for (XmlReader propertiesReader = reader; propertiesReader.readNextChild("smartTagPr"); )
                    {
                        switch (SMART_TAG_NAMES.indexOf(propertiesReader.getLocalName()))
                        {
                            case 3:
                            {
                                String name = "";
                                String uri = "";
                                String value = "";

                                for (XmlReader eReader = propertiesReader; eReader.hasNextAttribute(); )
                                {
                                    switch (SMART_TAG_NAMES.indexOf(eReader.getLocalName()))
                                    {
                                        case 1:
                                            uri = eReader.getValue();
                                            break;
                                        case 4:
                                            name = eReader.getValue();
                                            break;
                                        case 5:
                                            value = eReader.getValue();
                                            break;
                                    }
                                }
                                // Entries without a name are dropped, and a missing uri or val
                                // stays an empty string. For example, an attr with only name=x
                                // adds an attribute whose uri and value are empty.
                                if (StringUtil.hasValue(name))
                                {
                                    smartTagNode.getAttributes().add(new SmartTagAttribute(name, uri, value));
                                }
                                break;
                            }
                            default:
                                propertiesReader.skipElement();
                                break;
                        }
                    }

                    break;
                default:
                    // Any child other than smartTagPr is read through ElementDispatcher into the
                    // pushed node.
                    ElementDispatcher.readElement(context);
                    break;
            }
        }

        context.endNode(27);
    }
}
