package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * An integer value element (p:intVal val=...) keeps the value it is given.
 */
class IntValueTest {

    @Test
    void setValueIsKept() {
        IntValue element = new IntValue();
        element.setValue(42);
        assertEquals(42, element.getValue());
    }
}
