/*
 * Pops a count n and pushes a copy of the top n operands above them, in the same order.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.stackoperators;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperandStack;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operator;

public class RollOperator extends Operator {
    @Override
    public void apply(OperandStack operands) {
        Object arg0 = operands.pop();
        int count = TypeConverter.isInstance(arg0, Integer.class) ? TypeConverter.cast(arg0, int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(arg0, double.class), 14);
        // Only n operands are needed, one fewer than RollNextOperator asks for.
        if (operands.size() < count) {
            throw new ArgumentException("Wrong precondition of roll");
        }
        // value keeps the n popped operands deepest first and value2 holds them twice, so with a b
        // c and n 2 the stack ends a b c b c; with n 0 only the count is removed.
        Object[] value = new Object[count + 1];
        for (int i = count - 1; i >= 0; i--) {
            value[i] = operands.pop();
        }
        value[count] = TypeConverter.box(Integer.valueOf(count));
        int delta = TypeConverter.cast(value[count], int.class).intValue();
        Object[] value2 = new Object[delta * 2];
        for (int j = 0; j < delta; j++) {
            value2[j] = value2[delta + j] = value[j];
        }
        for (Object o : value2) {
            operands.push(o);
        }
    }
}
