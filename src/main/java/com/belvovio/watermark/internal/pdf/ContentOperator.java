package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.OperatorRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.operators.ContentMarker;
import com.belvovio.watermark.internal.pdf.internal.operators.EndMarker;
import com.belvovio.watermark.internal.pdf.internal.operators.MarkerWithArgs;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentTokenizer;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One operator of a content stream (ISO 32000-1, 7.8.2 and Annex A): its operands and the
 * operator that follows them. Each nested class stands for the operator that its callers write
 * or read through it; several names may stand for the same operator. The index numbers the
 * operator within its collection from 1.
 */
public abstract class ContentOperator {

    private final String operator;
    private final Object[] operands;
    /**
     * The number of this operator within its collection, from 1.
     */
    int index;
    private PdfDocument parent;
    private Command command;
    /**
     * The collection that holds this operator, or null.
     */
    Object collection;

    protected ContentOperator(String operator, Object... operands) {
        this.operator = operator;
        this.operands = operands;
    }

    /**
     * The operator as a content stream spells it, such as "re" or "BDC".
     */
    public String getOperator() {
        return operator;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public void setParent(PdfDocument value) {
        parent = value;
    }

    protected int getOperandCount() {
        return operands.length;
    }

    protected Object getOperand(int i) {
        return operands[i];
    }

    protected double getNumber(int i) {
        return ((Number) operands[i]).doubleValue();
    }

    /**
     * The operand slots: those of the command read, or else slots made from the operands, each
     * holding a PDF object (a number, name, string or array).
     */
    public List<Slot> getParameters() {
        List<Slot> res = new ArrayList<Slot>();
        if (command != null) {
            for (int i = 0; i < command.getChildCount(); i++) {
                res.add(command.getChild(i));
            }
            return res;
        }
        for (int i = 0; i < operands.length; i++) {
            res.add(new Operand(Integer.toString(i), toEntry(operands[i])));
        }
        return res;
    }

    private static Object toEntry(Object value) {
        if (value instanceof Name) {
            return new PdfBoolean(((Name) value).value);
        } else if (value instanceof String) {
            return new PdfReference(null, (String) value);
        } else if (value instanceof Number) {
            return new PdfNameValue(((Number) value).doubleValue());
        } else if (value instanceof double[]) {
            double[] a = (double[]) value;
            PdfEntry[] items = new PdfEntry[a.length];
            for (int i = 0; i < a.length; i++) {
                items[i] = new PdfNameValue(a[i]);
            }
            return new PdfArrayImpl(null, items);
        } else if (value instanceof Object[]) {
            Object[] a = (Object[]) value;
            PdfEntry[] items = new PdfEntry[a.length];
            for (int i = 0; i < a.length; i++) {
                Object item = toEntry(a[i]);
                items[i] = item instanceof PdfEntry ? (PdfEntry) item : null;
            }
            return new PdfArrayImpl(null, items);
        }
        return value;
    }

    /**
     * Binds the operator to what it is written into: a document gives the parent that its
     * operands belong to.
     */
    public void attach(Object owner) {
        if (owner instanceof PdfDocument) {
            parent = (PdfDocument) owner;
        }
    }

    /**
     * The command that writes this operator (7.8.2): the one it was read as, or else the
     * registry's command of its name, holding the operands of its content-stream text.
     */
    public Command getCommand() {
        if (command == null) {
            ContentTokenizer tokenizer = new ContentTokenizer(toString().getBytes(StandardCharsets.ISO_8859_1));
            GenericList<Object> tokens = new GenericList<Object>();
            PdfEntry entry;
            while ((entry = tokenizer.readObject(parent)) != null) {
                tokens.addItem(entry);
            }
            String name = tokenizer.readOperator();
            Command made;
            try {
                made = getRegistry().cloneCommand(name);
            } catch (RuntimeException e) {
                made = new UnregisteredCommand(name);
            }
            made.addParsedTokens(tokens, false);
            command = made;
        }
        return command;
    }

    /** The operands of the operator, in its command, which changes as they are added to. */
    public com.belvovio.watermark.internal.c.a.pd.internal.operators.OperandList getOperands() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.operators.OperandList(getCommand());
    }

    /** Takes the operands out of the operator's command; it keeps its name. */
    public void reset() {
        getCommand().reset();
    }

    /**
     * The same as getCommand: what writes the operator into a content stream.
     */
    public Command getContent() {
        return getCommand();
    }

    private static OperatorRegistry registry;

    private static synchronized OperatorRegistry getRegistry() {
        if (registry == null) {
            registry = new OperatorRegistry();
        }
        return registry;
    }

    /**
     * The command of an operator that the registry holds no command for; running it changes
     * nothing.
     */
    private static final class UnregisteredCommand extends CompositeCommand {
        UnregisteredCommand(String name) {
            super(name, false);
        }

        @Override
        protected void doExecute(Attachment attachment) {
        }
    }

    /**
     * The q operator that opens a group of added operators.
     */
    public static ContentOperator of(ContentMarker marker) {
        return new SaveState();
    }

