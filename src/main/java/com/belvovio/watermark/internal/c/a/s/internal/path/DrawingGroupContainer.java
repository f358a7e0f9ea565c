package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;

public class DrawingGroupContainer extends ContainerBase {
    private DggContainer dggContainer = null;

    private final static int[] recordTypes = {61440, Integer.MAX_VALUE};

    public DrawingGroupContainer() {
        super();

        getRecordHeader().setVersion((byte) 0xF);
        getRecordHeader().setInstance((short) 0);
        getRecordHeader().setType((int) 0x40B);
    }

    @Override
    protected void readFirstRecord(BinaryReader reader) {
        int dggContainerEnd = Converter.intFromLong(reader.getStream().getPosition() + getRecordHeader().getLength());
        MetafileRecord record = RecordFactory.readRecord(reader);
        DggContainer dggNew = (record instanceof DggContainer) ? (DggContainer) record : null;

        getChildren().addItem(dggNew);

        if ((dggNew == null)) {
            throw new BaseException("First Escher record is not DggContainer.");
        }

        if ((reader.getStream().getPosition() < dggContainerEnd)) {
            throw new BaseException("Probably DrawingGroupContainer contains more DggContainer records.");
        }
    }

    public DggContainer getDggContainer() {
        if ((dggContainer != null)) {
            return dggContainer;
        } else {
            dggContainer = (DggContainer) findChild(61440);
            if ((dggContainer == null && isCreatable())) {
                dggContainer = new DggContainer();
                dggContainer.setFlag(true);
                getChildren().addItem(dggContainer);
            }

            return dggContainer;
        }
    }

    @Override
    protected int[] getChildRecordTypes() {
        return recordTypes;
    }
}
