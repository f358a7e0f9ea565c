/*
 * Maps operator kind numbers to operator names for the table that OperatorNames registers under
 * the Pen type key. Kinds 0 through 24 each have a fixed name: 0 gives "And", 9 gives "Plus" and
 * 24 gives "Unknown". Any other kind, negative ones included, throws ArgumentException, so callers
 * must stay within that range.
 */
package com.belvovio.watermark.internal.pdf.internal.operators;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.scripting.OperatorNames;

public class DefaultOperatorNames extends OperatorNames {
    @Override
    public String getName(int kind) {
        // Every case returns directly, so no case falls through into the next.
        switch (kind) {
            case 0: {
                return "And";
            }
            case 1: {
                return "Or";
            }
            case 2: {
                return "NotEqual";
            }
            case 3: {
                return "LesserOrEqual";
            }
            case 4: {
                return "GreaterOrEqual";
            }
            case 5: {
                return "Lesser";
            }
            case 6: {
                return "Greater";
            }
            case 7: {
                return "Equal";
            }
            case 8: {
                return "Minus";
            }
            case 9: {
                return "Plus";
            }
            case 10: {
                return "Modulo";
            }
            case 11: {
                return "Div";
            }
            case 12: {
                return "Times";
            }
            case 13: {
                return "Pow";
            }
            case 14: {
                return "BitwiseAnd";
            }
            case 15: {
                return "BitwiseOr";
            }
            case 16: {
                return "BitwiseXOr";
            }
            case 17: {
                return "Same";
            }
            case 18: {
                return "NotSame";
            }
            case 19: {
                return "LeftShift";
            }
            case 20: {
                return "RightShift";
            }
            case 21: {
                return "UnsignedRightShift";
            }
            case 22: {
                return "InstanceOf";
            }
            case 23: {
                return "In";
            }
            // Kind 24 returns "Unknown" as an ordinary name rather than failing; only kinds
            // outside 0 to 24 reach the default branch.
            case 24: {
                return "Unknown";
            }
            default: {
                throw new ArgumentException();
            }
        }
    }
}
