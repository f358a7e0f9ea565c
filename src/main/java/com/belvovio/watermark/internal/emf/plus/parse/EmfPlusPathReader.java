/*
 * Parses a path record in this order: an id, a point count, a flags short and a kind short, then
 * the points, then one type entry per point, then padding to a four-byte boundary. The flags pick
 * both the point encoding and the width of the per-point type entries. All reads go through the
 * shared reader, so each step relies on the previous one leaving the stream at the right spot.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.thirdparty.rendering.metafiles.internal.constants.PathPointFlags;
import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Entry;
import com.belvovio.watermark.internal.c.a.s.internal.layout.NibblePair;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarRecord;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public class EmfPlusPathReader {
    public static TableHeader readPath(BinaryReader reader) {
        TableHeader node = new TableHeader();
        RenderContext context = new RenderContext();
        // The id is kept on its own RenderContext, which becomes the node's context.
        context.setId(reader.readInt());

        node.setContext(context);
        node.setCount(reader.readInt());
        final short flags = reader.readShort();
        node.setFlags(flags);
        node.setKind(reader.readShort());

        // A positive value of the flags masked by ~0x1a is only logged through Trace. Parsing
        // continues with the same flags.
        if ((flags & ~0x1a) > 0) {
            Trace.writeLine(StringHelper.concatAll("Damage EmfPlusPath flags = ",
                    EnumBase.getName(PathPointFlags.class, flags)));
        }

        // Each point takes at least 3 bytes (a 2-byte relative point and a 1-byte type), so the
        // count is bounded by the remaining data
        if (node.getCount() < 0 || (long) node.getCount() * 3
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException(StringHelper.concatAll("Invalid EmfPlusPath point count = ",
                    String.valueOf(node.getCount())));
        }

        // The point data layout depends on the path flags
        ArrayUtil items = null;
        // Bit 0x800 is checked first, so if both 0x800 and 0x4000 are set, the points are read as
        // relative points.
        if ((flags & 0x800) > 0) {
            items = ArrayUtil.wrap(RelativePointReader.readRelativePoints(node.getCount(), reader));
        }
        else if ((flags & 0x4000) > 0) {
            items = ArrayUtil.wrap(CompressedPointReader.readCompressedPoints(node.getCount(), reader));
        }
        else {
            // With neither bit set, each point is two floats, and readPointArray applies its own
            // eight-bytes-per-point bound.
            items = ArrayUtil.wrap(EmfPlusPointReader.readPointArray(node.getCount(), reader));
        }

        node.setOwner(items);

        Entry[] values;
        // Bit 0x1000 selects four-byte entries read as uint32 into ScalarRecord. Otherwise each
        // entry is a single byte packed into a NibblePair. Both pass their raw value through
        // extractBits with 6.
        if ((flags & 0x1000) > 0) {
            values = new ScalarRecord[node.getCount()];
            // The entry arrays are sized by the point count, so a count of zero yields an empty
            // array and reads nothing.
            for (int i = 0; i < values.length; i++) {
                ScalarRecord oPair = new ScalarRecord();
                oPair.setValue(TypeUtils.extractBits(reader.readUInt32(), 6));
                values[i] = oPair;
            }
        }
        else {
            values = new NibblePair[node.getCount()];
            for (int i = 0; i < values.length; i++) {
                NibblePair kPair = new NibblePair();
                kPair.setPacked(
                        TypeUtils.extractBits(reader.readByte(), 6)
                );
                values[i] = kPair;
            }
        }

        node.setItems(values);

        // Padding
        int unread = 4 - (int) reader.getStream().getPosition() & 3;
        if (unread > 0) {
            node.setPadding(reader.readBytes(unread));
        }

        return node;
    }

}
