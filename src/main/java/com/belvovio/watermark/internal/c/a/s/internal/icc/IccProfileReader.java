/*
 * Reads a profile's fixed header and tag directory from a stream, then parses individual tags only
 * when asked for them. load wraps the stream in a TagReader and reads every header field in
 * sequence. It checks the 'acsp' magic value and stores each directory entry wrapped in a
 * ProfileHolder. findTag returns the parsed tag for a signature, parsing it on first request by
 * seeking to its offset and caching it in the holder. load must come before findTag. After close,
 * the reader is gone, so tags not yet parsed can no longer be read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

public class IccProfileReader {

    private IccHeader header = new IccHeader();
    private ArrayList2 tagTable;
    private TagReader reader = null;

    public IccProfileReader() {
        header = new IccHeader();
        tagTable = new ArrayList2();
    }

    public void load(Stream stream) {
        reader = new TagReader(stream);
        readHeader();

    }

    public void close() {
        reader = null;
    }

    /**
     * Fields are read strictly in stream order, so reordering these statements would shift every
     * later value.
     */
    private void readHeader() {
        this.header.size = this.reader.readUInt32();
        this.header.cmmId = this.reader.readUInt32();
        this.header.version = this.reader.readUInt32();
        this.header.deviceClass = TypeUtils.toInt(this.reader.readUInt32(), 10);
        this.header.colorSpace = TypeUtils.toInt(this.reader.readUInt32(), 10);
        this.header.pcs = TypeUtils.toInt(this.reader.readUInt32(), 10);
        this.header.date.year = this.reader.readUInt16();
        this.header.date.month = this.reader.readUInt16();
        this.header.date.day = this.reader.readUInt16();
        this.header.date.hours = this.reader.readUInt16();
        this.header.date.minutes = this.reader.readUInt16();
        this.header.date.seconds = this.reader.readUInt16();
        this.header.magic = this.reader.readUInt32();
        this.header.platform = TypeUtils.toLong(this.reader.readUInt32(), 10);
        this.header.flags = TypeUtils.toLong(this.reader.readUInt32(), 10);
        this.header.manufacturer = this.reader.readUInt32();
        this.header.model = this.reader.readUInt32();
        this.header.attributes = this.reader.readUInt64();
        this.header.renderingIntent = TypeUtils.toInt(this.reader.readUInt32(), 10);
        // Each illuminant component is a fixed-point number with 16 fractional bits. For example,
        // a raw value of 63190 divided by 65536 gives about 0.9642.
        this.header.illuminant.x = TypeUtils.toLong(this.reader.readUInt32(), 10) / 65536f;
        this.header.illuminant.y = TypeUtils.toLong(this.reader.readUInt32(), 10) / 65536f;
        this.header.illuminant.z = TypeUtils.toLong(this.reader.readUInt32(), 10) / 65536f;
        this.header.creator = this.reader.readUInt32();
        this.header.profileId = this.reader.readBytes(16);
        this.header.reserved = this.reader.readBytes(28);
        // 'acsp'
        if (TypeUtils.toLong(Long.valueOf(this.header.magic), 10) != TypeUtils.toLong(Long.valueOf(0x61637370L), 10)) {
            throw new IccException();
        }
        // Clearing keeps a second load from appending tags to those of the previous profile.
        this.tagTable.clear();
        // One TagEntry is reused for every row, and copy() gives each holder its own entry instead
        // of the shared, changing one.
        TagEntry te = new TagEntry();
        // The tag count directly follows the header. Each entry is a signature, an offset and a
        // size, each 32 bits.
        long count = this.reader.readUInt32();
        for (int i = 0; i < TypeUtils.toLong(count, 10); i++) {
            te.tagSignature = TypeUtils.toInt(this.reader.readUInt32(), 10);
            te.offset = this.reader.readUInt32();
            te.size = this.reader.readUInt32();
            this.tagTable.addItem(new ProfileHolder(te.copy()));
        }
    }

    public ProfileTag findTag(int signature) {

        ProfileHolder holder = null;
        // Linear scan; if several entries share a signature, only the first is ever returned. An
        // unknown signature yields null.
        for (ProfileHolder t : (Iterable<ProfileHolder>) (Iterable<?>) this.tagTable) {
            if (t.getTable().tagSignature == signature) {
                holder = t;
                break;
            }
        }
        if (holder == null) {
            return null;
        }

        // A tag is parsed at most once; later lookups return the cached object.
        if (holder.getTransform() == null) {
            readTag(holder);
        }

        return holder.getTransform();
    }

    private void readTag(ProfileHolder holder) {
        this.reader.seek(TypeUtils.toLong(holder.getTable().offset, 10));
        // Peeks the type signature to choose the tag class, then rewinds so parse starts at the
        // signature and can validate it.
        ProfileTag tag = ProfileTag.create(TypeUtils.toInt(this.reader.readUInt32(), 10));

        this.reader.seek(TypeUtils.toLong(holder.getTable().offset, 10));
        tag.parse(this.reader);

        // A2B tags map from the header's colour space to its PCS, and B2A tags the reverse. Other
        // tags, and tags that are not ProfileTransform, get no reference values.
        switch (holder.getTable().tagSignature) {
            // 'A2B0', 'A2B1', 'A2B2'
            case 0x41324230:
            case 0x41324231:
            case 0x41324232:
                if (TypeUtils.isInstance(tag, ProfileTransform.class)) {
                    ProfileTransform pt = (ProfileTransform) tag;
                    pt.setReferenceValues(getHeader().colorSpace, getHeader().pcs);
                }
                break;
            // 'B2A0', 'B2A1', 'B2A2'
            case 0x42324130:
            case 0x42324131:
            case 0x42324132:
                if (TypeUtils.isInstance(tag, ProfileTransform.class)) {
                    ProfileTransform pt = (ProfileTransform) tag;
                    pt.setReferenceValues(getHeader().pcs, getHeader().colorSpace);
                }
                break;
        }
        // Stored in the holder so the next findTag call for this signature skips parsing.
        holder.setTransform(tag);
    }

    public IccHeader getHeader() {
        return this.header;
    }
}
