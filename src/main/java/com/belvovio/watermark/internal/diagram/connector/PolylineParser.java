package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * Reads a POLYLINE formula (MS-VSDX PolylineTo row, its A cell: POLYLINE(xType, yType, x1, y1,
 * ...)) into its numbers, in order: the two types and the points. A list without the function
 * name is read the same way. Where an argument is not a plain number the result holds no numbers
 * (the caller then draws a line).
 */
class PolylineParser extends FormulaParser {
    private final ExpressionItemFactoryXML factory;
    private final String text;
    private final ParameterValue result = new ParameterValue(2);

    PolylineParser(ExpressionItemFactoryXML factory, String text) {
        this.factory = factory;
        this.text = text;
    }

    @Override
    void parse() {
        result.setValues(null);
        if (text == null) {
            return;
        }
        String body = text.trim();
        int open = body.indexOf('(');
        if (open >= 0) {
            if (!body.substring(0, open).trim().equalsIgnoreCase("POLYLINE") || !body.endsWith(")")) {
                return;
            }
            body = body.substring(open + 1, body.length() - 1);
        }
        ArrayList<Double> numbers = new ArrayList<Double>();
        for (String part : body.split(",")) {
            String number = part.trim();
            if (number.isEmpty()) {
                return;
            }
            try {
                numbers.add(Double.valueOf(number));
            } catch (NumberFormatException e) {
                return;
            }
        }
        double[] values = new double[numbers.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = numbers.get(i);
        }
        result.setValues(values);
    }

    @Override
    ParameterValue getResult() {
        return result;
    }
}
