package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Reverse Animate Build
 */
public class ReverseBuild extends AnimationElement {

    // Reverse Animate Build
    private String build;

    private boolean reverse;

    /**
     * Only attributes carry data here; child elements are skipped.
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
                switch (attributeNames.indexOf(reader.getName())) {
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
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {// "bld"
                    this.build = reader.getAttributeValue();
                    break;
                }
                case 1: {// "rev"
                    // When rev is absent the default false is kept.
                    this.reverse = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                }
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the <see cref='ReverseBuild'/> with data reader.
     */
    public ReverseBuild(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='ReverseBuild'/> with empty data.
     */
    public ReverseBuild() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        // These defaults match what writeElement leaves out.
        this.build = "allAtOnce";
        this.reverse = false;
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
        // bld is omitted when it equals the default allAtOnce.
        if (!"allAtOnce".equals(build)) {
            writer.writeAttribute("bld", build);
        }
        // rev is written only when true, so its value always comes out as "1".
        if (reverse) {
            writer.writeAttribute("rev", reverse ? "1" : "0");
        }
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable("bld", "rev");
}
