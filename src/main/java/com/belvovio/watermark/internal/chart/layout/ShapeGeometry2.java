/*
 * Turns the equation list of an enhanced geometry into generated guides that each hold one
 * operation, written in a space-separated prefix form, and evaluates them. The constructor keeps
 * the path text, the view box and each equation's name and formula in input order. parseShape then
 * rewrites each formula, splits compound ones through expandRecursive, replaces references to
 * modifiers and equations by generated names such as m0 or f3, converts each guide with
 * toFormulaSyntax, moves referenced guides ahead with reorderDependencies and evaluates them in
 * that order through evaluate and parseNumber. The getters, getComputedValues and expandSource
 * read the state that parseShape fills, so before it runs they return empty collections or the
 * unchanged path.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnhancedGeometryData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EquationElement;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.layout.shapes.internal.support.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Translates the guide formulas of an enhanced geometry into prefix expressions
 * and evaluates them.
 */
class ShapeGeometry2 {
    /**
     * Equation formulas keyed by equation name, filled by the constructor; parseShape only reads
     * them through a copy.
     */
    private final GenericDictionary<String, String> originalGuides = new GenericDictionary<String, String>();
    /**
     * Generated guide names in evaluation order: top-level guides and the helpers expandRecursive
     * creates are appended, and reorderDependencies later moves referenced guides in front of
     * their users.
     */
    private final ResizableList<String> orderedNames;
    /**
     * Modifier guides m0, m1, ... mapped to their value, first as plain integer text and, after
     * parseShape converts them, as "val n".
     */
    private final GenericDictionary<String, String> valueNames;
    /**
     * Generated guide name to formula text; not final because expandRecursive replaces the whole
     * dictionary with a grown copy.
     */
    private GenericDictionary<String, String> guideFormulas;
    /**
     * Evaluated result per generated name, which parseNumber reads back when a later formula
     * refers to that name; the source name is null for modifiers and helpers.
     */
    private final GenericDictionary<String, NamedValue> guideValues;
    /**
     * Generated name to original equation name, filled only for top-level guides, so helpers never
     * appear in getComputedValues.
     */
    private final GenericDictionary<String, String> guideSourceNames;
    /**
     * Position codes: modifiers count up from 1, keyNames take -1 to -11, and ordered guides
     * continue from -12 downward.
     */
    private final GenericDictionary<String, Integer> guideIndexes;
    private final String sourceText;
    private final Rectangle2 bounds;
    /**
     * Equation names in input order, so parseShape walks the equations in that order rather than
     * in the dictionary's order.
     */
    private final String[] formulaNames;
    /**
     * Generated name to the text it stands for in formulas and in the path: "$i" for modifier i
     * and "?" plus the equation name for a top-level guide.
     */
    private final GenericDictionary<String, String> expressions;
    private static final CoordinateTriple zeroOffset = new CoordinateTriple("-5 0 1");
    private static final CoordinateTriple emptyPath = new CoordinateTriple("");
    private static final CoordinateTriple unitOffset = new CoordinateTriple("-5 0 1");
    private static final EmptyText emptyLabel = new EmptyText("");
    private static final DefaultCoordinates defaultCoordinates = new DefaultCoordinates("3.5cm -3.5cm 25cm");
    /**
     * Eleven names, which parseShape maps to -1 through -11 in guideIndexes before the ordered
     * guides start at -12.
     */
    static final String[] keyNames = new String[]{"c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"};
    /**
     * Prefix operator tokens; the index evaluate finds here selects both the arity in
     * operatorArities and the switch case.
     */
    private static final StringIndexMap operators = new StringIndexMap(new String[]{"*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"});
    private static final int[] operatorArities = new int[]{3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1};
    /**
     * The position of each symbol here is the case number used in the switch of toFormulaSyntax.
     */
    private static final NameTable operatorSymbols = new NameTable("*", "/", "+", "-", "abs[", "sqrt[", "sin[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[");

