/*
 * Holds one operation of a shape geometry formula: an operator index into operatorNames plus up to
 * three operands stored as longs. The parsing constructor reads the operator token and then as
 * many operand tokens as operatorArities gives. Each operand token goes to
 * GeometryDefinition.parseFormula together with the shared names map and node list. The other
 * constructors take the values directly, and format turns a node back into an expression string
 * through GeometryDefinition.formatValue.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class FormulaNode {
	public static final StringIndexMap operatorNames = new StringIndexMap(new String[] { "*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val" });
	public static final int[] operatorArities = new int[] { 3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1 };
	private byte type; // Index of the operator in operatorNames
	private long operand1;
	private long operand2;
	private long operand3;
	String name;
	private boolean flagged;
	/**
	 * Lists the same names in the same order as operatorNames, so format maps type through nameOf
	 * and indexOf to a case number from 0 to 16.
	 */
	private static final NameTable operatorSet = new NameTable("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");

	public FormulaNode(String name, String formula, GenericDictionary<String, Integer> names, ResizableList<FormulaNode> nodes) {
		this.name = name;
		int index = 0;
		{
			// Fields pass through one-element arrays so parseOperands can write them back; index_0
			// receives the operator's arity.
			byte[] type = new byte[] { this.type };
			int[] index_0 = new int[] { index };
			long[] operand1 = new long[] { this.operand1 };
			long[] operand2 = new long[] { this.operand2 };
			long[] operand3 = new long[] { this.operand3 };
			parseOperands(formula, names, nodes, type, index_0, operand1, operand2, operand3);
			this.type = type[0];
			index = index_0[0];
			this.operand1 = operand1[0];
			this.operand2 = operand2[0];
			this.operand3 = operand3[0];
		}
	}

	/**
	 * Builds a node from a known operator index and operand values, without parsing.
	 */
	public FormulaNode(String name, byte type, long operand1, long operand2, long operand3) {
		this.name = name;
		this.type = type;
		this.operand1 = operand1;
		this.operand2 = operand2;
		this.operand3 = operand3;
	}

	public FormulaNode(String name, byte type, long operand1, long operand2, long operand3, boolean flagged) {
		this(name, type, operand1, operand2, operand3);
		this.flagged = flagged;
	}

	static void parseOperands(String formula, GenericDictionary<String, Integer> names, ResizableList<FormulaNode> nodes, byte[] type, int[] arity, long[] operand1, long[] operand2, long[] operand3) {
		int index = 0;
		int length = formula.length();
		while (index < length && formula.charAt(index) != ' ')
			index++;

		// The token before the first space is the operator: "+- a b c" gives "+-", index 1, arity
		// 3.
		type[0] = (byte) operatorNames.indexOf(StringHelper.substring(formula, 0, index - 0));
		arity[0] = operatorArities[type[0]];
		{
			int[] localIndex = new int[] { index };
			// The first operand is always read; later operands are read only when the arity needs
			// them.
			operand1[0] = parseOperand(formula, names, nodes, localIndex);
			index = localIndex[0];
		}

		// Unused slots are zeroed: arity 2 ("max") clears operand3, and arity 1 ("abs", "val")
		// clears operand2 and operand3.
		if (arity[0] > 1) {
			{
				int[] localIndex = new int[] { index };
				operand2[0] = parseOperand(formula, names, nodes, localIndex);
				index = localIndex[0];
			}

			if (arity[0] > 2) {
				{
					int[] localIndex = new int[] { index };
					operand3[0] = parseOperand(formula, names, nodes, localIndex);
					index = localIndex[0];
				}
			}

			else
				operand3[0] = (long) 0;
		}

		else
			operand3[0] = operand2[0] = (long) 0;
	}

	/**
	 * Skips leading spaces, takes the run up to the next space and leaves index just past it, so
	 * consecutive calls read consecutive tokens.
	 */
	private static long parseOperand(String formula, GenericDictionary<String, Integer> names, ResizableList<FormulaNode> nodes, int[] index) {
		int length = formula.length();
		while (index[0] < length && formula.charAt(index[0]) == ' ')
			index[0]++;

		int start = index[0];
		while (index[0] < length && formula.charAt(index[0]) != ' ')
			index[0]++;

		return (long) GeometryDefinition.parseFormula(StringHelper.substring(formula, start, index[0] - start), names, nodes);
	}

	public final String getName() {
		return name;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final long getOperand1() {
		return operand1;
	}

	public final void setOperand1(long value) {
		operand1 = value;
	}

	public final long getOperand2() {
		return operand2;
	}

	public final void setOperand2(long value) {
		operand2 = value;
	}

	public final long getOperand3() {
		return operand3;
	}

	public final void setOperand3(long value) {
		operand3 = value;
	}

	public final byte getType() {
		return type;
	}

	/**
	 * Each operand is rendered by GeometryDefinition.formatValue with the given arrays and placed
	 * into the operator's template; an unmatched index yields "0".
	 */
	public final String format(FormulaNode[] formula, ShapeAdjustment[] shape, String[] assign) {
		TextBuilder sb = new TextBuilder(32);
		// Masking with 255 reads the byte type unsigned before the name lookup.
		switch (operatorSet.indexOf(operatorNames.nameOf(type & 255))) {
		case 0:
			sb.appendFormat("{0}*{1}/{2}", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 1:
			sb.appendFormat("{0}+{1}-{2}", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 2:
			sb.appendFormat("{0}+{1}/{2}", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 3:
			sb.appendFormat("if({0},{1},{2})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 4:
			sb.appendFormat("abs({0})", GeometryDefinition.formatValue(operand1, formula, shape, assign));
			break;
		case 5:
			// at2 is written as atan2 with its operands in stored order.
			sb.appendFormat("atan2({0},{1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 6:
			// The placeholders are swapped here: operands a, b and c give a*(cos(atan(c / b))).
			sb.appendFormat("{0}*(cos(atan({2} / {1})))", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 7:
			sb.appendFormat("{0}*cos({1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 8:
			sb.appendFormat("max({0},{1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 9:
			sb.appendFormat("min({0},{1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 10:
			// mod is written as a vector length: operands a, b and c give sqrt(a*a + b*b + c*c).
			sb.appendFormat("sqrt({0}*{0} + {1}*{1} + {2}*{2})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 11:
			// pin shares the if(...) template of ?:.
			sb.appendFormat("if({0},{1},{2})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 12:
			sb.appendFormat("{0}*(sin(atan({2} / {1})))", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign), GeometryDefinition.formatValue(operand3, formula, shape, assign));
			break;
		case 13:
			sb.appendFormat("{0}*sin({1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 14:
			sb.appendFormat("sqrt({0})", GeometryDefinition.formatValue(operand1, formula, shape, assign));
			break;
		case 15:
			sb.appendFormat("{0}*tan({1})", GeometryDefinition.formatValue(operand1, formula, shape, assign), GeometryDefinition.formatValue(operand2, formula, shape, assign));
			break;
		case 16:
			sb.appendFormat("{0}", GeometryDefinition.formatValue(operand1, formula, shape, assign));
			break;
		default:
			sb.append("0");
			break;
		}
		return sb.toString();
	}
}
