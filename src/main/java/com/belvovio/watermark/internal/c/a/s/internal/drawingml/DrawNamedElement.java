/*
 * Reads and writes a small named drawing element: three attributes for name, protection and
 * display mode, plus optional title and desc text children. parseContent reads the attributes
 * through parseAttributes, then collects title and desc and skips every other child. writeElement
 * emits only values that differ from the defaults set in initDefaults. LayerSetElement builds one
 * of these for each layer child it reads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DrawNamedElement extends AnimationElement {
    private String name;
    private boolean protectedFlag;
    private int display;
    private String title;
    private String desc;
    /**
     * Display code for "always", used both as the default and as the value writeElement leaves
     * out; for example draw:display="always" in the input is not written back.
     */
    public static final int DEFAULT_DISPLAY = DisplayMode.parseDisplayMode("always");
    /**
     * Indices 0 and 1 are child local names, and 2 to 4 are qualified attribute names; the switch
     * cases depend on this order.
     */
    private static final NameTable attributeNames = new NameTable("title", "desc", "draw:name", "draw:protected", "draw:display");


    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        this.parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean returnFrame = false;
        // after skipNode() the reader already stands on the next node, so it is only read on when at its end
        while (returnFrame && !reader.isAtNodeEnd() || reader.readNext()) {

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), rootName)) {
                return;
            }

            returnFrame = false;
            if (reader.getNodeType() == 1) {
                // Matched on the local name, so a child named "svg:title" reaches case 0.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The first value and any further pieces are joined until a type-15 node
                        // is reached.
                        this.title = reader.readValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.readNext();
                                this.title = StringHelper.concat(this.title, reader.readValue());
                            }
                        }
                        break;
                    case 1:
                        this.desc = reader.readValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.readNext();
                                this.desc = StringHelper.concat(this.desc, reader.readValue());
                            }
                        }
                        break;
                    default:
                        // Other children are skipped and are not kept for writing.
                        reader.skipNode();
                        returnFrame = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                    this.name = reader.getAttributeValue();
                    break;
                case 3:
                    // Parsed by LongConverter.parseBoolean, unlike the byte-valued helper that
                    // DrawLineElement uses for its flag.
                    this.protectedFlag = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    this.display = DisplayMode.parseDisplayMode(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    public DrawNamedElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawNamedElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        this.protectedFlag = false;
        // display starts at DEFAULT_DISPLAY, so an element without draw:display writes none.
        this.display = DEFAULT_DISPLAY;
    }


    @Override
    protected void initDelegates() {
    }


    @Override
    protected void initEmptyState() {
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(name, elementLocalName, null); {
            if (this.name != null) {
                writer.writeAttributeString("draw:name", this.name);
            }
            // Written only when true, so draw:protected="false" in the input is dropped and the
            // ternary always gives "true".
            if (this.protectedFlag) {
                writer.writeAttributeString("draw:protected", this.protectedFlag ? "true" : "false");
            }
            if (this.display != DEFAULT_DISPLAY) {
                writer.writeAttributeString("draw:display", DisplayMode.formatDisplayMode(this.display));
            }
            if (this.title != null) {
                writeTextElement("svg", writer, "title", this.title, false);
            }
            if (this.desc != null) {
                writeTextElement("svg", writer, "desc", this.desc, false);
            }
        }
        writer.writeEndElement();
    }

    /**
     * Delegate subclasses with no members of their own; LayerSetElement creates anonymous versions
     * of them that only report an identifier.
     */
    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }
}
