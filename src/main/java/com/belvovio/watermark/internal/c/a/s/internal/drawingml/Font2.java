/*
 * Holds one font description, made of a typeface name, an optional panose string and two byte
 * codes, read from the attributes of an XML element and written back. Building from a reader goes
 * through initFromReader, whose parse step reads the attributes and then skips every child
 * element. The no-argument constructor goes through initEmpty. writeElement leaves out any
 * attribute that still equals its default, so parsing and then writing can drop attributes that
 * were present in the source but equal to those defaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Font2 extends AnimationElement {
    private String typeface;
    private String panose;
    private byte pitchFamily;
    private byte charset;

    /**
     * One table serves both attribute and child-name lookups; indexOf gives the position, e.g.
     * "charset" is 3, and readAttributes acts on positions 0 to 3.
     */
    private final static NameTable _AttributeNames = new NameTable("typeface", "panose", "pitchFamily", "charset");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean readerIsS = false;
        for (; ; ) {
            // After skipElement the reader may already rest on the following node, so a fresh read
            // happens only when no skip just occurred or isSkipped() reports true; reading
            // unconditionally could pass over a node.
            if (!readerIsS || reader.isSkipped())
                if (!reader.read()) break;
            readerIsS = false;

            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
                return;
            if (reader.getNodeType() != 1) continue;
            switch (_AttributeNames.indexOf(reader.getName())) {
                default: {
                    reader.skipElement();
                    readerIsS = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (_AttributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    typeface = reader.getAttributeValue();
                    break;
                }
                case 1: {
                    panose = reader.getAttributeValue();
                    break;
                }
                case 2: {
                    pitchFamily = LongConverter.parseByte(reader.getAttributeValue());
                    break;
                }
                case 3: {
                    charset = LongConverter.parseByte(reader.getAttributeValue());
                    break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node; parseContent's
        // isEmptyElement check and its first read() rely on being positioned there, which is why
        // attributes are read first.
        reader.moveToElement();
    }

    public Font2(XmlReader reader) {
        initFromReader(reader);
    }

    public Font2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        pitchFamily = (byte) 0;
        charset = (byte) 1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        writer.writeAttributeString("typeface", typeface);
        if (panose != null)
            writer.writeAttributeString("panose", panose);
        if (pitchFamily != (byte) 0)
            writer.writeAttributeString("pitchFamily", LongConverter.formatByte(pitchFamily));
        if (charset != (byte) 1)
            writer.writeAttributeString("charset", LongConverter.formatByte(charset));
        writer.writeEndElement();
    }

    public final String getTypeface() {
        return typeface;
    }

    public final void setTypeface(String value) {
        typeface = value;
    }

    public final String getPanose() {
        return panose;
    }

    public final void setPanose(String value) {
        panose = value;
    }

    public final byte getPitchFamily() {
        return pitchFamily;
    }

    public final void setPitchFamily(byte value) {
        pitchFamily = value;
    }

    public final byte getCharset() {
        return charset;
    }

    public final void setCharset(byte value) {
        charset = value;
    }

    public abstract static class Factory extends Delegate {
        public abstract Font2 create();

        /** The font record the factory makes, as create() gives it. */
        public final Font2 createFont() {
            return create();
        }
    }

    public abstract static class Base extends Delegate {
    }
}
