/*
 * Metafile record of type 1021 holding a scale pair, an offset point and enabled/locked flags.
 * read and write walk the same layout: the scale, 24 reserved zero bytes, offset X and Y, two flag
 * bytes and a 2-byte pad. applyPreset overwrites the fields with one of two fixed states.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class ScalingState extends MetafileRecord {
    private Scaling scale = new Scaling();
    private IntPoint2 offset = new IntPoint2(0, 0);
    private boolean enabled;
    private boolean locked;

    public Scaling getScale() {
        return this.scale;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Preset 0 scales both axes by 68/100, shifts by (-102, -26), enables and unlocks. Preset 1
     * resets to 100/100 at the origin, disabled and locked. Any other value changes nothing.
     */
    void applyPreset(int val) {
        switch (val) {
            case 0:
                this.scale.setX(new Ratio(68, 100));
                this.scale.setY(new Ratio(68, 100));
                this.offset = new IntPoint2(-102, -26);
                this.enabled = true;
                this.locked = false;
                return;
            case 1:
                this.scale.setX(new Ratio(100, 100));
                this.scale.setY(new Ratio(100, 100));
                this.offset = new IntPoint2(0, 0);
                this.enabled = false;
                this.locked = true;
                return;
            default:
                return;
        }
    }

    @Override
    protected void read(BinaryReader reader) {
        this.scale.read(reader);
        // reserved block, written as zeros
        reader.skipBytes(24);
        this.offset = new IntPoint2(reader.readInt32(), reader.readInt32());
        this.enabled = reader.readByte() != 0;
        this.locked = reader.readByte() != 0;
        // Consumes the 2-byte pad written by writeShortFromInt(0), so the reader ends where write
        // stopped.
        reader.readInt16();
    }

    @Override
    public void write(BinaryWriter writer) {
        this.scale.write(writer);
        // Six 4-byte zeros fill the reserved block that read skips as 24 bytes.
        for (int i = 0; i < 6; i++) {
            writer.writeIntLow(0L);
        }
        writer.writeInt(this.offset.getX());
        writer.writeInt(this.offset.getY());
        writer.writeByte((byte) (this.enabled ? 1 : 0));
        writer.writeByte((byte) (this.locked ? 1 : 0));
        writer.writeShortFromInt(0);
    }

    @Override
    public int getRecordSize() {
        // Fixed value; it must be kept equal to the bytes write emits if the layout changes.
        return 52;
    }

    ScalingState() {
        this.getHeader().setRecordType(1021);
    }
}
