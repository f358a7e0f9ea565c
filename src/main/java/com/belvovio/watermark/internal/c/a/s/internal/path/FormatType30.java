package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeCondition record (MS-PPT 2.13.24, type 61736, 0xF128), an atom whose body is kept as read.
 * Its body is the TimeConditionAtom's four 32-bit little-endian fields: the trigger object, the
 * trigger event, the id and the delay.
 */
public class FormatType30 extends PrimitiveBase {
    public FormatType30() {
        super(61736);
    }

    /**
     * The trigger object (TriggerObjectEnum): 0 none, 1 a visual element (the container's
     * TimeClientVisualElement), 2 a time node (given by the id), 3 a runtime node reference.
     */
    public int getTriggerObject() {
        return readField(0);
    }

    /**
     * The trigger event (TriggerEventEnum): 0 none, 1 onBegin, 3 onEnd, 4 begin, 5 end, 6 onClick,
     * 7 onDoubleClick, 8 onMouseOver, 9 onMouseOut, 10 onNext, 11 onPrev, 12 onStopAudio.
     */
    public int getTriggerEvent() {
        return readField(4);
    }

    /** The id of the time node the condition refers to, where the trigger object is a time node. */
    public int getId() {
        return readField(8);
    }

    /** The delay in milliseconds; -1 stands for an indefinite delay. */
    public int getDelay() {
        return readField(12);
    }

    /** A field of the body; a body too short to hold it gives 0. */
    private int readField(int offset) {
        byte[] data = getRawData();
        if (data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }
}
