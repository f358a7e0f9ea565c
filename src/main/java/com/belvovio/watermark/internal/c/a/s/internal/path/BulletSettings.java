/*
 * Keeps a paragraph's tab stops as two parallel arrays, positions and types, and reads and writes
 * them in one layout: a 16-bit count, then a position and a type per stop. Both paths that change
 * them, the reading constructor and addEntry, resize the two arrays together, so index i in one
 * always matches index i in the other.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TabStops of a paragraph's formatting (MS-PPT 2.9.x TabStops): a 16-bit count, then per tab
 * stop a signed 16-bit position and a 16-bit TextTabTypeEnum type.
 */
public class BulletSettings {
    /**
     * Start empty, so a default instance writes just a zero count and sizes to 2 bytes.
     */
    private short[] positions = new short[0];
    private short[] types = new short[0];

    public BulletSettings() {
    }

    public BulletSettings(BinaryReader reader) {
        // Read unsigned, so the count ranges from 0 to 65535.
        int count = reader.readUInt16();
        this.positions = new short[count];
        this.types = new short[count];
        for (int i = 0; i < count; i++) {
            this.positions[i] = reader.readInt16();
            this.types[i] = reader.readInt16();
        }
    }

    public void writeTo(BinaryWriter writer) {
        writer.writeInt16((short) this.positions.length);
        for (int i = 0; i < this.positions.length; i++) {
            writer.writeInt16(this.positions[i]);
            writer.writeInt16(this.types[i]);
        }
    }

    public int getSize() {
        // Two bytes of count plus 4 per stop, so three stops take 14 bytes.
        return 2 + 4 * this.positions.length;
    }

    public boolean isEqual(BulletSettings other) {
        // Order matters, so the same stops in another order are not equal; null gives false.
        return other != null && java.util.Arrays.equals(this.positions, other.positions)
                && java.util.Arrays.equals(this.types, other.types);
    }

    /** The tab stops, in order. */
    public java.util.Iterator<TabStopEntry> getEnumerator() {
        // Entries are built anew from the arrays on each call, so changing them later does not
        // touch this object.
        java.util.List<TabStopEntry> entries = new java.util.ArrayList<TabStopEntry>(this.positions.length);
        for (int i = 0; i < this.positions.length; i++) {
            entries.add(new TabStopEntry(this.positions[i], this.types[i]));
        }
        return entries.iterator();
    }

    /** Adds a tab stop after the others. */
    public void addEntry(TabStopEntry entry) {
        int count = this.positions.length;
        // Each add copies both arrays one element longer, so adding n stops one by one takes time
        // that grows with n squared.
        this.positions = java.util.Arrays.copyOf(this.positions, count + 1);
        this.types = java.util.Arrays.copyOf(this.types, count + 1);
        this.positions[count] = entry.getPosition();
        this.types[count] = (short) entry.getAlignment();
    }
}
