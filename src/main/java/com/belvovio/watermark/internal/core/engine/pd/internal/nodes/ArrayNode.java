package com.belvovio.watermark.internal.core.engine.pd.internal.nodes;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

/**
 * A calculation of values (CSS Values 3, 10.1 calc()): its operator, one of + - * /, applied
 * from left to right over its operands, each a value or a calculation.
 */
public class ArrayNode extends Attribute {
    private final char operator;
    private final Attribute[] operands;

    public ArrayNode(char operator, Attribute... operands) {
        this.operator = operator;
        this.operands = operands.clone();
    }

    public char getOperator() {
        return operator;
    }

    public Attribute[] getOperands() {
        return operands.clone();
    }

    @Override
    public short getCssValueType() {
        return CSS_CUSTOM;
    }

    @Override
    public String getCssText() {
        return "calc" + text();
    }

    private String text() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < operands.length; i++) {
            if (i > 0) {
                sb.append(' ').append(operator).append(' ');
            }
            sb.append(operands[i] instanceof ArrayNode ? ((ArrayNode) operands[i]).text() : operands[i].getCssText());
        }
        return sb.append(')').toString();
    }
}
