/*
 * Pops a shift and, below it, a count n, then rotates the top n operands by the shift and pushes
 * them back. A positive shift moves operands toward the top of the group, wrapping the top ones to
 * its bottom. A negative one moves them down.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.stackoperators;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperandStack;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operator;

public class RotateOperator extends Operator {
    @Override
    public void apply(OperandStack operands) {
        // The shift is on top, so it is popped first and the count second.
        Object arg0 = operands.pop();
        Object arg1 = operands.pop();
        int shift = TypeConverter.isInstance(arg0, Integer.class) ? TypeConverter.cast(arg0, int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(arg0, double.class), 14);
        int count = TypeConverter.isInstance(arg1, Integer.class) ? TypeConverter.cast(arg1, int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(arg1, double.class), 14);
        if (operands.size() < count) {
            throw new ArgumentException("Wrong precondition of roll");
        }
        Object[] value = new Object[count + 2];
        for (int i = count - 1; i >= 0; i--) {
            value[i] = operands.pop();
        }
        value[count] = TypeConverter.box(Integer.valueOf(count));
        value[count + 1] = TypeConverter.box(Integer.valueOf(shift));
        int j = TypeConverter.isInstance(value[value.length - 2], Integer.class) ? TypeConverter.cast(value[value.length - 2], int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(value[value.length - 2], double.class), 14);
        int shift2 = TypeConverter.isInstance(value[value.length - 1], Integer.class) ? TypeConverter.cast(value[value.length - 1], int.class).intValue() : TypeConverter.castToInt(TypeConverter.cast(value[value.length - 1], double.class), 14);
        // tmp holds the n operands deepest first: index 0 is the bottom of the group and the last
        // index the top.
        Object[] tmp = new Object[j];
        for (int k = 0; k < tmp.length; k++) {
            tmp[k] = value[k];
        }
        // Each loop pass moves every element by one place, so the work grows with n times the
        // shift, and a shift of n+1 ends as a shift of 1.
        if (shift2 < 0) {
            int shift3 = MathHelper.abs(shift2);
            while (shift3 > 0) {
                Object tmpFirst = tmp[0];
                for (int k2 = 0; k2 < tmp.length - 1; k2++) {
                    tmp[k2] = tmp[k2 + 1];
                }
                tmp[tmp.length - 1] = tmpFirst;
                shift3--;
            }
        } else {
            // With a b c, n 3 and shift 1, tmp goes from a b c to c a b; shift -1 gives b c a.
            while (shift2 > 0) {
                Object tmp2 = tmp[tmp.length - 1];
                for (int i2 = tmp.length - 1; i2 >= 1; i2--) {
                    tmp[i2] = tmp[i2 - 1];
                }
                tmp[0] = tmp2;
                shift2--;
            }
        }
        Object[] value3 = tmp;
        for (Object o : value3) {
            operands.push(o);
        }
    }
}