    public ShapeGeometry2(EnhancedGeometryData geometry) {
        this.orderedNames = new ResizableList<String>();
        this.valueNames = new GenericDictionary<String, String>();
        this.guideFormulas = new GenericDictionary<String, String>();
        this.guideValues = new GenericDictionary<String, NamedValue>();
        this.guideSourceNames = new GenericDictionary<String, String>();
        this.guideIndexes = new GenericDictionary<String, Integer>();
        this.expressions = new GenericDictionary<String, String>();
        // Kept unchanged; expandSource rewrites a copy of this text.
        this.sourceText = geometry.getPath();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // One-element arrays serve as out parameters, since parseFourInts cannot assign the int
        // locals directly; each starts at 0.
        int[] leftRef = new int[]{left};
        int[] topRef = new int[]{top};
        int[] rightRef = new int[]{right};
        int[] bottomRef = new int[]{bottom};
        ValueUtils.parseFourInts(geometry.getViewBox(), leftRef, topRef, rightRef, bottomRef);
        int leftValue = leftRef[0];
        int topValue = topRef[0];
        int rightValue = rightRef[0];
        int bottomValue = bottomRef[0];
        // The four parsed values are passed in left, top, right, bottom order.
        this.bounds = new Rectangle2(leftValue, topValue, rightValue, bottomValue);
        this.formulaNames = new String[geometry.getEquations().length];
        int i = 0;
        // Names are stored in an array as well as the dictionary so parseShape can revisit the
        // equations by input index.
        for (int length = geometry.getEquations().length; i < length; ++i) {
            EquationElement guide = geometry.getEquations()[i];
            this.originalGuides.addItem(guide.getName(), guide.getFormula());
            this.formulaNames[i] = guide.getName();
        }
    }

    public ResizableList<String> getOrderedNames() {
        return this.orderedNames;
    }

    public GenericDictionary<String, String> getValueNames() {
        return this.valueNames;
    }

    public GenericDictionary<String, String> getGuideFormulas() {
        return this.guideFormulas;
    }

    public GenericDictionary<String, Integer> getGuideIndexes() {
        return this.guideIndexes;
    }

