package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Element holding an effect container.
 */
public class ContinueElement extends AnimationElement {

    private EffectContainer continueElement;

    /**
     * Reads the cont child into continueElement; a second cont replaces the first. Other children
     * are skipped.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
        while (textTagProcceded && !reader.isEof() || reader.hasNext()) {
            textTagProcceded = false;
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
                break;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {// "cont"
                        continueElement = new EffectContainer(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        textTagProcceded = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    /**
     * Initializes a new instance of the <see cref='ContinueElement'/> with data reader.
     */
    public ContinueElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='ContinueElement'/> with empty data.
     */
    public ContinueElement() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
    }

    /**
     * Initializes object with callback delegates.
     */
    @Override
    protected void initDelegates() {
    }

    /**
     * Initializes empty object.
     */
    @Override
    protected void initEmptyState() {
        // An element built empty still gets a container, so writeElement has one to write.
        this.continueElement = new EffectContainer();
    }

    /**
     * Writes element to <paramref name="writer"/>.
     *
     * @param prefix Writer namespace prefix.
     * @param writer Output XML writer.
     * @param name   Name of element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // cont is always written, so continueElement has to be set before writing.
        continueElement.writeElement("a", writer, "cont");
        writer.writeEndElement();
    }

    /**
     * Holds the child name cont that parseContent looks up.
     */
    private static final NameTable attributeNames = new NameTable("cont");
}
