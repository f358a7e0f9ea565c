/*
 * Evaluates a calc() expression tree to one operand. resolveNode walks a node's operands in order,
 * evaluating nested nodes recursively and leaf values through the caller's resolver, then folds
 * them left to right with the node's single operator through combine. combine uses isLength on
 * each side to decide whether the result is a number, a length in points, or a percentage that
 * Combiner keeps, and throws IllegalValueException for mixes it does not take. The factory holds
 * no state, so one shared instance serves every caller.
 */
package com.belvovio.watermark.internal.core.engine.pd.internal.factories;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.core.engine.pd.internal.calc.Combiner;
import com.belvovio.watermark.internal.core.engine.pd.internal.calc.IllegalValueException;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.nodes.ArrayNode;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.LengthValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.ResolvedOperand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.UnitLength;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * Evaluates calculations (CSS Values 3, 10.9: a number or a length from numbers and lengths),
 * each value resolved by the resolver of the property.
 */
public final class ResolverFactory {
    private static final ResolverFactory INSTANCE = new ResolverFactory();

    private ResolverFactory() {
    }

    public static ResolverFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The value of the calculation; a value the resolver doesn't take, a length added to a number,
     * a division by a length or by zero throws.
     */
    public Operand resolveNode(ArrayNode node, ResolveContext context, OperandResolver resolver) {
        // Null means no operand has been folded yet, so the first value becomes the seed and the
        // operator applies only from the second value on.
        Operand result = null;
        for (Attribute operand : node.getOperands()) {
            // A nested node is its own group, so it is evaluated whole before it joins this node's
            // fold; this recursion gives the tree its grouping.
            Operand value = operand instanceof ArrayNode
                    ? resolveNode((ArrayNode) operand, context, resolver)
                    : resolver.evaluateArray(operand, context);
            if (value == null) {
                throw new IllegalValueException("Illegal value in calc(): " + operand.getCssText());
            }
            // Folding runs left to right: for the operator '-' and operands 10, 2, 3 this gives
            // (10 - 2) - 3 = 5.
            result = result == null ? value : combine(node.getOperator(), result, value);
        }
        if (result == null) {
            throw new IllegalValueException("Empty calc()");
        }
        return result;
    }

    private static Operand combine(char operator, Operand a, Operand b) {
        boolean lengthA = isLength(a);
        boolean lengthB = isLength(b);
        switch (operator) {
            case '+':
            case '-':
                double sign = operator == '+' ? 1 : -1;
                if (!lengthA && !lengthB) {
                    return LengthValue.fromNumber(a.asNumber().doubleValue() + sign * b.asNumber().doubleValue());
                }
                if (lengthA && lengthB) {
                    return UnitLength.fromPoints(a.asDimension().getPoints() + sign * b.asDimension().getPoints());
                }
                throw new IllegalValueException("A number and a length in one sum");
            case '*':
                if (lengthA && lengthB) {
                    throw new IllegalValueException("A length times a length");
                }
                if (lengthB) {
                    return Combiner.multiply(a, b.asDimension());
                }
                if (lengthA) {
                    return Combiner.multiply(b, a.asDimension());
                }
                return LengthValue.fromNumber(a.asNumber().doubleValue() * b.asNumber().doubleValue());
            case '/':
                // lengthB is tested first, so asNumber is never called on a length divisor.
                if (lengthB || b.asNumber().doubleValue() == 0) {
                    throw new IllegalValueException("A division by a length or by zero");
                }
                // A length divided by a number becomes a multiplication by the reciprocal, so a
                // percentage that is not known yet stays one: 12pt / 4 gives 0.25 × 12pt = 3pt.
                return lengthA
                        ? Combiner.multiply(LengthValue.fromNumber(1 / b.asNumber().doubleValue()), a.asDimension())
                        : LengthValue.fromNumber(a.asNumber().doubleValue() / b.asNumber().doubleValue());
            default:
                throw new IllegalValueException("Unknown operator in calc(): " + operator);
        }
    }

    private static boolean isLength(Operand operand) {
        // A resolved wrapper is unwrapped one level, so a length inside it still counts as a
        // length.
        Operand value = operand instanceof ResolvedOperand ? ((ResolvedOperand) operand).getOperand() : operand;
        return value instanceof DimensionValue;
    }
}
