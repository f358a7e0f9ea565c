/*
 * Models a container record whose header the constructor presets to version 0xF, instance 0 and
 * type 0x40B, with listed child record types 61440 and Integer.MAX_VALUE. Reading requires the
 * first child to be a Record61440 that fills the container's whole length. getDggContainer returns
 * that child. It caches the child after the first lookup, and adds a new one when none exists and
 * isCreatable allows it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;

public class DrawingGroupContainer extends ContainerBase {
    private Record61440 dggContainer = null;

    private final static int[] recordTypes = {61440, Integer.MAX_VALUE};

    public DrawingGroupContainer() {
        super();

        getRecordHeader().setVersion((byte) 0xF);
        getRecordHeader().setInstance((short) 0);
        getRecordHeader().setType((int) 0x40B);
    }

    @Override
    protected void readFirstRecord(BinaryReader reader) {
        // End offset of this container's body: the stream position after the header plus the
        // header's length, narrowed to int.
        int dggContainerEnd = Converter.intFromLong(reader.getStream().getPosition() + getRecordHeader().getLength());
        MetafileRecord record = RecordFactory.readRecord(reader);
        Record61440 dggNew = (record instanceof Record61440) ? (Record61440) record : null;

        getChildren().addItem(dggNew);

        if ((dggNew == null)) {
            throw new BaseException("First Escher record is not DggContainer.");
        }

        // Bytes left before the computed end mean the first child did not span the body, which
        // this class rejects.
        if ((reader.getStream().getPosition() < dggContainerEnd)) {
            throw new BaseException("Probably DrawingGroupContainer contains more DggContainer records.");
        }
    }

    public Record61440 getDggContainer() {
        if ((dggContainer != null)) {
            return dggContainer;
        } else {
            dggContainer = (Record61440) findChild(61440);
            // A newly created record is flagged and appended to the children, so it becomes part
            // of this container.
            if ((dggContainer == null && isCreatable())) {
                dggContainer = new Record61440();
                dggContainer.setFlag(true);
                getChildren().addItem(dggContainer);
            }

            return dggContainer;
        }
    }

    /** The OfficeArtDggContainer, as the conversion context names it. */
    public Record61440 getDrawingGroup() {
        return getDggContainer();
    }

    @Override
    protected int[] getChildRecordTypes() {
        return recordTypes;
    }
}
