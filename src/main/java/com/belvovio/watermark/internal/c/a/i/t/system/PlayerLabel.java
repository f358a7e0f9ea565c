package com.belvovio.watermark.internal.c.a.i.t.system;

/** The label of a record in the player's log messages: its position in the record stream. */
public final class PlayerLabel {
    private PlayerLabel() {
    }

    public static String label(int recordIndex) {
        return "#" + recordIndex;
    }
}
