/*
 * Checks that RotateOperator pops a count and a shift from the top of an OperandStack and rolls
 * that many operands below them. Integer and double operands give the same result.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.stackoperators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperandStack;
import org.junit.jupiter.api.Test;

class RotateOperatorTest {

    /**
     * Items are pushed in the order given, so the last one ends on top.
     */
    private static OperandStack stackOf(Object... items) {
        OperandStack stack = new OperandStack();
        for (Object item : items) {
            stack.push(item);
        }
        return stack;
    }

    @Test
    void positiveShiftMovesTopOperandDown() {
        // a b c, count 3, shift 1 -> c a b (c ends up deepest, b on top)
        OperandStack stack = stackOf("a", "b", "c", 3, 1);
        new RotateOperator().apply(stack);
        // Count and shift are consumed, leaving only the three rolled operands.
        assertEquals(3, stack.size());
        assertEquals("b", stack.pop());
        assertEquals("a", stack.pop());
        assertEquals("c", stack.pop());
    }

    @Test
    void negativeShiftGivenAsDoubleMovesDeepestOperandUp() {
        // a b c, count 3.0, shift -1.0 -> b c a
        OperandStack stack = stackOf("a", "b", "c", 3.0d, -1.0d);
        // The double operands 3.0 and -1.0 act like the integers 3 and -1.
        new RotateOperator().apply(stack);
        assertEquals("a", stack.pop());
        assertEquals("c", stack.pop());
        assertEquals("b", stack.pop());
        assertEquals(0, stack.size());
    }
}