    /**
     * The cm operator that places a group of added operators.
     */
    public static ContentOperator of(MarkerWithArgs marker) {
        double[] m = marker.getMatrix();
        return new ConcatMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /**
     * The Q operator that closes a group of added operators.
     */
    public static ContentOperator of(EndMarker marker) {
        return new RestoreState();
    }

    /**
     * The same as create.
     */
    public static ContentOperator parse(int index, Command command) {
        return create(index, command);
    }

    /**
     * The operator that a command read from a content stream stands for, numbered index. An
     * operator that no class here stands for, or one with operands of another count or kind,
     * is kept as it was read.
     */
    public static ContentOperator create(int index, Command command) {
        Slot[] slots = new Slot[command.getChildCount()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = command.getChild(i);
        }
        ContentOperator op;
        try {
            op = fromOperator(command.getName(), slots);
        } catch (RuntimeException e) {
            op = null;
        }
        if (op == null) {
            Object[] values = new Object[slots.length];
            for (int i = 0; i < slots.length; i++) {
                values[i] = slots[i] == null ? null : slots[i].getValue();
            }
            op = new GenericOperator(command.getName(), values);
        }
        op.command = command;
        op.index = index;
        return op;
    }

    private static ContentOperator fromOperator(String name, Slot[] s) {
        switch (s.length + " " + name) {
            case "0 q":
                return new SaveState();
            case "0 Q":
                return new RestoreState();
            case "6 cm":
                return new ConcatMatrix(num(s[0]), num(s[1]), num(s[2]), num(s[3]), num(s[4]), num(s[5]));
            case "1 w":
                return new SetLineWidth(num(s[0]));
            case "1 J":
                return new SetLineCap((int) num(s[0]));
            case "1 j":
                return new SetLineJoin((int) num(s[0]));
            case "1 M":
                return new SetMiterLimit(num(s[0]));
            case "1 i":
                return new SetFlatness(num(s[0]));
            case "2 d":
                return new SetDashPattern(numbers(s[0]), num(s[1]));
            case "1 ri":
                return new SetRenderingIntent(name(s[0]));
            case "1 gs":
                return new SetGraphicsState(name(s[0]));
            case "2 m":
                return new MoveToOperator(num(s[0]), num(s[1]));
            case "2 l":
                return new LineToOperator(num(s[0]), num(s[1]));
            case "6 c":
                return new CurveTo(num(s[0]), num(s[1]), num(s[2]), num(s[3]), num(s[4]), num(s[5]));
            case "4 v":
                return new CurveToVOperator(num(s[0]), num(s[1]), num(s[2]), num(s[3]));
            case "4 y":
                return new CurveToY(num(s[0]), num(s[1]), num(s[2]), num(s[3]));
            case "0 h":
                return new ClosePathOperator();
            case "4 re":
                return new RectangleOperator(num(s[0]), num(s[1]), num(s[2]), num(s[3]));
            case "0 S":
                return new StrokePath();
            case "0 s":
                return new CloseStrokePath();
            case "0 f":
            case "0 F":
                return new FillPath();
            case "0 B":
                return new FillStrokePath();
            case "0 n":
                return new EndPathOperator();
            case "0 W":
                return new ClipNonZero();
            case "0 W*":
                return new ClipEvenOdd();
            case "1 g":
            case "3 rg":
            case "4 k":
                return new SetColor(numbers(s));
            case "1 G":
            case "3 RG":
            case "4 K":
                return new StrokeColorOperator(numbers(s));
            case "1 CS":
                return new SetStrokeColorSpace(name(s[0]));
            case "1 cs":
                return new SetFillColorSpace(name(s[0]));
            case "1 sh":
                return new PaintShading(name(s[0]));
            case "1 Do":
                return new XObjectInvoke(name(s[0]));
            case "0 BT":
                return new BeginText();
            case "0 ET":
                return new EndText();
            case "1 Tc":
                return new SetCharSpacing(num(s[0]));
            case "1 Tw":
                return new SetWordSpacing(num(s[0]));
            case "1 Tz":
                return new SetHorizontalScale(num(s[0]));
            case "1 TL":
                return new SetTextLeading(num(s[0]));
            case "1 Ts":
                return new SetTextRise(num(s[0]));
            case "1 Tr":
                return new SetTextRenderMode((int) num(s[0]));
            case "2 Tf":
                return new SetFontOperator(name(s[0]), num(s[1]));
            case "2 Td":
                return new TextMoveOperator(num(s[0]), num(s[1]));
            case "2 TD":
                return new MoveTextSetLeading(num(s[0]), num(s[1]));
            case "0 T*":
                return new NextLine();
            case "6 Tm":
                return new SetTextMatrixOperator(num(s[0]), num(s[1]), num(s[2]), num(s[3]), num(s[4]), num(s[5]));
            case "1 Tj":
                return new ShowTextOperator(text(s[0]));
            case "1 TJ":
                return new ShowTextAdjusted(textElements(s[0]));
            case "1 '":
                return new NextLineShowText(text(s[0]));
            case "3 \"":
                return new SpacingShowText(num(s[0]), num(s[1]), text(s[2]));
            case "2 d0":
                return new SetTextWidth(num(s[0]), num(s[1]));
            case "1 BMC":
                return new BeginMarkedContentProperties(name(s[0]));
            case "2 BDC":
                return new BeginMarkedContent(name(s[0]), (PdfEntry) s[1].getValue());
            case "0 EMC":
                return new EndMarkedContent();
            case "1 MP":
                return new SetMarkedPoint(name(s[0]));
            case "2 DP":
                return new SetMarkedPointProperties(name(s[0]), (PdfEntry) s[1].getValue());
            default:
                break;
        }
        if (name.equals("sc") && s.length > 0) {
            return new SetColorValues(numbers(s));
        }
        if (name.equals("scn") && s.length > 0 && isNumber(s[s.length - 1])) {
            return new SetColorN(numbers(s));
        }
        if (name.equals("scn") && s.length > 0 && isName(s[s.length - 1])) {
            Object[] values = new Object[s.length];
            for (int i = 0; i < s.length; i++) {
                values[i] = s[i].getValue();
            }
            return new PatternOperator(values);
        }
        return null;
    }

    private static boolean isName(Slot slot) {
        Object v = slot.getValue();
        return (v instanceof PdfEntry && ((PdfEntry) v).isName()) || (v instanceof String && ((String) v).startsWith("/"));
    }

    private static boolean isNumber(Slot slot) {
        Object v = slot.getValue();
        return v instanceof Number || (v instanceof PdfEntry && ((PdfEntry) v).isNumber());
    }

    private static double num(Slot slot) {
        if (!isNumber(slot)) {
            Object v = slot.getValue();
            if (!(v instanceof String)) {
                throw new IllegalArgumentException("not a number");
            }
        }
        return slot.getDoubleValue();
    }

    private static double[] numbers(Slot[] slots) {
        double[] res = new double[slots.length];
        for (int i = 0; i < slots.length; i++) {
            res[i] = num(slots[i]);
        }
        return res;
    }

    private static double[] numbers(Slot slot) {
        Object v = slot.getValue();
        if (!(v instanceof PdfEntry) || !((PdfEntry) v).isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        List<Double> res = new ArrayList<Double>();
        for (PdfEntry item : ((PdfEntry) v).getArray()) {
            res.add(item.getNumber().doubleValue());
        }
        double[] a = new double[res.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = res.get(i);
        }
        return a;
    }

    /** A name operand: a name object, or text with or without its solidus. */
    private static String name(Slot slot) {
        Object v = slot.getValue();
        if (v instanceof PdfEntry && ((PdfEntry) v).isName()) {
            return ((PdfEntry) v).getName();
        }
        if (v instanceof String) {
            String t = (String) v;
            return t.startsWith("/") ? t.substring(1) : t;
        }
        throw new IllegalArgumentException("not a name");
    }

    /** The strings and numbers of a TJ array, as strings and doubles. */
    private static Object[] textElements(Slot slot) {
        Object v = slot.getValue();
        if (!(v instanceof PdfEntry) || !((PdfEntry) v).isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        List<Object> res = new ArrayList<Object>();
        for (PdfEntry item : ((PdfEntry) v).getArray()) {
            if (item.isString()) {
                res.add(item.getString().getValue());
            } else if (item.isNumber()) {
                res.add(item.getNumber().doubleValue());
            } else {
                throw new IllegalArgumentException("not a string or number");
            }
        }
        return res.toArray();
    }

    /** A string operand: a string object, or its bytes one character a byte. */
    private static String text(Slot slot) {
        Object v = slot.getValue();
        if (v instanceof PdfEntry && ((PdfEntry) v).isString()) {
            return ((PdfEntry) v).getString().getValue();
        }
        if (v instanceof byte[]) {
            return new String((byte[]) v, StandardCharsets.ISO_8859_1);
        }
        throw new IllegalArgumentException("not a string");
    }

    /**
     * Calls the visitor's method for this operator's type. An operator that the visitor has no
     * method for is passed over.
     */
    public void accept(ContentOperationVisitor visitor) {
    }

    /**
     * Whether the operator paints: the path-painting operators other than n (8.5.3), sh, Do, an
     * inline image, and the text-showing operators (9.4.3).
     */
    public static boolean isPaintOperator(ContentOperator op) {
        if (op == null) {
            return false;
        }
        switch (op.getOperator()) {
            case "S":
            case "s":
            case "f":
            case "F":
            case "f*":
            case "B":
            case "B*":
            case "b":
            case "b*":
            case "sh":
            case "Do":
            case "BI":
            case "Tj":
            case "TJ":
            case "'":
            case "\"":
                return true;
            default:
                return false;
        }
    }

    /**
     * The operands and the operator as content-stream text, separated by spaces.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object operand : operands) {
            appendObject(sb, operand);
            sb.append(' ');
        }
        sb.append(operator);
        return sb.toString();
    }

    /**
     * A literal string (7.3.4.2). A character up to U+00FF is one byte, as simple fonts read it;
     * a higher one is a two-byte code, high byte first, as composite fonts with an Identity
     * encoding read it. Parentheses, backslashes and line ends are escaped.
     */
    static String formatString(String text) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch > 0xFF) {
                appendStringByte(sb, ch >> 8);
                appendStringByte(sb, ch & 0xFF);
            } else {
                appendStringByte(sb, ch);
            }
        }
        return sb.append(')').toString();
    }

