package com.belvovio.watermark.internal.chart.layout;

/**
 * Writes a guide formula of a geometry as the a:gd @fmla text (ECMA-376 Part 1, 20.1.9.11): the
 * operator's name ("*&#47;", "+-", "pin", "val"...) and then, each after a space, as many arguments
 * as the operator takes, each a guide or adjust value's name, a built-in guide's name ("w", "ss",
 * "cd4"...) or a number: the text {@link FormulaNode} reads back.
 */
final class FormulaFormatter {
    private FormulaFormatter() {
    }

    static String format(FormulaNode formula, FormulaNode[] formulas, ShapeAdjustment[] adjustments) {
        int type = formula.getType() & 255;
        StringBuilder text = new StringBuilder(FormulaNode.operatorNames.nameOf(type));
        long[] operands = { formula.getOperand1(), formula.getOperand2(), formula.getOperand3() };
        int arity = FormulaNode.operatorArities[type];
        for (int i = 0; i < arity; i++) {
            text.append(' ').append(ShapeGeometryConverter.resolveFormula(operands[i], formulas, adjustments));
        }
        return text.toString();
    }
}