    // Replaces the original references in the source text by the generated names.
    public String expandSource() {
        // Only the entries added to expressions by parseShape are replaced, so before parseShape
        // runs the path comes back unchanged.
        String result = this.sourceText;
        String replacement = "";
        Iterator<Map.Entry<String, String>> iterator = this.expressions.entries();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>)iterator.next();
                // The escaped value plus a trailing word boundary keeps "?g1" from matching inside
                // "?g10", because no boundary lies between "1" and "0".
                result = Regex.replace(result, StringHelper.concatAll(Regex.escape(entry.getValue().toString()), "\\b"), entry.getKey());
            }
        }
        finally {
            // Iterators that also implement Disposable are released even when a replacement
            // throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return result;
    }

    public Rectangle2 getBounds() {
        return this.bounds;
    }

    public void parseShape(EnhancedGeometryData geometry) {
        // Order matters: findFirstOperator picks the lowest index present, so parentheses are
        // split first, then function calls, then "/", "*", "+" and "-"; toFormulaSyntax skips the
        // first entry.
        String[] punctuationOperators = new String[]{"(", "sin[", "abs[", "sqrt[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[", "/", "*", "+", "-"};
        String[] functionNames = new String[]{"abs", "sqrt", "sin", "cos", "tan", "atan", "min", "max", "atan2", "if"};
        double[] boundsArray = this.bounds.toArray();
        // Modifier values become guides m0, m1, ... in this order.
        int[] modifierValues = ValueUtils.parseIntArrayOrDefault(geometry.getModifiers());
        double xStretch = geometry.getPathStretchpointX();
        double yStretch = geometry.getPathStretchpointY();
        // Width is the absolute difference of bounds elements 2 and 0, height that of 3 and 1;
        // each is also divided by 100 for the "log" entries.
        double w1 = MathUtils.abs(boundsArray[2] - boundsArray[0]);
        double h1 = w1 / 100.0;
        double wy = MathUtils.abs(boundsArray[3] - boundsArray[1]);
        double hx = wy / 100.0;
        double hasStroke = 1.0;
        double hasFill = 1.0;
        // Named constants that substituteValues writes into every formula as numbers, all rounded
        // to whole values except the stroke and fill flags.
        GenericDictionary<String, Double> functionDictionary = new GenericDictionary<String, Double>();
        functionDictionary.addItem("left", MathUtils.roundDigits(boundsArray[0], 0));
        functionDictionary.addItem("top", MathUtils.roundDigits(boundsArray[1], 0));
        functionDictionary.addItem("right", MathUtils.roundDigits(boundsArray[2], 0));
        functionDictionary.addItem("bottom", MathUtils.roundDigits(boundsArray[3], 0));
        functionDictionary.addItem("xstretch", MathUtils.roundDigits(xStretch, 0));
        functionDictionary.addItem("ystretch", MathUtils.roundDigits(yStretch, 0));
        functionDictionary.addItem("hasstroke", hasStroke);
        functionDictionary.addItem("hasfill", hasFill);
        functionDictionary.addItem("width", MathUtils.roundDigits(w1, 0));
        functionDictionary.addItem("height", MathUtils.roundDigits(wy, 0));
        functionDictionary.addItem("logwidth", MathUtils.roundDigits(h1, 0));
        functionDictionary.addItem("logheight", MathUtils.roundDigits(hx, 0));
        functionDictionary.addItem("pi", 3.0);
        // A copy of the equations, looked up by name for each formula below.
        GenericDictionary<String, String> guideDictionary = new GenericDictionary<String, String>(this.originalGuides);
        for (int i = 0; i < modifierValues.length; ++i) {
            // valueNames starts empty, so on the first call the names run m0, m1, ...; expressions
            // records that "$0" stands for m0.
            String name = StringHelper.concatAll("m", IntHelper2.intToString(this.valueNames.size()));
            this.valueNames.addItem(name, IntHelper2.intToString(modifierValues[i]));
            this.expressions.set_Item(name, StringHelper.concatObjects(TypeUtils.charToString('$'), IntHelper2.intToString(i)));
        }
        for (int i = 0; i < formulaNames.length; ++i) {
            // The number comes from the dictionary size, which expandRecursive grows, so names are
            // not consecutive per equation: if the first formula "a+b*c" adds helper f1, the
            // second equation becomes f2.
            String name = StringHelper.concatAll("f", IntHelper2.intToString(this.guideFormulas.size()));
            // Function parentheses are turned into square brackets before constants are replaced,
            // so the bracket search sees the original names.
            String formula = substituteValues(replaceFunctionCalls(guideDictionary.get_Item(formulaNames[i]), functionNames), functionDictionary);
            this.guideFormulas.addItem(name, formula);
            this.orderedNames.addItem(name);
            // expandRecursive works on a holder array and may swap in a new dictionary, so the
            // field is copied back from the holder afterwards.
            GenericDictionary[] formulaHolder = new GenericDictionary[]{this.guideFormulas};
            this.expandRecursive(name, formulaHolder, punctuationOperators, functionNames);
            this.guideFormulas = formulaHolder[0];
            // Registered after splitting, so "?name" references in any formula resolve to this
            // top-level guide and not to one of its helpers.
            this.expressions.set_Item(name, StringHelper.format("{0}{1}", "?", this.formulaNames[i]));
            this.guideSourceNames.addItem(name, this.formulaNames[i]);
        }
        // Iterates a snapshot because set_Item below rewrites guideFormulas while the loop runs.
        Iterator<Map.Entry<String, String>> formulaIterator = new GenericDictionary<String, String>(this.guideFormulas).entries();
        try {
            while (formulaIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>)formulaIterator.next();
                Iterator<Map.Entry<String, String>> expressionIterator = this.expressions.entries();
                try {
                    while (expressionIterator.hasNext()) {
                        Map.Entry<String, String> expr = (Map.Entry<String, String>)expressionIterator.next();
                        // Each "$i" or "?name" reference is replaced by its generated name,
                        // bounded by a word boundary as in expandSource.
                        String safe = StringHelper.concatAll(Regex.escape(expr.getValue()), "\\b");
                        this.guideFormulas.set_Item(entry.getKey(), Regex.replace(this.guideFormulas.get_Item(entry.getKey()), safe, expr.getKey()));
                    }
                }
                finally {
                    if (TypeUtils.isInstanceOf(expressionIterator, Disposable.class)) {
                        ((Disposable)expressionIterator).dispose();
                    }
                }
                // Only after every reference is a generated name is the formula converted to
                // prefix form.
                this.guideFormulas.set_Item(entry.getKey(), ShapeGeometry2.toFormulaSyntax(this.guideFormulas.get_Item(entry.getKey()), punctuationOperators));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(formulaIterator, Disposable.class)) {
                ((Disposable)formulaIterator).dispose();
            }
        }
        // A snapshot again, because the loop writes back into valueNames; a plain "5" becomes "val
        // 5".
        Iterator<Map.Entry<String, String>> valueIterator = new GenericDictionary<String, String>(this.valueNames).entries();
        try {
            while (valueIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>)valueIterator.next();
                this.valueNames.set_Item(entry.getKey(), ShapeGeometry2.toFormulaSyntax(this.valueNames.get_Item(entry.getKey()), punctuationOperators));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(valueIterator, Disposable.class)) {
                ((Disposable)valueIterator).dispose();
            }
        }
        // reorderDependencies moves entries in orderedNames, so the walk uses a frozen copy of the
        // original order.
        ResizableList<String> orderedCopy = new ResizableList<String>(this.orderedNames);
        int i2 = 0;
        for (int l = orderedCopy.size(); i2 < l; ++i2) {
            this.reorderDependencies(this.guideFormulas, orderedCopy.get_Item(i2));
        }
        int index = 0;
        Iterator<Map.Entry<String, String>> modifierIterator = this.valueNames.entries();
        try {
            while (modifierIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>)modifierIterator.next();
                // Modifiers take codes 1, 2, ... and are evaluated first, since their formulas are
                // only "val n" and need no other guide.
                this.guideIndexes.addItem(entry.getKey(), ++index);
                // A null source name keeps modifiers out of getComputedValues.
                this.guideValues.set_Item(entry.getKey(), new NamedValue(this.evaluate(entry.getValue()), null));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(modifierIterator, Disposable.class)) {
                ((Disposable)modifierIterator).dispose();
            }
        }
        int negativeIndex = 1;
        for (String k : ShapeGeometry2.keyNames) {
            // -1 for "c" through -11 for "b".
            this.guideIndexes.addItem(k, -(negativeIndex++));
        }
        int i3 = 0;
        for (int l2 = this.orderedNames.size(); i3 < l2; ++i3) {
            // The first ordered guide gets -12, the next -13, continuing right after the eleven
            // key names.
            this.guideIndexes.addItem(this.orderedNames.get_Item(i3), -(12 + i3));
            String name2 = this.getOrderedNames().get_Item(i3);
            String formula2 = this.guideFormulas.get_Item(name2);
            String sourceName = this.guideSourceNames.containsKey(name2) ? this.guideSourceNames.get_Item(name2) : null;
            // Guides are evaluated in the reordered sequence, so a name used in a formula should
            // already be in guideValues when parseNumber looks it up.
            double value = this.evaluate(formula2);
            this.guideValues.set_Item(name2, new NamedValue(value, sourceName));
        }
    }

    /**
     * Keys the results by original equation name, skipping helpers and modifiers whose source name
     * is null or empty.
     */
    public final GenericDictionary<String, Double> getComputedValues() {
        GenericDictionary<String, Double> result = new GenericDictionary<String, Double>();
        Iterator<Map.Entry<String, NamedValue>> iterator = this.guideValues.entries();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, NamedValue> entry = (Map.Entry<String, NamedValue>)iterator.next();
                if (StringHelper.isNullOrEmpty(entry.getValue().getName())) {
                    continue;
                }
                result.addItem(entry.getValue().getName(), entry.getValue().getValue());
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return result;
    }

    // Converts an infix or function expression into "operator arg1 arg2 arg3" form.
    static String toFormulaSyntax(String source, String[] operators) {
        // Walks operators from index 1 and rebuilds the result for each one found, so when several
        // occur the last one in array order wins; with parseShape's array "-" beats "+", "*" and
        // "/".
        String formula = StringHelper.trim(source);
        // Maps each infix symbol or function prefix to its evaluate token.
        GenericDictionary<String, String> map = new GenericDictionary<String, String>();
        map.addItem("*", "*/");
        map.addItem("/", "*/");
        map.addItem("+", "+-");
        map.addItem("-", "+-");
        map.addItem("abs[", "abs");
        map.addItem("sqrt[", "sqrt");
        map.addItem("sin[", "sin");
        map.addItem("cos[", "cos");
        map.addItem("tan[", "tan");
        map.addItem("atan[", "at2");
        map.addItem("min[", "min");
        map.addItem("max[", "max");
        map.addItem("atan2[", "at2");
        map.addItem("if[", "?:");
        int currOperator = -1;
        String result = "";
        int operatorPosition = -1;
        int i = 1;
        for (int j = operators.length; i < j; ++i) {
            operatorPosition = StringHelper.indexOf(formula, operators[i]);
            if (operatorPosition <= -1) continue;
            currOperator = i;
            switch (ShapeGeometry2.operatorSymbols.indexOf(operators[currOperator])) {
                case 0: {
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 0, operatorPosition)), " ", StringHelper.trim(StringHelper.substringLength(formula, operatorPosition + 1, formula.length() - operatorPosition - 1)), " ", "1");
                    break;
                }
                case 1: {
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 0, operatorPosition)), " ", "1", " ", StringHelper.trim(StringHelper.substringLength(formula, operatorPosition + 1, formula.length() - operatorPosition - 1)));
                    break;
                }
                case 2: {
                    // "a+b" becomes "+- a b 0", that is a plus b minus 0.
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 0, operatorPosition)), " ", StringHelper.trim(StringHelper.substringLength(formula, operatorPosition + 1, formula.length() - operatorPosition - 1)), " ", "0");
                    break;
                }
                case 3: {
                    // A leading minus is a negation: "-f2" becomes "+- 0 0 f2", while a negative
                    // literal such as "-5" stays a single value, "val -5".
                    if (operatorPosition == 0) {
                        if ("f".equals(StringHelper.substringLength(formula, 1, 1)) || "m".equals(StringHelper.substringLength(formula, 1, 1))) {
                            result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", "0 0 ", StringHelper.trim(StringHelper.substringLength(formula, operatorPosition + 1, formula.length() - operatorPosition - 1)));
                            break;
                        }
                        result = StringHelper.concatAll("val ", StringHelper.trim(formula));
                        break;
                    }
                    // "a-b" becomes "+- a 0 b", that is a plus 0 minus b.
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 0, operatorPosition)), " ", "0", " ", StringHelper.trim(StringHelper.substringLength(formula, operatorPosition + 1, formula.length() - operatorPosition - 1)));
                    break;
                }
                case 4: {
                    // Drops the four-character prefix and the closing bracket: "abs[f1]" has
                    // length 7, so 2 characters from index 4 give "f1".
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 4, formula.length() - 5)));
                    break;
                }
                case 5: {
                    // Same scheme with a five-character prefix: "sqrt[f1]" yields "sqrt f1".
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 5, formula.length() - 6)));
                    break;
                }
                case 6: {
                    // The trailing "1" is the factor evaluate multiplies the sine by, so "sin[f1]"
                    // becomes "sin f1 1".
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 4, formula.length() - 5)), " ", "1");
                    break;
                }
                case 7: {
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 4, formula.length() - 5)), " ", "1");
                    break;
                }
                case 8: {
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 4, formula.length() - 5)), " ", "1");
                    break;
                }
                case 9: {
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(StringHelper.substringLength(formula, 4, formula.length() - 6)), " ", "1");
                    break;
                }
                case 10: {
                    // Removes "min[" and the last character, then splits the two arguments on the
                    // comma.
                    String[] arr = StringHelper.split(StringHelper.remove(StringHelper.remove(formula, 0, 4), StringHelper.remove(formula, 0, 4).length() - 1, 1), ',');
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(arr[0]), " ", StringHelper.trim(arr[1]));
                    break;
                }
                case 11: {
                    String[] arr = StringHelper.split(StringHelper.remove(StringHelper.remove(formula, 0, 4), StringHelper.remove(formula, 0, 4).length() - 1, 1), ',');
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(arr[0]), " ", StringHelper.trim(arr[1]));
                    break;
                }
                case 12: {
                    // The prefix removed here is the six characters of "atan2[".
                    String[] arr = StringHelper.split(StringHelper.remove(StringHelper.remove(formula, 0, 6), StringHelper.remove(formula, 0, 6).length() - 1, 1), ',');
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(arr[0]), " ", StringHelper.trim(arr[1]));
                    break;
                }
                case 13: {
                    // The three comma-separated parts of "if[" become condition, then-value and
                    // else-value of "?:".
                    String[] arr = StringHelper.split(StringHelper.remove(StringHelper.remove(formula, 0, 3), StringHelper.remove(formula, 0, 3).length() - 1, 1), ',');
                    result = StringHelper.concatAll(map.get_Item(operators[currOperator]), " ", StringHelper.trim(arr[0]), " ", StringHelper.trim(arr[1]), " ", StringHelper.trim(arr[2]));
                }
            }
        }
        // No operator found: the text is a single operand, such as "f3" or "12".
        if (currOperator == -1) {
            result = StringHelper.concatAll("val ", StringHelper.trim(formula));
        }
        return result;
    }

    /**
     * Plain substring replacement, not whole-word, applied in the table's iteration order, so a
     * key that is part of another key can change the longer one first.
     */
    static String substituteValues(String source, GenericDictionary<String, Double> valueTable) {
        String result = source;
        Iterator<Map.Entry<String, Double>> iterator = valueTable.entries();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = (Map.Entry<String, Double>)iterator.next();
                // Decimal commas from the number formatter are turned into dots.
                result = StringHelper.replace(result, entry.getKey(), StringHelper.replaceChar(NumberFormatter.formatDouble(entry.getValue()), ',', '.'));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Counts distinct operator strings present, not occurrences: "a+b+c" returns false, "a+b*c"
     * returns true.
     */
    static boolean hasMultipleOperators(String source, String[] operators) {
        int counter = 0;
        int i = 0;
        for (int j = operators.length; i < j; ++i) {
            if (StringHelper.indexOf(source, operators[i]) > -1) {
                ++counter;
            }
            if (counter > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowest array index whose operator occurs anywhere in the text, because once
     * operatorIndex is set every later index is skipped; returns operators.length + 1 when none
     * occurs.
     */
    static int findFirstOperator(String source, String[] operators) {
        int operatorIndex = operators.length + 1;
        int position = source.length();
        int i = 0;
        for (int j = operators.length; i < j; ++i) {
            int pos = StringHelper.indexOf(source, operators[i]);
            if (pos >= position || pos <= -1 || i >= operatorIndex) continue;
            position = pos;
            operatorIndex = i;
        }
        return operatorIndex;
    }

    // Splits a compound formula into helper guides until each one holds a single operation.
    void expandRecursive(String name, GenericDictionary<String, String>[] currentList, String[] operators, String[] functions) {
        // Each call starts from a copy of the field, which is why the method writes the grown
        // dictionary back to guideFormulas before every recursive call; otherwise helpers added
        // earlier would be lost.
        currentList[0] = new GenericDictionary<String, String>(this.guideFormulas);
        String newName = "";
        String newValue = "";
        String value = currentList[0].get_Item(name);
        // A formula with at most one distinct operator is left as it is, which ends the recursion.
        if (ShapeGeometry2.hasMultipleOperators(currentList[0].get_Item(name), operators)) {
            String substring;
            int currOperator = ShapeGeometry2.findFirstOperator(value, operators);
            int firstPosition = StringHelper.indexOf(value, operators[currOperator]);
            if ("(".equals(operators[currOperator])) {
                // The bracketed part becomes a helper and the parentheses with their contents are
                // replaced by its name; both the rewritten formula and the helper are then split
                // further.
                int endPos = ShapeGeometry2.findMatchingBracket(value, firstPosition, '(', ')');
                newName = StringHelper.concatAll("f", IntHelper2.intToString(currentList[0].size()));
                newValue = StringHelper.substringLength(value, firstPosition + 1, endPos - firstPosition - 1);
                this.orderedNames.addItem(newName);
                currentList[0].set_Item(newName, newValue);
                currentList[0].set_Item(name, StringHelper.insert2(StringHelper.remove(value, firstPosition, endPos - firstPosition + 1), firstPosition, newName));
                this.guideFormulas = currentList[0];
                this.expandRecursive(name, currentList, operators, functions);
                this.expandRecursive(newName, currentList, operators, functions);
                return;
            }
            // The operator minus its trailing "[" is checked against the function names to find a
            // call such as "min[a,b]".
            if (ArrayUtil.indexOf(functions, substring = StringHelper.substringLength(operators[currOperator], 0, operators[currOperator].length() - 1)) > -1) {
                int startBracket = firstPosition + operators[currOperator].length() - 1;
                int endBracket = ShapeGeometry2.findMatchingBracket(value, startBracket, '[', ']');
                String inBrackets = StringHelper.substringLength(value, startBracket + 1, endBracket - startBracket - 1);
                // Each argument becomes its own helper and is split recursively before the call is
                // rebuilt from the helper names.
                String[] parts = StringHelper.split(inBrackets, ',');
                String newPart = "";
                int k = 0;
                for (int l = parts.length; k < l; ++k) {
                    newName = StringHelper.concatAll("f", IntHelper2.intToString(currentList[0].size()));
                    newValue = parts[k];
                    newPart = StringHelper.concat(newPart, StringHelper.concatAll(newName, ","));
                    this.orderedNames.addItem(newName);
                    currentList[0].set_Item(newName, newValue);
                    this.guideFormulas = currentList[0];
                    this.expandRecursive(newName, currentList, operators, functions);
                }
                // Drops the trailing comma left by the argument loop.
                newPart = StringHelper.substringLength(newPart, 0, newPart.length() - 1);
                newName = StringHelper.concatAll("f", IntHelper2.intToString(currentList[0].size()));
                // The rebuilt call, such as "min[f4,f5]", becomes one more helper, which then
                // replaces the whole call in the parent formula.
                newValue = StringHelper.concatAll(operators[currOperator], newPart, "]");
                this.orderedNames.addItem(newName);
                currentList[0].set_Item(newName, newValue);
                this.guideFormulas = currentList[0];
                this.expandRecursive(newName, currentList, operators, functions);
                currentList[0].set_Item(name, StringHelper.insert2(StringHelper.remove(value, firstPosition, endBracket - firstPosition + 1), firstPosition, newName));
                this.guideFormulas = currentList[0];
                this.expandRecursive(name, currentList, operators, functions);
                return;
            }
            // For an infix operator the helper is the span between the nearest operators around
            // it. Example "a+b*c": "*" is chosen at 3, "+" lies at 1 and nothing follows, so the
            // helper is "b*c" and the formula becomes "a+f1".
            int prevOperator = ShapeGeometry2.findPrevOperator(firstPosition, value, operators);
            int nextOperator = ShapeGeometry2.findNextOperator(firstPosition, value, operators);
            newName = StringHelper.concatAll("f", IntHelper2.intToString(currentList[0].size()));
            newValue = StringHelper.substringLength(value, prevOperator == -1 ? 0 : prevOperator + 1, nextOperator - prevOperator - 1);
            this.orderedNames.addItem(newName);
            currentList[0].set_Item(newName, newValue);
            currentList[0].set_Item(name, StringHelper.insert2(StringHelper.remove(value, prevOperator == -1 ? 0 : prevOperator + 1, nextOperator - prevOperator - 1), prevOperator + 1, newName));
            this.guideFormulas = currentList[0];
            this.expandRecursive(name, currentList, operators, functions);
            this.expandRecursive(newName, currentList, operators, functions);
        }
    }

    /**
     * Returns the position, not the index, of the latest operator occurrence before pos, or -1;
     * only the first occurrence of each operator is considered.
     */
    static int findPrevOperator(int pos, String name, String[] operators) {
        int prevOperator = -1;
        int maxPrev = -1;
        int i = 0;
        for (int j = operators.length; i < j; ++i) {
            int oper = StringHelper.indexOf(name, operators[i]);
            if (oper <= -1 || oper <= maxPrev || oper >= pos) continue;
            maxPrev = oper;
            prevOperator = i;
        }
        return maxPrev;
    }

    /**
     * Returns the position of the earliest operator occurrence after pos, or the text length when
     * none follows; only first occurrences are considered.
     */
    static int findNextOperator(int pos, String name, String[] operators) {
        int newOperatorPos = name.length();
        int minNext = -1;
        int i = 0;
        for (int j = operators.length; i < j; ++i) {
            int oper = StringHelper.indexOf(name, operators[i]);
            if (oper <= -1 || oper >= newOperatorPos || oper <= pos) continue;
            newOperatorPos = oper;
            minNext = i;
        }
        return newOperatorPos;
    }

    // Turns the parentheses of known function calls into square brackets.
    static String replaceFunctionCalls(String source, String[] array) {
        // Rewrites through a builder and refreshes source after each name, so every later search
        // sees the insertions made so far; only the first call of each name is handled.
        TextBuilder sb2 = new TextBuilder(source);
        int i = 0;
        for (int j = array.length; i < j; ++i) {
            int fpos = StringHelper.indexOf(source, StringHelper.concatObjects(array[i], TypeUtils.charToString('(')));
            int beginPos = fpos + array[i].length();
            if (fpos > -1) {
                int endPos = ShapeGeometry2.findMatchingBracket(source, beginPos, '(', ')');
                sb2.insert(beginPos, '[');
                sb2.insert(endPos, ']');
            }
            source = sb2.toString();
        }
        return source;
    }

    // Returns 0 when no matching closing bracket is found.
    static int findMatchingBracket(String source, int pos, char startChar, char endChar) {
        int level = 0;
        int i = pos + 1;
        for (int j = source.length(); i < j; ++i) {
            if (source.charAt(i) == startChar) {
                ++level;
            }
            if (source.charAt(i) == endChar) {
                if (level == 0) {
                    return i;
                }
                --level;
            }
        }
        return 0;
    }

    /**
     * Reads the operator token up to the first space and at most three space-separated arguments;
     * a third argument absent from the text counts as 0.
     */
    final double evaluate(String x) {
        int i = 0;
        int j = x.length();
        for (; i < j && x.charAt(i) != ' '; ++i) {
        }
        String operator = StringHelper.substringLength(x, 0, i);
        int oper = operators.indexOf(operator);
        // The byte cast is harmless here because operator indices stay below 17.
        byte operatorIndex = (byte)oper;
        int operatorArity = operatorArities[oper];
        String[] args = StringHelper.split(StringHelper.trim(StringHelper.substring(x, i)), ' ');
        double arg1 = this.parseNumber(args[0]);
        double y;
        double z;
        if (operatorArity > 1) {
            y = this.parseNumber(args[1]);
            if (operatorArity > 2 && args.length > 2) {
                z = this.parseNumber(args[2]);
            } else {
                z = 0.0;
            }
        } else {
            z = 0.0;
            y = 0.0;
        }
        double result = 0.0;
        switch (operatorIndex) {
            case 0: {
                if (z == 0.0) {
                    z = 1.0;
                }
                result = arg1 * y / z;
                break;
            }
            case 1: {
                // Example: "+- 10 0 3" gives 10 + 0 - 3 = 7.
                result = arg1 + y - z;
                break;
            }
            case 3: {
                // Strictly positive first argument picks the second, anything else including 0
                // picks the third.
                result = arg1 > 0.0 ? y : z;
                break;
            }
            case 4: {
                result = MathUtils.abs(arg1);
                break;
            }
            case 5: {
                result = MathUtils.atan(y / arg1);
                break;
            }
            case 7: {
                // Trigonometric tokens multiply the function of the first argument by the second,
                // which toFormulaSyntax sets to 1.
                result = y * MathUtils.cos(arg1);
                break;
            }
            case 8: {
                result = MathUtils.maxDouble(arg1, y);
                break;
            }
            case 9: {
                result = MathUtils.minDouble(arg1, y);
                break;
            }
            case 13: {
                result = y * MathUtils.sin(arg1);
                break;
            }
            case 14: {
                // The absolute value is taken first, so a negative argument yields the root of its
                // magnitude.
                result = MathUtils.sqrt(MathUtils.abs(arg1));
                break;
            }
            case 15: {
                result = y * MathUtils.tan(arg1);
                break;
            }
            case 16: {
                result = arg1;
                break;
            }
            // Tokens without a case here, such as "+/", "mod" or "pin", produce 0.
            default:
                break;
        }
        return result;
    }

    // Moves guides referenced by the given guide in front of it, recursively.
    void reorderDependencies(GenericDictionary<String, String> guides, String guideFormula) {
        int currentIndex = -1;
        int currentOperator = -1;
        String[] arr = StringHelper.split(guides.get_Item(guideFormula), ' ');
        int currentGuideIndex = this.orderedNames.indexOf(guideFormula);
        int i = 1;
        for (int j = arr.length; i < j; ++i) {
            if (this.orderedNames.indexOf(arr[i]) <= -1) continue;
            currentIndex = this.orderedNames.indexOf(arr[i]);
            if (currentIndex <= currentGuideIndex) continue;
            this.orderedNames.removeAt(currentIndex);
            // The guide index is not recomputed, so several moved arguments all land at that same
            // position, each ahead of the ones moved before it.
            this.orderedNames.insertItem(currentGuideIndex, arr[i]);
            this.reorderDependencies(guides, arr[i]);
        }
    }

    // Parses an integer literal or looks up the value of an already evaluated guide.
    final double parseNumber(String text) {
        // Empty text returns Long.MAX_VALUE converted to double.
        if ("".equals(text)) {
            return 9.223372036854776E18;
        }
        int i = 0;
        int j = text.length();
        while (i < j) {
            char c = text.charAt(i);
            if (c != ' ') break;
            ++i;
        }
        int k = i;
        int signum = 1;
        // One sign is allowed, optionally followed by spaces: "-12" parses to -12.
        if (text.charAt(i) == '-') {
            ++i;
            signum = -1;
            while (i < j) {
                char c = text.charAt(i);
                if (c != ' ') break;
                ++i;
            }
        } else if (text.charAt(i) == '+') {
            ++i;
            while (i < j) {
                char c = text.charAt(i);
                if (c != ' ') break;
                ++i;
            }
        }
        long ret = 0L;
        while (i < j) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                // Digits accumulate in a long, which wraps silently past its range.
                ret = ret * 10L + (long)(c - 48);
                ++i;
                continue;
            }
            // Any non-digit, including a decimal point, sends the whole original text to
            // guideValues, so names like "f3" or "m0" must already be evaluated.
            return this.guideValues.get_Item(text).getValue();
        }
        return signum * ret;
    }

    /**
     * Removes the leading "?" mark that parseShape puts in front of equation names in expressions;
     * other text is returned as given.
     */
    public static String stripPrefixMark(String x) {
        if (StringHelper.startsWith(x, "?")) {
            return StringHelper.substringLength(x, 1, x.length() - 1);
        }
        return x;
    }
}