    private static void appendStringByte(StringBuilder sb, int c) {
        switch (c) {
            case '(':
            case ')':
            case '\\':
                sb.append('\\').append((char) c);
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\n':
                sb.append("\\n");
                break;
            default:
                sb.append((char) c);
                break;
        }
    }

    private static void appendObject(StringBuilder sb, Object value) {
        if (value instanceof Name) {
            sb.append(PdfPageFactory.formatName(((Name) value).value));
        } else if (value instanceof String) {
            sb.append(formatString((String) value));
        } else if (value instanceof Number) {
            sb.append(PdfPageFactory.formatNumber(((Number) value).doubleValue()));
        } else if (value instanceof byte[]) {
            sb.append(formatString(new String((byte[]) value, StandardCharsets.ISO_8859_1)));
        } else if (value instanceof double[]) {
            sb.append('[');
            double[] a = (double[]) value;
            for (int i = 0; i < a.length; i++) {
                sb.append(i == 0 ? "" : " ").append(PdfPageFactory.formatNumber(a[i]));
            }
            sb.append(']');
        } else if (value instanceof Object[]) {
            sb.append('[');
            Object[] a = (Object[]) value;
            for (int i = 0; i < a.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                appendObject(sb, a[i]);
            }
            sb.append(']');
        } else if (value instanceof PdfEntry) {
            appendEntry(sb, (PdfEntry) value);
        } else {
            sb.append(value);
        }
    }

    /**
     * A PDF object in content-stream syntax (7.3); the data of an inline image as it stands.
     */
    private static void appendEntry(StringBuilder sb, PdfEntry entry) {
        if (entry.isStream()) {
            sb.append(new String(entry.toStream().getData(), StandardCharsets.ISO_8859_1));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfPageFactory.getInstance().write(new ContentWriter(out), entry);
        sb.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
    }

    /**
     * A name operand, written with its solidus.
     */
    static final class Name {
        final String value;

        Name(String value) {
            this.value = value;
        }
    }

    private static Name name(String value) {
        return new Name(value == null ? "" : value);
    }

    private static String nameOf(Object operand) {
        return operand instanceof Name ? ((Name) operand).value : null;
    }

    private static Double[] numbers(double... values) {
        Double[] res = new Double[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = values[i];
        }
        return res;
    }

    private static Double[] matrix(Matrix m) {
        return numbers(m.getA(), m.getB(), m.getC(), m.getD(), m.getE(), m.getF());
    }

    private static double[] toDoubles(int[] values) {
        double[] res = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = values[i];
        }
        return res;
    }

    // ---- Graphics state (8.4.4) ----

