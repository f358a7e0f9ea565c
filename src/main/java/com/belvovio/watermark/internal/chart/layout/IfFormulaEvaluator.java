/*
 * Decides a layout "if" condition from a WhenElement for a node. It computes a text operand from
 * the element's function code and then compares it with the element's value under the element's
 * operator code. Numeric operands compare as integers, while other text allows only equality or
 * inequality. The operator name list turns the element's argument into a code, and only the
 * function that asks the layout context uses that code.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.WhenElement;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

class IfFormulaEvaluator extends NodePath {
    private WhenElement source;
    private int operatorCode;
    private ChainedLayoutRule evaluatorContext;
    /**
     * The argument's index in this list is what LayoutContext.evaluateOperator receives.
     */
    private static final StringIndexMap OPERATOR_NAMES = new StringIndexMap(new String[]{"none", "animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "orgChart", "resizeHandles"});

    public IfFormulaEvaluator(WhenElement source, ChainedLayoutRule evaluatorContext) {
        super(source);
        this.source = source;
        this.operatorCode = OPERATOR_NAMES.indexOf(this.source.getArg());
        this.evaluatorContext = evaluatorContext;
    }

    final boolean evaluate(MathNode node, LayoutNode layoutNode) {
        boolean result = false;
        String firstOperand = this.evaluateOperand(node, layoutNode);
        int firstNumber = 0;
        // One-element arrays act as out parameters for IntHelper2.tryParse.
        int[] firstNumberPointer = new int[]{firstNumber};
        boolean firstIsNumber = IntHelper2.tryParse(firstOperand, firstNumberPointer);
        firstNumber = firstNumberPointer[0];
        int secondNumber = 0;
        // The element's value is parsed only when the operand is a number, and whether it parses
        // is not checked.
        if (firstIsNumber) {
            int[] secondNumberPointer = new int[]{secondNumber};
            IntHelper2.tryParse(this.source.getVal(), secondNumberPointer);
            secondNumber = secondNumberPointer[0];
        }

        // Equality works on text as well; ordering comparisons need numbers
        switch (this.source.getOp()) {
            // Codes 1 to 6 mean equal, not equal, greater, less, greater-or-equal and
            // less-or-equal, and any other code leaves the result false. Operand "3" against value
            // "2" with code 3 gives true; operand "abc" with codes 3 to 6 throws.
            case 1:
                if (firstIsNumber) {
                    result = firstNumber == secondNumber;
                } else {
                    result = StringHelper.equals(firstOperand, this.source.getVal());
                }
                break;
            case 2:
                if (firstIsNumber) {
                    result = firstNumber != secondNumber;
                } else {
                    result = !StringHelper.equals(firstOperand, this.source.getVal());
                }
                break;
            case 3:
                if (!firstIsNumber) {
                    throw new PresentationOperationException("operator \"if\" expression is invalid");
                }

                result = firstNumber > secondNumber;
                break;
            case 4:
                if (!firstIsNumber) {
                    throw new PresentationOperationException("operator \"if\" expression is invalid");
                }

                result = firstNumber < secondNumber;
                break;
            case 5:
                if (!firstIsNumber) {
                    throw new PresentationOperationException("operator \"if\" expression is invalid");
                }

                result = firstNumber >= secondNumber;
                break;
            case 6:
                if (!firstIsNumber) {
                    throw new PresentationOperationException("operator \"if\" expression is invalid");
                }

                result = firstNumber <= secondNumber;
        }

        return result;
    }

    private String evaluateOperand(MathNode node, LayoutNode layoutNode) {
        // The selection follows the path from the node, with the flag true only when the layout
        // node has a rule and that rule is enabled.
        ResizableList childNodes = node.select(this, layoutNode.getLayoutRule() != null && layoutNode.getLayoutRule().isEnabled());
        switch (this.source.getFunc()) {
            case 1:
                return IntHelper2.toStringValue(childNodes.size());
            case 2:
                return IntHelper2.toStringValue(node.getIndexOfType());
            case 3:
                // Node type 6 counts one fewer from the end.
                int reverseIndex = node.getReverseIndexOfType();
                if (node.getNodeType() == 6) {
                    --reverseIndex;
                }

                return IntHelper2.toStringValue(reverseIndex);
            case 4:
                // Codes 4 and 5 give "1" only when the node is itself in the selection and its
                // index of type is even (for 4) or odd (for 5).
                return node.getIndexOfType() % 2 == 0 && childNodes.containsItem(node) ? "1" : "0";
            case 5:
                return node.getIndexOfType() % 2 != 0 && childNodes.containsItem(node) ? "1" : "0";
            case 6:
                return this.evaluatorContext.getService(LayoutContext.class).evaluateOperator(this.operatorCode, layoutNode);
            case 7:
                return IntHelper2.toStringValue(node.getDepth());
            case 8:
                // Starts at 0, so an empty selection gives 0 minus the reference depth.
                int maxDepth = 0;
                Iterator<MathNode> nodeIterator = node.select(this, false).itemIterator();

                try {
                    while (nodeIterator.hasNext()) {
                        MathNode searchNode = nodeIterator.next();
                        if (searchNode.getDepth() > maxDepth) {
                            maxDepth = searchNode.getDepth();
                        }
                    }
                } finally {
                    // The iterator is disposed even when reading the depths throws.
                    if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                        ((Disposable) nodeIterator).dispose();
                    }

                }

                MathNode referenceNode = node;
                // With a path of more than one step, depth is measured from the first node found
                // at level 0, when there is one. A maximum depth of 5 against a reference depth of
                // 2 yields "3".
                if (this.getNodes().size() > 1) {
                    ResizableList candidateNodes = node.selectAtLevel(this, false, 0, false);
                    if (candidateNodes.size() > 0) {
                        referenceNode = (MathNode) candidateNodes.get_Item(0);
                    }
                }

                return IntHelper2.toStringValue(maxDepth - referenceNode.getDepth());
            default:
                return StringHelper.empty;
        }
    }
}
