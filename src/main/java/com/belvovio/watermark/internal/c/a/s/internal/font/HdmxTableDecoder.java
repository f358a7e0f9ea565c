/*
 * Rebuilds a horizontal device metrics table from a compact form. The header and each record's
 * pixel size and maximum width are copied as bytes. Every glyph width is predicted from the hmtx
 * advance width and then corrected by a signed delta taken from a bit stream. A ByteReader walks
 * the header and records, and a BitReader then takes over at its position in the same array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.runtime.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

class HdmxTableDecoder {

    static {
        ObjectFactory.register(DeviceRecord.class, new ObjectFactory() {
            public DeviceRecord copy() {
                return new DeviceRecord();
            }

            @Override
            public Object newInstance() {
                return copy();
            }
        });
    }

    public static byte[] decode(HmtxTable hmtx, byte[] data, int numGlyphs, int size) {
        int i;

        // Read table header
        ByteReader reader = new ByteReader(data);
        // The eight header bytes are later copied into the output unchanged; only the record count
        // is kept from them.
        reader.readUShort();
        int numRecords = reader.readUShort();
        reader.readOffset();

        // Read device records
        DeviceRecord[] deviceRecords = (DeviceRecord[]) (DeviceRecord[]) ArrayUtil.castArray(ArrayUtil.createArray(TypeUtils.toType(DeviceRecord.class), TypeUtils.truncate(Integer.valueOf(numRecords), 8)));
        for (i = 0; i < TypeUtils.castToInt(numRecords, 8); i++) {
            deviceRecords[i] = new DeviceRecord();
            deviceRecords[i].pixelSize = reader.readByte();
            deviceRecords[i].maximumWidth = reader.readByte();
        }
        BitReader bReader = new BitReader(data, true);
        bReader.setPosition(reader.getPosition());

        // Should align size to 4
        int deviceRecordSize = TypeUtils.castToInt(numGlyphs, 8) + 2 + 4 - 1 & ~3;
        byte[] rs = new byte[8 + deviceRecords.length * deviceRecordSize];
        for (i = 0; i < 8; i++) {
            rs[i] = data[i];
        }
        for (DeviceRecord rec : deviceRecords) {
            rs[i++] = rec.pixelSize;
            rs[i++] = rec.maximumWidth;
            for (int g = 0; g < TypeUtils.castToInt(numGlyphs, 8); g++) {
                // Scales the advance to the record's pixel size in 1/64 pixel, with the division
                // by size rounded: pixelSize 12, advance 1000 and size 2048 give
                // (768000+1024)/2048 = 375.5, and (375.5+32)/64 is about 6.37 before
                // TypeUtils.toInt and the delta are applied.
                double scale = (64.0 * TypeUtils.castToInt(rec.pixelSize, 6) * TypeUtils.castToInt(hmtx.getAdvanceWidth(g), 8) + TypeUtils.castToInt(size, 8) / 2.0) / TypeUtils.castToInt(size, 8);
                rs[g + i] = (byte) (TypeUtils.toInt((scale + 32.0) / 64.0, 14) + readDelta(bReader));
            }
            // At this point i has only moved past the two record bytes, so this skips the widths
            // and padding to reach the start of the next record.
            i += deviceRecordSize - 2;
        }
        if (i != rs.length) {
            throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");
        }

        return rs;
    }

    /**
     * Reads a unary magnitude that counts one for each 1 bit up to a 0 bit. A sign bit follows
     * only when the magnitude is nonzero, and 0 there means negative: bits 1,1,0,0 give -2, and a
     * lone 0 gives 0.
     */
    private static byte readDelta(BitReader bReader) {
        byte delta;
        for (delta = 0; bReader.readBit(); delta++) {
        }
        if (delta != 0 && !bReader.readBit()) {
            delta = (byte) (delta * -1);
        }
        return delta;
    }

    private static class DeviceRecord extends ChartComponent {

        public byte pixelSize;

        public byte maximumWidth;

        public DeviceRecord() {
        }

        public void copyTo(DeviceRecord target) {
            target.pixelSize = pixelSize;
            target.maximumWidth = maximumWidth;
        }

        public DeviceRecord copy() {
            DeviceRecord clone = new DeviceRecord();
            copyTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean matches(DeviceRecord other) {
            return other.pixelSize == pixelSize
                    && other.maximumWidth == maximumWidth;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof DeviceRecord)) {
                return false;
            }
            return matches((DeviceRecord) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