    /** q: saves the graphics state. */
    public static class ResetOperator extends ContentOperator {
        public ResetOperator() {
            super("q");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** q: saves the graphics state. */
    public static class SaveStateOperator extends ContentOperator {
        public SaveStateOperator() {
            super("q");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** q: saves the graphics state. */
    public static class SaveState extends SaveStateOperator {
    }

    /** Q: restores the graphics state. */
    public static class FillOperator extends ContentOperator {
        public FillOperator() {
            super("Q");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Q: restores the graphics state. */
    public static class RestoreStateOperator extends ContentOperator {
        public RestoreStateOperator() {
            super("Q");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Q: restores the graphics state. */
    public static class RestoreState extends RestoreStateOperator {
    }

    /** cm: concatenates a matrix to the current transformation matrix. */
    public static class ConcatMatrix extends ContentOperator {
        public ConcatMatrix(double a, double b, double c, double d, double e, double f) {
            super("cm", (Object[]) numbers(a, b, c, d, e, f));
        }

        public ConcatMatrix(Matrix m) {
            super("cm", (Object[]) matrix(m));
        }

        public Matrix getMatrix() {
            return new Matrix(new double[]{getNumber(0), getNumber(1), getNumber(2), getNumber(3), getNumber(4), getNumber(5)});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** cm: concatenates a matrix to the current transformation matrix. */
    public static class ApplyTransform extends ContentOperator {
        public ApplyTransform(double a, double b, double c, double d, double e, double f) {
            super("cm", (Object[]) numbers(a, b, c, d, e, f));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** A graphics-state operator with one number operand. */
    public abstract static class NumberOperator extends ContentOperator {
        protected NumberOperator(String operator, double value) {
            super(operator, value);
        }
    }

    /** w: sets the line width. */
    public static class SetLineWidth extends NumberOperator {
        public SetLineWidth(double width) {
            super("w", width);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** J: sets the line cap style (0 butt, 1 round, 2 projecting square). */
    public static class SetLineCap extends ContentOperator {
        public SetLineCap(int style) {
            super("J", style);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** j: sets the line join style (0 miter, 1 round, 2 bevel). */
    public static class SetLineJoin extends ContentOperator {
        public SetLineJoin(int style) {
            super("j", style);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** M: sets the miter limit. */
    public static class SetMiterLimit extends NumberOperator {
        public SetMiterLimit(double limit) {
            super("M", limit);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** i: sets the flatness tolerance. */
    public static class SetFlatness extends NumberOperator {
        public SetFlatness(double flatness) {
            super("i", flatness);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** d: sets the dash array and phase. */
    public static class SetDashPattern extends ContentOperator {
        public SetDashPattern(double[] array, double phase) {
            super("d", array.clone(), phase);
        }

        public SetDashPattern(int[] array, double phase) {
            this(toDoubles(array), phase);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** d: sets the dash array and phase. */
    public static class SetDash extends SetDashPattern {
        public SetDash(double[] array, double phase) {
            super(array, phase);
        }

        public SetDash(int[] array, double phase) {
            super(array, phase);
        }
    }

    /** d: sets the dash array and phase. */
    public static class SetDashArray extends ContentOperator {
        public SetDashArray(double[] array, double phase) {
            super("d", array.clone(), phase);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** ri: sets the colour rendering intent. */
    public static class SetRenderingIntent extends ContentOperator {
        public SetRenderingIntent(String intent) {
            super("ri", name(intent));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** gs: sets the parameters of a graphics state parameter dictionary of the resources. */
    public static class SetGraphicsState extends ContentOperator {
        public SetGraphicsState(String name) {
            super("gs", name(name));
        }

        public String getName() {
            return nameOf(getOperand(0));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- Path construction (8.5.2) ----

    /** m: begins a subpath at a point. */
    public static class MoveToOperator extends ContentOperator {
        public MoveToOperator(double x, double y) {
            super("m", x, y);
        }

        public double getX() {
            return getNumber(0);
        }

        public double getY() {
            return getNumber(1);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** l: appends a straight line segment to a point. */
    public static class LineToOperator extends ContentOperator {
        public LineToOperator(double x, double y) {
            super("l", x, y);
        }

        public double getX() {
            return getNumber(0);
        }

        public double getY() {
            return getNumber(1);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** c: appends a cubic Bezier curve with two control points. */
    public static class CurveToOperator extends ContentOperator {
        public CurveToOperator(double x1, double y1, double x2, double y2, double x3, double y3) {
            super("c", x1, y1, x2, y2, x3, y3);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** c: appends a cubic Bezier curve with two control points. */
    public static class CurveTo extends CurveToOperator {
        public CurveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
            super(x1, y1, x2, y2, x3, y3);
        }
    }

    /**
     * v: appends a cubic Bezier curve whose first control point is the current point; the
     * operands are the second control point and the end point.
     */
    public static class CurveToVOperator extends ContentOperator {
        public CurveToVOperator(double x2, double y2, double x3, double y3) {
            super("v", x2, y2, x3, y3);
        }

        public Point2[] getPoints() {
            return new Point2[]{new Point2(getNumber(0), getNumber(1)), new Point2(getNumber(2), getNumber(3))};
        }
    }

    /** v: a curve whose first control point is the current point. */
    public static class CurveToReplicateStart extends CurveToVOperator {
        public CurveToReplicateStart(double x2, double y2, double x3, double y3) {
            super(x2, y2, x3, y3);
        }
    }

    /** v: a curve whose first control point is the current point, as a rounded corner. */
    public static class LineSegment extends CurveToVOperator {
        public LineSegment(double x2, double y2, double x3, double y3) {
            super(x2, y2, x3, y3);
        }
    }

    /**
     * y: appends a cubic Bezier curve whose second control point is the end point; the operands
     * are the first control point and the end point.
     */
    public static class CurveToY extends ContentOperator {
        public CurveToY(double x1, double y1, double x3, double y3) {
            super("y", x1, y1, x3, y3);
        }
    }

    /** y: a curve whose second control point is the end point. */
    public static class CurveToReplicateEnd extends CurveToY {
        public CurveToReplicateEnd(double x1, double y1, double x3, double y3) {
            super(x1, y1, x3, y3);
        }
    }

    /** h: closes the current subpath. */
    public static class ClosePathOperator extends ContentOperator {
        public ClosePathOperator() {
            super("h");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** h: closes the current subpath. */
    public static class ClosePath extends ClosePathOperator {
    }

    /** h: closes the current subpath (its callers end each outline with it before stroking). */
    public static class CurveToV extends ClosePathOperator {
    }

    /** re: appends a rectangle as a closed subpath. */
    public static class RectangleOperator extends ContentOperator {
        public RectangleOperator(double x, double y, double width, double height) {
            super("re", x, y, width, height);
        }

        public double getX() {
            return getNumber(0);
        }

        public double getY() {
            return getNumber(1);
        }

        public double getWidth() {
            return getNumber(2);
        }

        public double getHeight() {
            return getNumber(3);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** re: appends a rectangle. */
    public static class Rectangle extends RectangleOperator {
        public Rectangle(double x, double y, double width, double height) {
            super(x, y, width, height);
        }
    }

    /** re: appends a rectangle. */
    public static class Rectangle2 extends RectangleOperator {
        public Rectangle2(double x, double y, double width, double height) {
            super(x, y, width, height);
        }
    }

    /** re: appends a rectangle. */
    public static class RectanglePath extends RectangleOperator {
        public RectanglePath(double x, double y, double width, double height) {
            super(x, y, width, height);
        }
    }

    /** re: appends a rectangle. */
    public static class AppendRectangle extends RectangleOperator {
        public AppendRectangle(double x, double y, double width, double height) {
            super(x, y, width, height);
        }
    }

    // ---- Path painting (8.5.3) and clipping (8.5.4) ----

    /** S: strokes the path. */
    public static class StrokePath extends ContentOperator {
        public StrokePath() {
            super("S");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** S: strokes the path. */
    public static class Stroke extends StrokePath {
    }

    /** S: strokes the path. */
    public static class StrokeLine extends StrokePath {
    }

    /** S: strokes the path. */
    public static class StrokeOperator extends StrokePath {
    }

    /** s: closes and strokes the path. */
    public static class CloseOperator extends ContentOperator {
        public CloseOperator() {
            super("s");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** s: closes and strokes the path. */
    public static class CloseStrokePath extends CloseOperator {
    }

    /** s: closes and strokes the path. */
    public static class CloseAndStroke extends ContentOperator {
        public CloseAndStroke() {
            super("s");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** f: fills the path by the nonzero winding number rule. */
    public static class FillPath extends ContentOperator {
        public FillPath() {
            super("f");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** B: fills by the nonzero winding number rule and then strokes the path. */
    public static class FillAndStroke extends ContentOperator {
        public FillAndStroke() {
            super("B");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** B: fills and then strokes the path. */
    public static class FillStrokePath extends FillAndStroke {
    }

    /** n: ends the path without filling or stroking it. */
    public static class EndPathOperator extends ContentOperator {
        public EndPathOperator() {
            super("n");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** n: ends the path without painting it. */
    public static class EndPath extends EndPathOperator {
    }

    /** W: intersects the clipping path with the path, by the nonzero winding number rule. */
    public static class ClipNonZero extends ContentOperator {
        public ClipNonZero() {
            super("W");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** W: clips by the nonzero winding number rule. */
    public static class ClipOperator extends ClipNonZero {
    }

    /** W: clips by the nonzero winding number rule. */
    public static class ClipPath extends ClipNonZero {
    }

    /** W*: intersects the clipping path with the path, by the even-odd rule. */
    public static class ClipEvenOdd extends ContentOperator {
        public ClipEvenOdd() {
            super("W*");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- Colour (8.6.8) ----

    /**
     * An operator that sets a stroking or nonstroking colour from its components: one is gray,
     * three are RGB and four are CMYK.
     */
    public abstract static class ColorOperator extends ContentOperator {
        protected ColorOperator(String operator, double[] components) {
            super(operator, (Object[]) numbers(components));
        }

        protected ColorOperator(boolean stroking, double[] components) {
            this(familyOperator(stroking, components.length), components);
        }

        /**
         * g, rg or k for the nonstroking colour, G, RG or K for the stroking one.
         */
        static String familyOperator(boolean stroking, int count) {
            String op = count == 1 ? "g" : count == 4 ? "k" : "rg";
            return stroking ? op.toUpperCase() : op;
        }

        private double[] getComponents() {
            double[] res = new double[getOperandCount()];
            for (int i = 0; i < res.length; i++) {
                res[i] = getNumber(i);
            }
            return res;
        }

        /**
         * The colour in RGB. CMYK goes to RGB as ISO 32000-1, 10.4.2.4 gives it (red is 1 less
         * the lesser of 1 and cyan plus black).
         */
        public Color getColor() {
            double[] c = getComponents();
            if (c.length == 1) {
                return new Color(unit(c[0]), unit(c[0]), unit(c[0]));
            }
            if (c.length == 4) {
                return new Color(unit(1 - Math.min(1, c[0] + c[3])), unit(1 - Math.min(1, c[1] + c[3])),
                        unit(1 - Math.min(1, c[2] + c[3])));
            }
            if (c.length >= 3) {
                return new Color(unit(c[0]), unit(c[1]), unit(c[2]));
            }
            return Color.BLACK;
        }

        private static float unit(double v) {
            return (float) Math.max(0, Math.min(1, v));
        }

        static double[] rgb(Color color) {
            return new double[]{color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0};
        }

        static double[] rgb(int argb) {
            return new double[]{((argb >> 16) & 0xFF) / 255.0, ((argb >> 8) & 0xFF) / 255.0, (argb & 0xFF) / 255.0};
        }
    }

    /** g, rg or k: sets the nonstroking colour in DeviceGray, DeviceRGB or DeviceCMYK. */
    public static class FillColorOperator extends ColorOperator {
        public FillColorOperator(double[] components) {
            super(false, components.clone());
        }

        public FillColorOperator(double r, double g, double b) {
            super(false, new double[]{r, g, b});
        }

        public FillColorOperator(Color color) {
            super(false, rgb(color));
        }

        public FillColorOperator(int argb) {
            super(false, rgb(argb));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** g, rg or k: sets the nonstroking colour. */
    public static class SetColor extends FillColorOperator {
        public SetColor(double[] components) {
            super(components);
        }

        public SetColor(double r, double g, double b) {
            super(r, g, b);
        }

        public SetColor(Color color) {
            super(color);
        }

        public SetColor(int argb) {
            super(argb);
        }
    }

    /** g, rg or k: sets the nonstroking colour. */
    public static class SetFillColor extends FillColorOperator {
        public SetFillColor(double[] components) {
            super(components);
        }

        public SetFillColor(Color color) {
            super(color);
        }
    }

    /** G, RG or K: sets the stroking colour in DeviceGray, DeviceRGB or DeviceCMYK. */
    public static class StrokeColorOperator extends ColorOperator {
        public StrokeColorOperator(double[] components) {
            super(true, components.clone());
        }

        public StrokeColorOperator(double r, double g, double b) {
            super(true, new double[]{r, g, b});
        }

        public StrokeColorOperator(Color color) {
            super(true, rgb(color));
        }

        public StrokeColorOperator(int argb) {
            super(true, rgb(argb));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** G, RG or K: sets the stroking colour. */
    public static class SetStrokeColor extends StrokeColorOperator {
        public SetStrokeColor(double[] components) {
            super(components);
        }

        public SetStrokeColor(Color color) {
            super(color);
        }
    }

    /** g: sets the nonstroking colour in DeviceGray. */
    public static class SetFillGray extends ColorOperator {
        public SetFillGray(double gray) {
            super("g", new double[]{gray});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** g: sets the nonstroking colour in DeviceGray. */
    public static class SetFillGrayOp extends ColorOperator {
        public SetFillGrayOp(double gray) {
            super("g", new double[]{gray});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** G: sets the stroking colour in DeviceGray. */
    public static class SetStrokeGray extends ColorOperator {
        public SetStrokeGray(double gray) {
            super("G", new double[]{gray});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** rg: sets the nonstroking colour in DeviceRGB. */
    public static class SetFillRgb extends ColorOperator {
        public SetFillRgb(double r, double g, double b) {
            super("rg", new double[]{r, g, b});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** RG: sets the stroking colour in DeviceRGB. */
    public static class SetStrokeRgb extends ColorOperator {
        public SetStrokeRgb(double r, double g, double b) {
            super("RG", new double[]{r, g, b});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** k: sets the nonstroking colour in DeviceCMYK. */
    public static class SetFillCmyk extends ColorOperator {
        public SetFillCmyk(double c, double m, double y, double k) {
            super("k", new double[]{c, m, y, k});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** K: sets the stroking colour in DeviceCMYK. */
    public static class SetStrokeCmyk extends ColorOperator {
        public SetStrokeCmyk(double c, double m, double y, double k) {
            super("K", new double[]{c, m, y, k});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** sc: sets the nonstroking colour in the current colour space. */
    public static class SetColorValues extends ColorOperator {
        public SetColorValues(double[] components) {
            super("sc", components.clone());
        }
    }

    /** scn: sets the nonstroking colour in the current colour space, which may be a pattern. */
    public static class SetColorN extends ColorOperator {
        public SetColorN(double[] components) {
            super("scn", components.clone());
        }
    }

    /**
     * scn whose last operand names a pattern (ISO 32000-1, 8.7.3.2 and 8.6.8): the nonstroking
     * colour is that pattern, after the components of an uncoloured pattern's colour.
     */
    public static class PatternOperator extends ContentOperator {
        public PatternOperator(Object[] operands) {
            super("scn", operands.clone());
        }
    }

    /** scn with only the name of a coloured pattern (8.7.3.2): the nonstroking colour is that pattern. */
    public static class FillPatternOperator extends PatternOperator {
        public FillPatternOperator(String pattern) {
            super(new Object[]{name(pattern)});
        }
    }

    /** SCN with only the name of a coloured pattern (8.7.3.2): the stroking colour is that pattern. */
    public static class StrokePatternOperator extends ContentOperator {
        public StrokePatternOperator(String pattern) {
            super("SCN", name(pattern));
        }
    }

    /** f*: fills the path by the even-odd rule (8.5.3.3). */
    public static class FillEvenOdd extends ContentOperator {
        public FillEvenOdd() {
            super("f*");
        }
    }

    /** B*: fills the path by the even-odd rule, then strokes it. */
    public static class FillAndStrokeEvenOdd extends ContentOperator {
        public FillAndStrokeEvenOdd() {
            super("B*");
        }
    }

    /** b: closes, fills by the nonzero winding number rule and strokes the path. */
    public static class CloseFillAndStroke extends ContentOperator {
        public CloseFillAndStroke() {
            super("b");
        }
    }

    /** b*: closes, fills by the even-odd rule and strokes the path. */
    public static class CloseFillAndStrokeEvenOdd extends ContentOperator {
        public CloseFillAndStrokeEvenOdd() {
            super("b*");
        }
    }

    /** A colour space operator: its operand names a colour space. */
    public abstract static class ColorSpaceOperator extends ContentOperator {
        protected ColorSpaceOperator(String operator, String name) {
            super(operator, name(name));
        }

        public String getName() {
            return nameOf(getOperand(0));
        }
    }

    /** CS: sets the stroking colour space. */
    public static class SetStrokeColorSpace extends ColorSpaceOperator {
        public SetStrokeColorSpace(String name) {
            super("CS", name);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** CS: sets the stroking colour space. */
    public static class SetStrokeSpace extends ColorSpaceOperator {
        public SetStrokeSpace(String name) {
            super("CS", name);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** CS: sets the stroking colour space. */
    public static class SetStrokeColorSpaceOp extends ColorSpaceOperator {
        public SetStrokeColorSpaceOp(String name) {
            super("CS", name);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** cs: sets the nonstroking colour space. */
    public static class SetFillColorSpace extends ColorSpaceOperator {
        public SetFillColorSpace(String name) {
            super("cs", name);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- Shading, XObjects and inline images (8.7.4.2, 8.8, 8.9.7) ----

    /** sh: paints the shading of the resources that the name gives. */
    public static class PaintShading extends ContentOperator {
        public PaintShading(String name) {
            super("sh", name(name));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Do: paints the XObject of the resources that the name gives. Without a name it writes
     * nothing and serves as a pattern that matches every XObject.
     */
    public static class XObjectInvoke extends ContentOperator {
        public XObjectInvoke() {
            super("Do");
        }

        public XObjectInvoke(String name) {
            super("Do", name(name));
        }

        public String getName() {
            return getOperandCount() == 0 ? null : nameOf(getOperand(0));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visitXObjectInvoke(this);
        }
    }

    /** Do: paints an XObject. */
    public static class XObjectPaint extends ContentOperator {
        public XObjectPaint(String name) {
            super("Do", name(name));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Do: paints an image XObject. */
    public static class DrawImage extends ContentOperator {
        public DrawImage(String name) {
            super("Do", name(name));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * BI ... ID ... EI: an inline image, its parameters written between BI and ID and its data
     * between ID and EI.
     */
    public static class InlineImage extends ContentOperator {
        private final PdfDictionary parameters;
        private final byte[] data;

        public InlineImage(PdfDictionary parameters, byte[] data) {
            super("BI");
            this.parameters = parameters;
            this.data = data;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("BI");
            if (parameters != null) {
                for (String key : parameters.getKeys()) {
                    sb.append(' ').append(PdfPageFactory.formatName(key)).append(' ');
                    appendEntry(sb, parameters.get(key));
                }
            }
            sb.append(" ID ");
            if (data != null) {
                sb.append(new String(data, StandardCharsets.ISO_8859_1));
            }
            return sb.append("\nEI").toString();
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * BI ... ID: the first part of an inline image written as two operators, its parameters
     * (8.9.7); an {@link ImageOperator} with its data follows.
     */
    public static class DictionaryOperator extends ContentOperator {
        private final com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageDictionary parameters;

        public DictionaryOperator(com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageDictionary parameters) {
            super("BI");
            this.parameters = parameters;
        }

        /** The inline image dictionary. */
        public Object getData() {
            return parameters;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("BI");
            if (parameters != null) {
                for (String key : parameters.getKeys()) {
                    sb.append(' ').append(PdfPageFactory.formatName(key)).append(' ');
                    appendEntry(sb, parameters.get(key));
                }
            }
            return sb.append(" ID").toString();
        }
    }

    /**
     * The data of an inline image and EI, after its {@link DictionaryOperator} (8.9.7).
     */
    public static class ImageOperator extends ContentOperator {
        private final com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageData data;

        public ImageOperator(com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageData data) {
            super("EI");
            this.data = data;
        }

        /** The inline image data. */
        public Object getData() {
            return data;
        }

        @Override
        public String toString() {
            return new String(data.getData(), StandardCharsets.ISO_8859_1) + "\nEI";
        }
    }

    // ---- Text objects and state (9.3, 9.4) ----

    /** BT: begins a text object. */
    public static class BeginText extends ContentOperator {
        public BeginText() {
            super("BT");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** BT: begins a text object. */
    public static class BeginTextOperator extends BeginText {
    }

    /** ET: ends a text object. */
    public static class EndText extends ContentOperator {
        public EndText() {
            super("ET");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** ET: ends a text object. */
    public static class EndTextOperator extends EndText {
    }

    /** Tc: sets the character spacing. */
    public static class SetCharacterSpacing extends NumberOperator {
        public SetCharacterSpacing(double spacing) {
            super("Tc", spacing);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tc: sets the character spacing. */
    public static class SetCharSpacing extends SetCharacterSpacing {
        public SetCharSpacing(double spacing) {
            super(spacing);
        }
    }

    /** Tw: sets the word spacing. */
    public static class SetWordSpacing extends NumberOperator {
        public SetWordSpacing(double spacing) {
            super("Tw", spacing);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tz: sets the horizontal scaling, in per cent. */
    public static class SetHorizontalScale extends NumberOperator {
        public SetHorizontalScale(double scale) {
            super("Tz", scale);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tz: sets the horizontal scaling, in per cent. */
    public static class SetTextScale extends NumberOperator {
        public SetTextScale(double scale) {
            super("Tz", scale);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** TL: sets the text leading. */
    public static class SetTextLeading extends NumberOperator {
        public SetTextLeading(double leading) {
            super("TL", leading);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** TL: sets the text leading. */
    public static class SetLeading extends NumberOperator {
        public SetLeading(double leading) {
            super("TL", leading);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Ts: sets the text rise. */
    public static class SetTextRise extends NumberOperator {
        public SetTextRise(double rise) {
            super("Ts", rise);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Ts: sets the text rise. */
    public static class SetTextRiseOperator extends NumberOperator {
        public SetTextRiseOperator(double rise) {
            super("Ts", rise);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tr: sets the text rendering mode (0 to 7). */
    public static class SetTextRenderMode extends ContentOperator {
        public SetTextRenderMode(int mode) {
            super("Tr", mode);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tf: sets the font, a name of the Font resources, and the font size. */
    public static class SetFont extends ContentOperator {
        public SetFont(String name, double size) {
            super("Tf", name(name), size);
        }

        public String getName() {
            return nameOf(getOperand(0));
        }

        public double getSize() {
            return getNumber(1);
        }

        /** The font selected: the resource name and the size. */
        public com.belvovio.watermark.internal.c.a.pd.internal.text.FontRef getOperand() {
            return new com.belvovio.watermark.internal.c.a.pd.internal.text.FontRef(getName(), getSize());
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tf: sets the font and the font size. */
    public static class SetFontOperator extends SetFont {
        public SetFontOperator(String name, double size) {
            super(name, size);
        }
    }

    /** Td: moves to the start of the next line, offset from the start of the current one. */
    public static class MoveText extends ContentOperator {
        public MoveText(double x, double y) {
            super("Td", x, y);
        }

        public double getX() {
            return getNumber(0);
        }

        public double getY() {
            return getNumber(1);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Td: moves the text position. */
    public static class MoveTextOperator extends MoveText {
        public MoveTextOperator(double x, double y) {
            super(x, y);
        }
    }

    /** Td: moves the text position. */
    public static class MoveTextPosition extends MoveText {
        public MoveTextPosition(double x, double y) {
            super(x, y);
        }
    }

    /** Td: moves the text position. */
    public static class SetTextPosition extends MoveText {
        public SetTextPosition(double x, double y) {
            super(x, y);
        }
    }

    /** Td: moves the text position. */
    public static class TextMoveOperator extends MoveText {
        public TextMoveOperator(double x, double y) {
            super(x, y);
        }
    }

    /** Td: moves the text position. */
    public static class SetPosition extends ContentOperator {
        public SetPosition(double x, double y) {
            super("Td", x, y);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** TD: moves the text position and sets the leading to the negated y offset. */
    public static class SetTextLeadingOp extends ContentOperator {
        public SetTextLeadingOp(double x, double y) {
            super("TD", x, y);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** TD: moves the text position and sets the leading. */
    public static class MoveTextSetLeading extends SetTextLeadingOp {
        public MoveTextSetLeading(double x, double y) {
            super(x, y);
        }
    }

    /** T*: moves to the start of the next line, by the leading. */
    public static class MoveTextNextLine extends ContentOperator {
        public MoveTextNextLine() {
            super("T*");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** T*: moves to the start of the next line. */
    public static class NextLine extends MoveTextNextLine {
    }

    /** Tm: sets the text matrix and the text line matrix. */
    public static class SetTextMatrix extends ContentOperator {
        public SetTextMatrix(double a, double b, double c, double d, double e, double f) {
            super("Tm", (Object[]) numbers(a, b, c, d, e, f));
        }

        /**
         * A translation: the text starts at (x, y), unscaled and unrotated.
         */
        public SetTextMatrix(double x, double y) {
            this(1, 0, 0, 1, x, y);
        }

        public SetTextMatrix(Matrix m) {
            super("Tm", (Object[]) matrix(m));
        }

        public Matrix getMatrix() {
            return new Matrix(new double[]{getNumber(0), getNumber(1), getNumber(2), getNumber(3), getNumber(4), getNumber(5)});
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tm: sets the text matrix. */
    public static class SetTextMatrixOperator extends SetTextMatrix {
        public SetTextMatrixOperator(double a, double b, double c, double d, double e, double f) {
            super(a, b, c, d, e, f);
        }
    }

    /** Tm: sets the text matrix (its callers turn the text with the page rotation by it). */
    public static class SetMatrix extends ContentOperator {
        public SetMatrix(double a, double b, double c, double d, double e, double f) {
            super("Tm", (Object[]) numbers(a, b, c, d, e, f));
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- Text showing (9.4.3) and Type 3 glyphs (9.6.5) ----

    /** Tj: shows a text string. */
    public static class ShowText extends ContentOperator {
        public ShowText(String text) {
            super("Tj", text == null ? "" : text);
        }

        /**
         * Tj numbered index within its collection (-1: in none yet), showing the string of the
         * operand, already in the codes of the current font (9.4.3).
         */
        public ShowText(int index, com.belvovio.watermark.internal.c.a.pd.internal.operands.TextOperand operand) {
            this(operand == null || operand.getValue() == null ? "" : operand.getValue().getValue());
            this.index = index;
        }

        public String getText() {
            return (String) getOperand(0);
        }

        /** The string shown, its characters the codes of the current font. */
        public com.belvovio.watermark.internal.c.a.pd.internal.text.FontEncoding getOperand() {
            return new com.belvovio.watermark.internal.c.a.pd.internal.text.FontEncoding(getText());
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Tj: shows a text string. */
    public static class ShowTextOperator extends ShowText {
        public ShowTextOperator(String text) {
            super(text);
        }

        /**
         * Tj numbered index within its collection (-1: in none yet), showing the string of the
         * operand, one character per byte in the codes of the current font.
         */
        public ShowTextOperator(int index, com.belvovio.watermark.internal.c.a.pd.internal.operands.TextOperand operand) {
            super(operand == null || operand.getValue() == null ? "" : operand.getValue().getValue());
            this.index = index;
        }
    }

    /** Tj: shows a text string. */
    public static class TextShowOperator extends ShowText {
        public TextShowOperator(String text) {
            super(text);
        }
    }

    /**
     * Tj: shows a text string; its callers select the text-showing operators by it, and without
     * a text it shows the empty string.
     */
    public static class Selection extends ShowText {
        public Selection() {
            super("");
        }

        public Selection(String text) {
            super(text);
        }
    }

    /**
     * Tj: shows the string object it is given (setFont), in the codes of the font in effect; the
     * empty string until one is given.
     */
    public static class FontSetOperator extends ContentOperator {
        private final Object[] text;

        public FontSetOperator() {
            this(new Object[] {""});
        }

        private FontSetOperator(Object[] text) {
            super("Tj", text);
            this.text = text;
        }

        public void setFont(PdfEntry value) {
            text[0] = value == null ? "" : value;
        }
    }

    /**
     * TJ: shows text strings with positioning: each number moves the next glyph left by that
     * many thousandths of a text space unit.
     */
    public static class ShowTextAdjusted extends ContentOperator {
        public ShowTextAdjusted(Object[] elements) {
            super("TJ", (Object) elements.clone());
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** ': moves to the next line and shows a text string. */
    public static class ShowTextNewLine extends ContentOperator {
        public ShowTextNewLine(String text) {
            super("'", text == null ? "" : text);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** ': moves to the next line and shows a text string. */
    public static class NextLineShowText extends ShowTextNewLine {
        public NextLineShowText(String text) {
            super(text);
        }
    }

    /**
     * ": sets the word and the character spacing, moves to the next line and shows a text
     * string.
     */
    public static class ShowTextWithSpacing extends ContentOperator {
        public ShowTextWithSpacing(double wordSpacing, double charSpacing, String text) {
            super("\"", wordSpacing, charSpacing, text == null ? "" : text);
        }
    }

    /** ": sets the spacings, moves to the next line and shows a text string. */
    public static class SpacingShowText extends ShowTextWithSpacing {
        public SpacingShowText(double wordSpacing, double charSpacing, String text) {
            super(wordSpacing, charSpacing, text);
        }
    }

    /** d0: sets the width of a Type 3 glyph that sets its own colour. */
    public static class SetTextWidth extends ContentOperator {
        public SetTextWidth(double wx, double wy) {
            super("d0", wx, wy);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- Marked content (14.6) ----

    /** A marked-content operator: its first operand is the tag. */
    public abstract static class MarkedContentTag extends ContentOperator {
        protected MarkedContentTag(String operator, String tag) {
            super(operator, name(tag));
        }

        protected MarkedContentTag(String operator, String tag, PdfEntry properties) {
            super(operator, name(tag), properties);
        }

        public String getName() {
            return nameOf(getOperand(0));
        }
    }

    /** BDC: begins a marked-content sequence with a property list. */
    public static class BeginMarkedContent extends MarkedContentTag {
        public BeginMarkedContent(String tag, PdfEntry properties) {
            super("BDC", tag, properties);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** BMC: begins a marked-content sequence. */
    public static class BeginMarkedContentProperties extends MarkedContentTag {
        public BeginMarkedContentProperties(String tag) {
            super("BMC", tag);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** EMC: ends a marked-content sequence. */
    public static class EndMarkedContent extends ContentOperator {
        public EndMarkedContent() {
            super("EMC");
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** MP: designates a marked-content point. */
    public static class SetMarkedPoint extends MarkedContentTag {
        public SetMarkedPoint(String tag) {
            super("MP", tag);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** DP: designates a marked-content point with a property list. */
    public static class SetMarkedPointProperties extends MarkedContentTag {
        public SetMarkedPointProperties(String tag, PdfEntry properties) {
            super("DP", tag, properties);
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    // ---- An operator taken out ----

    /** Stands where an operator was taken out: it writes nothing. */
    public static class NoOp extends ContentOperator {
        public NoOp() {
            super("");
        }

        @Override
        public String toString() {
            return "";
        }

        @Override
        public void accept(ContentOperationVisitor visitor) {
            visitor.visit(this);
        }
    }

    /** Stands where an operator was taken out: it writes nothing. */
    public static class NoOpOperator extends NoOp {
    }

    /**
     * An operator that none of the classes here stands for (f*, B*, b, b*, d1, BX, EX, an inline
     * image or an unknown operator), kept with its operands as read, so it is written back as it
     * was.
     */
    public static class GenericOperator extends ContentOperator {
        public GenericOperator(String operator, Object[] operands) {
            super(operator, operands.clone());
        }
    }

    // The operator kinds below are only tested by type (ElementSelector): no caller makes, writes
    // or reads one, so they hold nothing beyond the base.

    public abstract static class Annotate extends ContentOperator {
        protected Annotate(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Clip extends ContentOperator {
        protected Clip(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Glyph extends ContentOperator {
        protected Glyph(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Glyph2 extends ContentOperator {
        protected Glyph2(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class GlyphAdvance extends ContentOperator {
        protected GlyphAdvance(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class GlyphRun extends ContentOperator {
        protected GlyphRun(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Image extends ContentOperator {
        protected Image(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Paint extends ContentOperator {
        protected Paint(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class PaintNoFill extends ContentOperator {
        protected PaintNoFill(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class PaintXObject extends ContentOperator {
        protected PaintXObject(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Path extends ContentOperator {
        protected Path(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class PathOperator extends ContentOperator {
        protected PathOperator(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetCharacterWidth extends ContentOperator {
        protected SetCharacterWidth(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetColorSpace extends ContentOperator {
        protected SetColorSpace(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetExtGState extends ContentOperator {
        protected SetExtGState(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetGrayFill extends ContentOperator {
        protected SetGrayFill(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetHorizontalText extends ContentOperator {
        protected SetHorizontalText(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class SetRenderIntent extends ContentOperator {
        protected SetRenderIntent(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class Shading extends ContentOperator {
        protected Shading(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class StrokeAlt extends ContentOperator {
        protected StrokeAlt(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextCharSpacing extends ContentOperator {
        protected TextCharSpacing(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextGroup extends ContentOperator {
        protected TextGroup(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextGroup2 extends ContentOperator {
        protected TextGroup2(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextHorizontalScale extends ContentOperator {
        protected TextHorizontalScale(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextLeading2 extends ContentOperator {
        protected TextLeading2(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextLine extends ContentOperator {
        protected TextLine(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextMove extends ContentOperator {
        protected TextMove(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextNextLine extends ContentOperator {
        protected TextNextLine(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextObjectBegin extends ContentOperator {
        protected TextObjectBegin(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextObjectBeginAlt extends ContentOperator {
        protected TextObjectBeginAlt(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextObjectEnd extends ContentOperator {
        protected TextObjectEnd(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextObjectEndAlt extends ContentOperator {
        protected TextObjectEndAlt(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextRender extends ContentOperator {
        protected TextRender(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextRendering extends ContentOperator {
        protected TextRendering(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextSegment extends ContentOperator {
        protected TextSegment(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextSegment2 extends ContentOperator {
        protected TextSegment2(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextSetup extends ContentOperator {
        protected TextSetup(String operator, Object... operands) {
            super(operator, operands);
        }
    }

    public abstract static class TextWordSpacing extends ContentOperator {
        protected TextWordSpacing(String operator, Object... operands) {
            super(operator, operands);
        }
    }
}
