/*
 * Keeps three byte-coded attributes, type, w and len, each parsed by its own converter. The value
 * -1 marks each one as absent. parseAttributes fills them, and parseContent skips every child
 * element. writeElement emits only the attributes whose fields are not -1, turning each back to
 * text with the converter that parsed it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ShapeDimensions extends XmlElementBase {
    /**
     * -1 when no type attribute was read; otherwise the code from LineEndType.parse.
     */
    private byte type;

    public final byte getType() {
        return this.type;
    }

    public final void setType(byte value) {
        this.type = value;
    }

    public abstract static class TypeBase extends Delegate {
    }

    /**
     * A delegate type whose implementations produce a new ShapeDimensions from createInstance.
     */
    public abstract static class TypeFactory extends Delegate {
        public abstract ShapeDimensions createInstance();
    }

    /**
     * -1 when absent; parsed by SizeType and written back with SizeType.toName.
     */
    private byte width;

    public final byte getWidth() {
        return this.width;
    }

    public final void setWidth(byte value) {
        this.width = value;
    }

    /**
     * Parsed by SizeConverter.parseSize rather than SizeType, and written back with
     * SizeConverter.formatSize. -1 when absent.
     */
    private byte length;

    public final byte getLength() {
        return this.length;
    }

    public final void setLength(byte value) {
        this.length = value;
    }

    /**
     * The -1 values are the markers writeElement checks, so attributes missing on read stay
     * missing on write.
     */
    @Override
    protected void initDefaults() {
        this.type = -1;
        this.width = -1;
        this.length = -1;
    }

    @Override
    protected void initDelegates() {

    }

    /**
     * Indexes 0, 1 and 2 map to type, width and length in parseAttributes. No child element is
     * kept, so in the child loop every name reaches the skip branch.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap("type", "w", "len");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they never reach the attribute switch.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    setType(LineEndType.parse(reader.getValue()));
                    break;
                }
                case 1: {
                    setWidth(SizeType.parse(reader.getValue()));
                    break;
                }
                case 2: {
                    setLength(SizeConverter.parseSize(reader.getValue()));
                    break;
                }
            }
        }
        // Returns the reader to the element node so the empty-element test in parseContent reads
        // the element itself.
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
            needNext = false;
            if (reader.getNodeType() == 1) {

                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }
        }
    }

    public ShapeDimensions(XmlReader reader) {
        initFromReader(reader);
    }

    public ShapeDimensions() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);
        // Each attribute is left out while its field holds -1. The (byte) cast makes the
        // comparison match the field's type.
        if (this.getType() != (byte) -1)
            writer.writeAttribute("type", LineEndType.toName(this.getType()));

        if (this.getWidth() != (byte) -1)
            writer.writeAttribute("w", SizeType.toName(this.getWidth()));

        if (this.getLength() != (byte) -1)
            writer.writeAttribute("len", SizeConverter.formatSize(this.getLength()));

        writer.writeEndElement();
    }

}
