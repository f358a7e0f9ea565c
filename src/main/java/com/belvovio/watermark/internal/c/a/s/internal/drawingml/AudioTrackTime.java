/*
 * Holds a track number and a time for one track-time element, both carried as attributes.
 * readAttributes fills track and time, parseContent skips every child element, and writeElement
 * always writes track but writes time only when its low 32 bits are non-zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class AudioTrackTime extends XmlElementBase {
    private byte track;
    private long time;
    /**
     * Attribute names: index 0 is track and 1 is time. parseContent also looks child names up
     * here, but its switch has only a default branch.
     */
    private static final NameTable attrNames = new NameTable("track", "time");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean calculatedType = false;

        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return; //no children
        }

        // a skip already moved the reader on; stop at the matching end element
        while ((calculatedType && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            calculatedType = false;
            if (((reader.getNodeType() == 1) ? 1 : 0) != 0) {
                // Every child element reaches the default branch and is skipped, whatever indexOf
                // returns.
                switch (attrNames.indexOf(reader.getName())) {
                    default:
                        reader.skip(); //skip unknown element
                        calculatedType = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Attributes with the xmlns prefix are namespace declarations and are passed over. Unknown
        // attributes match no case and are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attrNames.indexOf(readLocalName(reader))) {
                case 0:
                    track = LongConverter.toByte(reader.getValue());
                    break;
                case 1:
                    // The mask keeps only the low 32 bits, so the stored time lies in 0 to
                    // 4294967295, read as an unsigned value.
                    time = (LongConverter.toUInt32(reader.getValue())) & 0xffffffffL;
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so parseContent can test
        // isEmptyElement and read children.
        reader.moveToElement();
    }

    public AudioTrackTime(XmlReader reader) {
        initFromReader(reader);
    }


    public AudioTrackTime() {
        initNew();
    }

    @Override
    protected void initDefaults() {
        // track is not set here and keeps the Java default of 0.
        time = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPref, XmlWriter writer, String nodeName) {
        writer.writeStartElement(nsPref, nodeName, null);
        writer.writeAttributeString("track", LongConverter.fromByte(track));
        // Only the low 32 bits are tested, so a value of 0x100000000 given through setTime counts
        // as zero and time is omitted.
        if ((time & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("time", LongConverter.fromUInt32(time));
        }
        writer.writeEndElement();
    }

    public final byte getTrack() {
        return track;
    }

    public final void setTrack(byte value) {
        this.track = value;
    }

    public final long getTime() {
        return time;
    }

    /**
     * Accepts any long; nothing here limits it to the unsigned 32-bit range that parsing produces.
     */
    public final void setTime(long value) {
        this.time = value;
    }
}
