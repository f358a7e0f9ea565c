/*
 * Pops a count n and copies the operand n places below the top onto the top, keeping the rest in
 * order.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.stackoperators;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperandStack;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operator;

public class RollNextOperator extends Operator {
    @Override
    public void apply(OperandStack operands) {
        Object arg0 = operands.pop();
        int count = TypeConverter.isInstance(arg0, Integer.class) ? TypeConverter.cast(arg0, int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(arg0, double.class), 14);
        if (operands.size() < count + 1) {
            throw new ArgumentException("Wrong precondition of roll");
        }

        // values holds the n+1 popped operands deepest first, plus n at the end; result repeats
        // them and appends values[0]. With a b c and n 2 the stack becomes a b c a; with n 0 the
        // top is duplicated.
        Object[] values = new Object[count + 2];
        for (int i = count; i >= 0; i--) {
            values[i] = operands.pop();
        }
        values[count + 1] = TypeConverter.box(Integer.valueOf(count));
        int delta = TypeConverter.cast(values[values.length - 1], int.class).intValue();
        Object[] result = new Object[delta + 2];
        for (int i2 = 0; i2 <= delta; i2++) {
            result[i2] = values[i2];
        }
        result[delta + 1] = values[0];
        for (Object o : result) {
            operands.push(o);
        }
    }
}
