package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PageStateTest {

    @Test
    void removeItemAtReadsAndDeleteUnrestrictedRemoves() {
        PageState state = new PageState();
        state.addOperator(new ContentOperator.SaveState());
        state.addOperator(new ContentOperator.RestoreState());

        // The content tracker reads the last operator through removeItemAt, as it reads an
        // operator collection's, and expects it to stay.
        assertTrue(state.removeItemAt(2) instanceof ContentOperator.RestoreState);
        assertEquals(2, state.size());

        state.deleteUnrestricted(2);
        assertEquals(1, state.size());
    }
}
