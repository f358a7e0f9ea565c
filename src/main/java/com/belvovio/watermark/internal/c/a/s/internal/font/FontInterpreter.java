/*
 * Executes a stack-based font hinting bytecode that adjusts the points of glyph outlines. run
 * walks an InstructionStream one byte at a time and hands each opcode to a private handler.
 * Handlers pop operands from, and push results to, the stack in the shared ExecutionState; many
 * stack values are scaled by 64, and handlers multiply or divide by 64 when values cross into
 * outline or CVT units. Point-moving handlers read the current and original outlines of zone0,
 * zone1 and zone2, measure offsets through the state's projection object, shift points through its
 * mover, and update the reference points rp0, rp1 and rp2. IF, ELSE and FDEF move control by
 * scanning forward with skipOperands; FDEF bodies are stored in the Appearance, and CALL runs a
 * body from the context's function table in a nested interpreter that shares the same state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;

/**
 * One instance runs one instruction stream per run call. position is the only per-run cursor.
 * Stack, storage, vectors, zones and reference points all live in state, so the nested
 * interpreters that call creates see and change the same data.
 */
public class FontInterpreter {
    /**
     * Program bytes. run executes from start() through end(), and end is inclusive because the
     * loop compares with <=.
     */
    private InstructionStream code;
    /**
     * Source of the font-wide tables: the function table read by CALL, the CVT read and written by
     * several handlers, and the metrics read by MPPEM.
     */
    private FontContext context;
    /**
     * Public so callers can prepare zones and vectors before run and read the moved outlines
     * afterwards; nested interpreters receive this same object by reference.
     */
    public ExecutionState state;
    /**
     * Offset of the next byte to read. run resets it to code.start(), and handlers that take
     * inline operands advance it past their data.
     */
    private int position = 0;
    /**
     * Set only by the constructor that builds the program from a FontModel.
     */
    private FontModel fontModel;
    /**
     * Receives the bodies defined by FDEF, keyed by the popped function id. Each interpreter
     * creates its own, so a definition made inside a nested interpreter lands in that
     * interpreter's Appearance.
     */
    private Appearance appearance = new Appearance();

    /**
     * Wraps raw program bytes in an InstructionStream and chains to the constructor that creates a
     * fresh ExecutionState.
     */
    public FontInterpreter(byte[] code, FontContext context) {
        this(new InstructionStream(code), context);
    }

    /**
     * Gives this interpreter its own new ExecutionState, so its stack and zones are not shared
     * with any other interpreter.
     */
    public FontInterpreter(InstructionStream code, FontContext context) {
        this(code, context, new ExecutionState());
    }

    /**
     * Keeps the given state by reference. call relies on this to run a function body against the
     * caller's stack, storage and zones.
     */
    public FontInterpreter(InstructionStream code, FontContext context, ExecutionState state) {
        this.code = code;
        this.context = context;
        this.state = state;
    }

    /**
     * The program is the tags byte array of the model's glyph. fontModel.glyph() must return a
     * GlyphOutline, or the cast throws ClassCastException before any field is set.
     */
    public FontInterpreter(FontModel fontModel, FontContext context, ExecutionState state) {
        this(new InstructionStream(((GlyphOutline) fontModel.glyph()).tags), context, state);
        this.fontModel = fontModel;
    }

    /**
     * Returns the live object, so definitions added by later FDEF instructions also appear in an
     * Appearance fetched earlier.
     */
    public final Appearance getAppearance() {
        return this.appearance;
    }

    /**
     * Fetch-and-dispatch loop. Each opcode byte is read and position is advanced before dispatch,
     * so handlers find their inline operands at position. Java bytes are signed, so opcodes of 128
     * and above appear as negative case labels. Opcode families pass the instruction minus the
     * family base; for example MDRP_5 (-59) minus MDRP_0 (-64) gives 5, which the handler reads as
     * flag bits.
     */
    public final void run() {
        try {
            // Begins at the stream's own start offset, so a sub-range stored by FDEF runs only its
            // body.
            this.position = this.code.start();
            // The loop also ends when a forward skip by IF, ELSE or FDEF leaves position past
            // end().
            while (this.position <= this.code.end()) {
                byte instruction = this.code.byteAt(this.position++);
                switch (instruction) {
                    case Opcodes.SVTCA0 /* 0 */:
                    case Opcodes.SVTCA1 /* 1 */:
                        setVectorAxes(instruction);
                        break;
                    case Opcodes.SPVTL_0 /* 6 */:
                    case Opcodes.SPVTL_1 /* 7 */:
                        // SPVTL_0 passes 0 and SPVTL_1 passes 1; only 1 makes setPerpendicularLine
                        // rotate the line vector.
                        setPerpendicularLine(instruction - Opcodes.SPVTL_0);
                        break;
                    case Opcodes.SPVFS /* 10 */:
                        setProjectionFromStack();
                        break;
                    case Opcodes.GPV /* 12 */:
                        getProjectionVector();
                        break;
                    case Opcodes.SFVTPV /* 14 */:
                        setFreedomToProjection();
                        break;
                    case Opcodes.SRP0 /* 16 */:
                        setRp0();
                        break;
                    case Opcodes.SRP1 /* 17 */:
                        setRp1();
                        break;
                    case Opcodes.SRP2 /* 18 */:
                        setRp2();
                        break;
                    case Opcodes.RTG /* 24 */:
                        roundToGrid();
                        break;
                    case Opcodes.ELSE /* 27 */:
                        elseStatement();
                        break;
                    case Opcodes.SCVTCI /* 29 */:
                        saveValue();
                        break;
                    case Opcodes.DUP /* 32 */:
                        dup();
                        break;
                    case Opcodes.POP /* 33 */:
                        pop();
                        break;
                    case Opcodes.SWAP /* 35 */:
                        swap();
                        break;
                    case Opcodes.CINDEX /* 37 */:
                        copyIndex();
                        break;
                    case Opcodes.CALL /* 43 */:
                        call();
                        break;
                    case Opcodes.FDEF /* 44 */:
                        functionDef();
                        break;
                    case Opcodes.ENDF /* 45 */:
                        // ENDF leaves run at once. A body stored by FDEF includes its ENDF byte,
                        // so a nested interpreter started by call stops exactly there.
                        endFunction();
                        return;
                    case Opcodes.MDAP0 /* 46 */:
                    case Opcodes.MDAP1 /* 47 */:
                        // MDAP0 passes 0 (no rounding) and MDAP1 passes 1 (round).
                        moveDirectAbsolute(instruction - Opcodes.MDAP0);
                        break;
                    case Opcodes.IUP_0 /* 48 */:
                    case Opcodes.IUP_1 /* 49 */:
                        // IUP_0 passes 0, which works on y with the visited flags; IUP_1 passes 1,
                        // which works on x with the flagged array.
                        interpolateUntouched(instruction - Opcodes.IUP_0);
                        break;
                    case Opcodes.IP /* 57 */:
                        interpolatePoints();
                        break;
                    case Opcodes.MSIRP_0 /* 58 */:
                    case Opcodes.MSIRP_1 /* 59 */:
                        // The offset 0 or 1 decides only whether the moved point becomes rp0.
                        moveStackIndirectRelative(instruction - Opcodes.MSIRP_0);
                        break;
                    case Opcodes.ALIGNRP /* 60 */:
                        alignRp();
                        break;
                    case Opcodes.MIAP0 /* 62 */:
                    case Opcodes.MIAP1 /* 63 */:
                        // MIAP1 passes 1, which rounds the CVT value before the move.
                        moveIndirectAbsolute(instruction - Opcodes.MIAP0);
                        break;
                    case Opcodes.NPUSHB /* 64 */:
                        npushBytes();
                        break;
                    case Opcodes.NPUSHW /* 65 */:
                        npushWords();
                        break;
                    case Opcodes.WS /* 66 */:
                        writeStorage();
                        break;
                    case Opcodes.RS /* 67 */:
                        readStorage();
                        break;
                    case Opcodes.WCVTP /* 68 */:
                        writeCvtPixels();
                        break;
                    case Opcodes.RCVT /* 69 */:
                        readCvt();
                        break;
                    case Opcodes.SCFS /* 72 */:
                        setCoordinateFromStack();
                        break;
                    case Opcodes.MD_0 /* 73 */:
                    case Opcodes.MD_1 /* 74 */:
                        // MD_0 passes 0 to measure current coordinates; MD_1 passes 1 to measure
                        // original coordinates.
                        measureDistance(instruction - Opcodes.MD_0);
                        break;
                    case Opcodes.MPPEM /* 75 */:
                        ppem();
                        break;
                    case Opcodes.LT /* 80 */:
                        lessThan();
                        break;
                    case Opcodes.LTEQ /* 81 */:
                        lessThanOrEqual();
                        break;
                    case Opcodes.GT /* 82 */:
                        greaterThan();
                        break;
                    case Opcodes.GTEQ /* 83 */:
                        greaterThanOrEqual();
                        break;
                    case Opcodes.EQ /* 84 */:
                        equal();
                        break;
                    case Opcodes.NEQ /* 85 */:
                        notEqual();
                        break;
                    case Opcodes.ODD /* 86 */:
                        odd();
                        break;
                    case Opcodes.EVEN /* 87 */:
                        even();
                        break;
                    case Opcodes.IF /* 88 */:
                        ifStatement();
                        break;
                    case Opcodes.EIF /* 89 */:
                        endIf();
                        break;
                    case Opcodes.ADD /* 96 */:
                        add();
                        break;
                    case Opcodes.SUB /* 97 */:
                        subtract();
                        break;
                    case Opcodes.DIV /* 98 */:
                        divide();
                        break;
                    case Opcodes.MUL /* 99 */:
                        multiply();
                        break;
                    case Opcodes.ABS /* 100 */:
                        absolute();
                        break;
                    case Opcodes.NEG /* 101 */:
                        negate();
                        break;
                    case Opcodes.ROUND1 /* 104 */:
                    case Opcodes.ROUND2 /* 105 */:
                    case Opcodes.ROUND3 /* 106 */:
                    case Opcodes.ROUND4 /* 107 */:
                        // Maps the four rounding opcodes to 1..4, which index roundingDistances;
                        // for example ROUND3 gives 106 - 104 + 1 = 3.
                        round(instruction - Opcodes.ROUND1 + 1);
                        break;
                    case Opcodes.WCVTF /* 112 */:
                        writeCvtFixed();
                        break;
                    case Opcodes.SCANCTRL /* -123 */:
                        scanControl();
                        break;
                    case Opcodes.ROLL /* -118 */:
                        roll();
                        break;
                    case Opcodes.SCANTYPE /* -115 */:
                        // The operand popped for SCANTYPE is stored as state.loopCounter.
                        setLoopCounter();
                        break;
                    case Opcodes.PUSHB_0 /* -80 */:
                    case Opcodes.PUSHB_1 /* -79 */:
                    case Opcodes.PUSHB_2 /* -78 */:
                    case Opcodes.PUSHB_3 /* -77 */:
                    case Opcodes.PUSHB_4 /* -76 */:
                    case Opcodes.PUSHB_5 /* -75 */:
                    case Opcodes.PUSHB_6 /* -74 */:
                    case Opcodes.PUSHB_7 /* -73 */:
                        // PUSHB_0 through PUSHB_7 pass 0..7; pushBytes reads one more byte than
                        // that.
                        pushBytes(instruction - Opcodes.PUSHB_0);
                        break;
                    case Opcodes.PUSHW_0 /* -72 */:
                    case Opcodes.PUSHW_1 /* -71 */:
                    case Opcodes.PUSHW_2 /* -70 */:
                    case Opcodes.PUSHW_3 /* -69 */:
                    case Opcodes.PUSHW_4 /* -68 */:
                    case Opcodes.PUSHW_5 /* -67 */:
                    case Opcodes.PUSHW_6 /* -66 */:
                    case Opcodes.PUSHW_7 /* -65 */:
                        // PUSHW_0 through PUSHW_7 pass 0..7; pushWords reads one more word than
                        // that.
                        pushWords(instruction - Opcodes.PUSHW_0);
                        break;
                    case Opcodes.MDRP_0 /* -64 */:
                    case Opcodes.MDRP_1 /* -63 */:
                    case Opcodes.MDRP_2 /* -62 */:
                    case Opcodes.MDRP_3 /* -61 */:
                    case Opcodes.MDRP_4 /* -60 */:
                    case Opcodes.MDRP_5 /* -59 */:
                    case Opcodes.MDRP_6 /* -58 */:
                    case Opcodes.MDRP_7 /* -57 */:
                    case Opcodes.MDRP_8 /* -56 */:
                    case Opcodes.MDRP_9 /* -55 */:
                    case Opcodes.MDRP_10 /* -54 */:
                    case Opcodes.MDRP_11 /* -53 */:
                    case Opcodes.MDRP_12 /* -52 */:
                    case Opcodes.MDRP_13 /* -51 */:
                    case Opcodes.MDRP_14 /* -50 */:
                    case Opcodes.MDRP_15 /* -49 */:
                    case Opcodes.MDRP_16 /* -48 */:
                    case Opcodes.MDRP_17 /* -47 */:
                    case Opcodes.MDRP_18 /* -46 */:
                    case Opcodes.MDRP_19 /* -45 */:
                    case Opcodes.MDRP_20 /* -44 */:
                    case Opcodes.MDRP_21 /* -43 */:
                    case Opcodes.MDRP_22 /* -42 */:
                    case Opcodes.MDRP_23 /* -41 */:
                    case Opcodes.MDRP_24 /* -40 */:
                    case Opcodes.MDRP_25 /* -39 */:
                    case Opcodes.MDRP_26 /* -38 */:
                    case Opcodes.MDRP_27 /* -37 */:
                    case Opcodes.MDRP_28 /* -36 */:
                    case Opcodes.MDRP_29 /* -35 */:
                    case Opcodes.MDRP_30 /* -34 */:
                    case Opcodes.MDRP_31 /* -33 */:
                        moveDirectRelative(instruction - Opcodes.MDRP_0);
                        break;
                    case Opcodes.MIRP_0 /* -32 */:
                    case Opcodes.MIRP_1 /* -31 */:
                    case Opcodes.MIRP_2 /* -30 */:
                    case Opcodes.MIRP_3 /* -29 */:
                    case Opcodes.MIRP_4 /* -28 */:
                    case Opcodes.MIRP_5 /* -27 */:
                    case Opcodes.MIRP_6 /* -26 */:
                    case Opcodes.MIRP_7 /* -25 */:
                    case Opcodes.MIRP_8 /* -24 */:
                    case Opcodes.MIRP_9 /* -23 */:
                    case Opcodes.MIRP_10 /* -22 */:
                    case Opcodes.MIRP_11 /* -21 */:
                    case Opcodes.MIRP_12 /* -20 */:
                    case Opcodes.MIRP_13 /* -19 */:
                    case Opcodes.MIRP_14 /* -18 */:
                    case Opcodes.MIRP_15 /* -17 */:
                    case Opcodes.MIRP_16 /* -16 */:
                    case Opcodes.MIRP_17 /* -15 */:
                    case Opcodes.MIRP_18 /* -14 */:
                    case Opcodes.MIRP_19 /* -13 */:
                    case Opcodes.MIRP_20 /* -12 */:
                    case Opcodes.MIRP_21 /* -11 */:
                    case Opcodes.MIRP_22 /* -10 */:
                    case Opcodes.MIRP_23 /* -9 */:
                    case Opcodes.MIRP_24 /* -8 */:
                    case Opcodes.MIRP_25 /* -7 */:
                    case Opcodes.MIRP_26 /* -6 */:
                    case Opcodes.MIRP_27 /* -5 */:
                    case Opcodes.MIRP_28 /* -4 */:
                    case Opcodes.MIRP_29 /* -3 */:
                    case Opcodes.MIRP_30 /* -2 */:
                    case Opcodes.MIRP_31 /* -1 */:
                        moveIndirectRelative(instruction - Opcodes.MIRP_0);
                        break;
                    default:
                        // Any byte without a case, including IDEF met outside an FDEF scan, ends
                        // the run with NotSupportedException. The FontParseStep catch below does
                        // not handle it. The message gets the opcode's name through
                        // EnumHelper.nameOf and the Opcodes registration.
                        throw new NotSupportedException(StringExtensions.format("oper\u0430tion 0x{0:x} is not supported", EnumHelper.nameOf(Opcodes.class, instruction)));
                }
            }
        } catch (FontParseStep e) {
            // a nested FDEF/IDEF inside a function definition ends execution
        }
    }

    /**
     * Runs a function body from the context's function table, not from this interpreter's
     * Appearance.
     */
    private void call() {
        // The function number is on top of the stack and is consumed even when no body exists for
        // it.
        int functionNumber = TypeUtils.castToInt(this.state.stack.pop(), 14);
        InstructionStream code = this.context.tables().functions().table().lookup(functionNumber);
        // An unknown function number is skipped, and execution continues after the CALL byte.
        if (code != null) {
            // Passing this.state makes the callee work on the same stack, storage, vectors and
            // reference points, so its results are visible here. The callee stops at its ENDF or
            // at the end of its stream, and then this loop resumes where it was.
            new FontInterpreter(code, this.context, this.state).run();
        }
    }

    /**
     * Stack order is location, then value, so value is on top and popped first. Example: pushing 5
     * and then 42 stores 42 at location 5.
     */
    private void writeStorage() {
        int value = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int location = TypeUtils.castToInt(this.state.stack.pop(), 14);
        this.state.storage.set_Item(location, value);
    }

    /**
     * Pushes the integer held in storage at the popped location; the stored object is unboxed
     * through an Integer cast.
     */
    private void readStorage() {
        int location = TypeUtils.castToInt(this.state.stack.pop(), 14);
        this.state.stack.push(((Integer) this.state.storage.get_Item(location)).intValue());
    }

    /**
     * The int cast binds to ppem() before the multiplication, so a ppem of 12 pushes 768, the
     * 64-scaled form the stack arithmetic uses.
     */
    private void ppem() {
        this.state.stack.push((int) this.context.tables().metrics().ppem() * 64);
    }

    /**
     * Comparisons pop the right-hand operand first because it was pushed last, and they push 1.0
     * for true or 0.0 for false. Example: pushing 3 and then 5 tests 3 < 5 and pushes 1.0.
     */
    private void lessThan() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(this.state.stack.pop(), 14) < value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Same operand order as lessThan; equal values push 1.0.
     */
    private void lessThanOrEqual() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(this.state.stack.pop(), 14) <= value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Pushing 5 and then 3 tests 5 > 3 and pushes 1.0.
     */
    private void greaterThan() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(this.state.stack.pop(), 14) > value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Same operand order as greaterThan; equal values push 1.0.
     */
    private void greaterThanOrEqual() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(this.state.stack.pop(), 14) >= value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Both operands are converted with TypeUtils.castToInt before the test, so the comparison is
     * between converted ints and not between the raw doubles.
     */
    private void equal() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(Double.valueOf(this.state.stack.pop()), 14) == value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Mirror of equal: pushes 1.0 when the converted ints differ.
     */
    private void notEqual() {
        int value2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        if (TypeUtils.castToInt(Double.valueOf(this.state.stack.pop()), 14) != value2) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    // On a false condition, skips ahead to the matching ELSE or EIF.
    private void ifStatement() {
        // level counts the IF blocks that are open during the skip; it becomes 1 once the false IF
        // itself is counted.
        int level = 0;
        // One-element array used as an out parameter, so skipOperands can report the opcode it
        // read.
        byte[] instruction = {0};
        // A true condition does nothing here. Execution continues into the IF branch, and
        // elseStatement deals with the ELSE that ends that branch.
        if (TypeUtils.castToInt(Double.valueOf(this.state.stack.pop()), 14) == 0) {
            level++;
            boolean endIf = false;
            // The scan stops after the matching ELSE or EIF and leaves position on the byte after
            // it, or stops at the end of the stream if there is no match. skipOperands steps over
            // push data, so a data byte equal to 27, 88 or 89 is not mistaken for ELSE, IF or EIF.
            while (this.position <= this.code.end() && !endIf) {
                skipOperands(this.code, instruction);
                switch (instruction[0]) {
                    case Opcodes.ELSE /* 27 */:
                        // Only an ELSE at level 1 belongs to this IF. Example: a false IF followed
                        // by IF, ELSE, EIF, ELSE raises level to 2 at the inner IF, passes over
                        // the inner ELSE, drops to 1 at the inner EIF and stops at the outer ELSE.
                        if (level == 1) {
                            endIf = true;
                        }
                        break;
                    case Opcodes.IF /* 88 */:
                        level++;
                        break;
                    case Opcodes.EIF /* 89 */:
                        // Reaching 0 means the EIF of this IF was found with no ELSE, so execution
                        // resumes after it.
                        if (--level == 0) {
                            endIf = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Reached after a taken IF branch: skips ahead to the matching EIF.
    private void elseStatement() {
        // Starts at level 1 for the IF whose branch has just run. Nested IF/EIF pairs raise and
        // lower the level; an ELSE changes nothing, because only IF and EIF are counted.
        int level = 0;
        byte[] instruction = {0};
        level++;
        boolean endIf = false;
        while (this.position <= this.code.end() && !endIf) {
            skipOperands(this.code, instruction);
            switch (instruction[0]) {
                case Opcodes.IF /* 88 */:
                    level++;
                    break;
                case Opcodes.EIF /* 89 */:
                    if (--level == 0) {
                        endIf = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EIF needs no action: both skip paths already step past the matching EIF, and a branch that
     * runs simply reaches it.
     */
    private void endIf() {
    }

    /**
     * Records a function body without running it; position ends just past the ENDF, so run
     * continues with whatever follows the definition.
     */
    private void functionDef() {
        // The function id is on top of the stack.
        int id = TypeUtils.castToInt(this.state.stack.pop(), 14);
        // start is the first byte after FDEF, because run has already advanced past the opcode.
        int start = this.position;
        int end = start;
        boolean terminate = false;
        // If the stream ends before an ENDF, nothing is stored and run's loop then finds position
        // past end().
        while (this.position <= this.code.end() && !terminate) {
            byte[] instruction = {0};
            skipOperands(this.code, instruction);
            switch (instruction[0]) {
                case Opcodes.IDEF /* -119 */:
                case Opcodes.FDEF /* 44 */:
                    // A nested FDEF or IDEF throws FontParseStep, which run catches, so the whole
                    // run ends and nothing is stored for this id.
                    throw new FontParseStep();
                case Opcodes.ENDF /* 45 */:
                    // end trails the scan by one instruction, so here it holds the offset of the
                    // ENDF byte itself. The stored range therefore includes ENDF, which returns
                    // from run when the body is executed later. With an empty body, start and end
                    // both point at the ENDF.
                    getAppearance().put(id, new InstructionStream(this.code.bytes(), start, end));
                    terminate = true;
                    break;
                default:
                    break;
            }
            // Updated after the check, so end is always the offset where the instruction just
            // scanned began when ENDF is met.
            end = this.position;
        }
    }

    // Reads one opcode and steps over its inline push data.
    private void skipOperands(InstructionStream code, byte[] instruction) {
        int count;
        // Reads the opcode and advances past it; any inline data is skipped below.
        instruction[0] = code.byteAt(this.position++);
        switch (instruction[0]) {
            case Opcodes.NPUSHB /* 64 */: {
                byte length = this.code.byteAt(this.position++);
                // The count byte is signed in Java, so & 255 reads it as 0..255; for example a
                // stored -56 skips 200 bytes.
                this.position += length & 255;
                return;
            }
            case Opcodes.NPUSHW /* 65 */: {
                byte length = this.code.byteAt(this.position++);
                // Each word is two bytes, so a count of 3 skips 6 bytes.
                this.position += (length & 255) * 2;
                return;
            }
            // PUSHB_k carries k+1 bytes, so the counts run 1..8.
            case Opcodes.PUSHB_0 /* -80 */:
                count = 1;
                break;
            case Opcodes.PUSHB_1 /* -79 */:
                count = 2;
                break;
            case Opcodes.PUSHB_2 /* -78 */:
                count = 3;
                break;
            case Opcodes.PUSHB_3 /* -77 */:
                count = 4;
                break;
            case Opcodes.PUSHB_4 /* -76 */:
                count = 5;
                break;
            case Opcodes.PUSHB_5 /* -75 */:
                count = 6;
                break;
            case Opcodes.PUSHB_6 /* -74 */:
                count = 7;
                break;
            case Opcodes.PUSHB_7 /* -73 */:
                count = 8;
                break;
            // PUSHW_k carries k+1 words, which is 2(k+1) bytes; for example PUSHW_2 skips 6 bytes.
            case Opcodes.PUSHW_0 /* -72 */:
                count = 2 * 1;
                break;
            case Opcodes.PUSHW_1 /* -71 */:
                count = 2 * 2;
                break;
            case Opcodes.PUSHW_2 /* -70 */:
                count = 2 * 3;
                break;
            case Opcodes.PUSHW_3 /* -69 */:
                count = 2 * 4;
                break;
            case Opcodes.PUSHW_4 /* -68 */:
                count = 2 * 5;
                break;
            case Opcodes.PUSHW_5 /* -67 */:
                count = 2 * 6;
                break;
            case Opcodes.PUSHW_6 /* -66 */:
                count = 2 * 7;
                break;
            case Opcodes.PUSHW_7 /* -65 */:
                count = 2 * 8;
                break;
            // Other opcodes carry no inline data, and position is already past the opcode.
            default:
                return;
        }
        // Advances position exactly count times: remaining holds the value before the decrement,
        // so a count of 3 steps over 3 bytes and the loop stops once it reaches 0.
        while (true) {
            int remaining = count;
            count--;
            if (remaining > 0) {
                this.position++;
            } else {
                return;
            }
        }
    }

    /**
     * Nothing to do here, because run returns right after calling this for ENDF.
     */
    private void endFunction() {
    }

    /**
     * The first inline byte is the count, read unsigned with & 255. A stored -56 means 200, and
     * decrementing gives -57, which is 199 unsigned. Each data byte is pushed unsigned (0..255).
     * The loop also stops at the end of the stream, which leaves fewer values than the count
     * announced.
     */
    private void npushBytes() {
        for (byte count = this.code.byteAt(this.position++); (count & 255) > 0 && this.position <= this.code.end(); count--) {
            this.state.stack.push(this.code.byteAt(this.position++) & 255);
        }
    }

    /**
     * Each word is big-endian: the high byte is shifted left by 8 and the low byte added, both
     * unsigned, so the bytes 0x01 0x2C push 300 and no pushed value is negative. The count is
     * decremented through & 255 so it stays in 0..255.
     */
    private void npushWords() {
        for (byte count = this.code.byteAt(this.position++); (count & 255) > 0 && this.position <= this.code.end() - 2; count = (byte) ((count & 255) - 1)) {
            this.state.stack.push(((this.code.byteAt(this.position++) & 255) << 8) + (this.code.byteAt(this.position++) & 255));
        }
    }

    /**
     * count is the opcode offset 0..7, so PUSHB_2 pushes three unsigned bytes and leaves position
     * just past them.
     */
    private void pushBytes(int count) {
        int n = count + 1;
        while (n > 0 && this.position <= this.code.end()) {
            this.state.stack.push(this.code.byteAt(this.position) & 255);
            this.position++;
            n--;
        }
    }

    /**
     * n is a budget of bytes, two for each word: PUSHW_1 gives n = 4 and reads two big-endian
     * unsigned words.
     */
    private void pushWords(int count) {
        int n = (count + 1) * 2;
        while (n > 0 && this.position <= this.code.end()) {
            this.state.stack.push(((this.code.byteAt(this.position) & 255) << 8) + (this.code.byteAt(this.position + 1) & 255));
            this.position += 2;
            n -= 2;
        }
    }

    /**
     * The popped value replaces state.loopCounter as a converted int.
     */
    private void setLoopCounter() {
        this.state.loopCounter = TypeUtils.castToInt(this.state.stack.pop(), 14);
    }

    /**
     * Only the low 8 bits count: 255 turns scanControl on, 0 turns it off, and any other value
     * leaves it unchanged. Example: 511 & 255 is 255, so it turns on.
     */
    private void scanControl() {
        int flags = TypeUtils.castToInt(this.state.stack.pop(), 14) & 255;
        if (flags == 255) {
            this.state.scanControl = true;
        } else if (flags == 0) {
            this.state.scanControl = false;
        }
    }

    /**
     * The operands are scaled by 64, so the quotient is scaled back up by 64: 128 / 64 (2.0 over
     * 1.0) pushes 128. Because the arithmetic is in doubles, a zero divisor gives an infinity or
     * NaN rather than an exception.
     */
    private void divide() {
        double value2 = this.state.stack.pop();
        double value1 = this.state.stack.pop();
        this.state.stack.push((value1 / value2) * 64.0d);
    }

    /**
     * The product of two 64-scaled values is divided by 64 once: 128 * 192 / 64 is 384, that is
     * 2.0 times 3.0 is 6.0. Multiplying first keeps the fractional bits.
     */
    private void multiply() {
        double value2 = this.state.stack.pop();
        double value1 = this.state.stack.pop();
        this.state.stack.push((value1 * value2) / 64.0d);
    }

    /**
     * Pushes the value with its sign reversed.
     */
    private void negate() {
        double value = this.state.stack.pop();
        this.state.stack.push(-value);
    }

    /**
     * The popped value replaces state.savedValue.
     */
    private void saveValue() {
        this.state.savedValue = this.state.stack.pop();
    }

    /**
     * CVT entries are read unscaled and multiplied by 64 for the stack, so an entry of 3 pushes
     * 192. writeCvtPixels divides by 64 in the other direction.
     */
    private void readCvt() {
        int location = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double value = this.context.tables().cvt().value(location) * 64.0d;
        this.state.stack.push(value);
    }

    /**
     * Popping and then pushing twice leaves two copies of the top value.
     */
    private void dup() {
        double value = this.state.stack.pop();
        this.state.stack.push(value);
        this.state.stack.push(value);
    }

    /**
     * The value goes from 64-scaled form to units and through roundValue with distance 0 before
     * the parity test. Example: 192 becomes 3, which is odd, so 1.0 is pushed. A negative odd
     * number leaves remainder -1 in Java, which is still non-zero, so it also counts as odd.
     */
    private void odd() {
        double value = this.state.stack.pop();
        if (roundValue(value / 64.0d, 0.0d) % 2 == 0) {
            this.state.stack.push(0.0d);
        } else {
            this.state.stack.push(1.0d);
        }
    }

    /**
     * Same conversion as odd with the results swapped: 256 becomes 4 and 1.0 is pushed.
     */
    private void even() {
        double value = this.state.stack.pop();
        if (roundValue(value / 64.0d, 0.0d) % 2 == 0) {
            this.state.stack.push(1.0d);
        } else {
            this.state.stack.push(0.0d);
        }
    }

    /**
     * Drops the top value.
     */
    private void pop() {
        this.state.stack.pop();
    }

    /**
     * Stack order is index, then value, with value on top. The value goes into the CVT through
     * castToInt without any division by 64, unlike writeCvtPixels.
     */
    private void writeCvtFixed() {
        double value = this.state.stack.pop();
        int i = TypeUtils.castToInt(this.state.stack.pop(), 14);
        this.context.tables().cvt().set(i, TypeUtils.castToInt(value, 14));
    }

    /**
     * engine is 1..4 from the opcode and picks a roundingDistances entry, which changes the result
     * only in roundMode 1 (see roundValue). The result is pushed as an int in the same units as
     * the popped value.
     */
    private void round(int engine) {
        int value = roundValue(this.state.stack.pop(), this.state.roundingDistances[engine]);
        this.state.stack.push(value);
    }

    /**
     * Divides by 64 before storing: 320 becomes the CVT value 5, so a later RCVT on that entry
     * pushes 320 again.
     */
    private void writeCvtPixels() {
        double value = this.state.stack.pop();
        int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
        this.context.tables().cvt().set(index, TypeUtils.castToInt(value / 64.0d, 14));
    }

    /**
     * value1 is the old top; pushing it first leaves the old second value on top, so [a, b]
     * becomes [b, a].
     */
    private void swap() {
        double value1 = this.state.stack.pop();
        double value2 = this.state.stack.pop();
        this.state.stack.push(value1);
        this.state.stack.push(value2);
    }

    /**
     * axesCode is the opcode itself, 0 or 1. Each case sets tempVector, freedomVector and
     * dualFreedomVector to the same unit vector. It installs two new instances of one class as
     * projection and mover, so both are of the same kind after this instruction. Any other code
     * changes nothing.
     */
    private void setVectorAxes(int axesCode) {
        switch (axesCode) {
            case 0:
                this.state.tempVector.set(0.0d, 1.0d);
                this.state.freedomVector.set(0.0d, 1.0d);
                this.state.dualFreedomVector.set(0.0d, 1.0d);
                this.state.projection = new ProjectionAlongX();
                this.state.mover = new ProjectionAlongX();
                return;
            case 1:
                this.state.tempVector.set(1.0d, 0.0d);
                this.state.freedomVector.set(1.0d, 0.0d);
                this.state.dualFreedomVector.set(1.0d, 0.0d);
                this.state.projection = new FormatType13();
                this.state.mover = new FormatType13();
                return;
            default:
                return;
        }
    }

    private void setPerpendicularLine(int axesCode) {
        // index2 is on top, so the program pushes index1 first and index2 second.
        int index2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int index1 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        // The line vector runs from point index2 in zone1 to point index1 in zone2, using current
        // coordinates.
        double x = this.state.zone2.empty().xs[index1] - this.state.zone1.empty().xs[index2];
        double y = this.state.zone2.empty().ys[index1] - this.state.zone1.empty().ys[index2];
        switch (axesCode) {
            case 0:
                this.state.freedomVector.set(x, y);
                this.state.dualFreedomVector.set(x, y);
                // The VectorProjection is built over freedomVector itself, the object set just
                // above. The mover is not changed here and keeps whatever an earlier instruction
                // installed.
                this.state.projection = new VectorProjection(this.state.freedomVector);
                return;
            case 1: {
                // rotate the line vector by 90 degrees
                double temp = y;
                // Example: (3, 4) becomes (4, -3), a vector of the same length at a right angle.
                y = -x;
                x = temp;
                this.state.freedomVector.set(x, y);
                this.state.dualFreedomVector.set(x, y);
                this.state.projection = new VectorProjection(this.state.freedomVector);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Chooses only the mover, from a copy of freedomVector held in tempVector; projection is left
     * as it is.
     */
    private void setFreedomToProjection() {
        this.state.tempVector.set(this.state.freedomVector.getX(), this.state.freedomVector.getY());
        // A vector with a zero component gets a dedicated mover. A non-zero y with zero x, such as
        // (0, 1), selects ProjectionAlongX. A zero y, including (0, 0), selects FormatType13. Only
        // a vector with both components non-zero, such as (0.6, 0.8), gets a VectorProjection over
        // tempVector.
        if (this.state.tempVector.getX() == 0.0d || this.state.tempVector.getY() == 0.0d) {
            if (this.state.tempVector.getY() != 0.0d) {
                this.state.mover = new ProjectionAlongX();
                return;
            } else {
                this.state.mover = new FormatType13();
                return;
            }
        }
        this.state.mover = new VectorProjection(this.state.tempVector);
    }

    /**
     * Brings the third value to the top: [1, 2, 3] with 3 on top becomes [2, 3, 1].
     */
    private void roll() {
        double value3 = this.state.stack.pop();
        double value2 = this.state.stack.pop();
        double value1 = this.state.stack.pop();
        this.state.stack.push(value2);
        this.state.stack.push(value3);
        this.state.stack.push(value1);
    }

    /**
     * Handles pendingCount points and pops one index for each. The offset of each point from rp0
     * (the zone1 point minus rp0 in zone0, current coordinates) is projected, and the point is
     * moved by minus that distance through the mover.
     */
    private void alignRp() {
        while (this.state.pendingCount > 0) {
            int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
            double x = this.state.zone1.empty().xs[index] - this.state.zone0.empty().xs[this.state.rp0];
            double y = this.state.zone1.empty().ys[index] - this.state.zone0.empty().ys[this.state.rp0];
            double distance = this.state.projection.project(x, y);
            this.state.mover.move(this.state.zone1.empty(), index, -distance);
            this.state.pendingCount--;
        }
        // Resets the count to 1, so a later point instruction handles one point unless
        // pendingCount is changed again. A count of zero or less pops nothing but is reset as
        // well.
        this.state.pendingCount = 1;
    }

    /**
     * The reference-point setters store the popped index as it is; later handlers use it directly
     * as an array index into the zone outlines.
     */
    private void setRp0() {
        this.state.rp0 = TypeUtils.castToInt(this.state.stack.pop(), 14);
    }

    private void setRp1() {
        this.state.rp1 = TypeUtils.castToInt(this.state.stack.pop(), 14);
    }

    private void setRp2() {
        this.state.rp2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
    }

    private void setCoordinateFromStack() {
        // The target coordinate is on top and is scaled by 64; the point index lies below it.
        double value = this.state.stack.pop();
        int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
        // The point's position is measured on zone2's original outline, not its current one.
        double current = this.state.projection.project(this.state.zone2.original().xs[index], this.state.zone2.original().ys[index]);
        // Example: a value of 640 (10.0) and an original projection of 7.0 give a move of 3.0,
        // applied to zone2's current outline.
        double distance = (value / 64.0d) - current;
        this.state.mover.move(this.state.zone2.empty(), index, distance);
    }

    private void interpolatePoints() {
        // Each pending point is placed between rp1, read from zone0, and rp2, read from zone1,
        // while the point itself comes from zone2.
        while (this.state.pendingCount > 0) {
            int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
            double z = this.state.projection.project(this.state.zone2.original().xs[index], this.state.zone2.original().ys[index]);
            double rp1Original = this.state.projection.project(this.state.zone0.original().xs[this.state.rp1], this.state.zone0.original().ys[this.state.rp1]);
            double rp2Original = this.state.projection.project(this.state.zone1.original().xs[this.state.rp2], this.state.zone1.original().ys[this.state.rp2]);
            double zMaps = this.state.projection.project(this.state.zone2.empty().xs[index], this.state.zone2.empty().ys[index]);
            double rp1Maps = this.state.projection.project(this.state.zone0.empty().xs[this.state.rp1], this.state.zone0.empty().ys[this.state.rp1]);
            double rp2Maps = this.state.projection.project(this.state.zone1.empty().xs[this.state.rp2], this.state.zone1.empty().ys[this.state.rp2]);
            // Skips the point when the two reference points coincide along the projection, since
            // the original range would be zero and the division below undefined. The point still
            // counts against pendingCount.
            if (rp1Original != rp2Original) {
                boolean aligned = TypeUtils.isInstanceOf(this.state.projection, FormatType13.class);
                double originalRange = rp2Original - rp1Original;
                double currentRange = rp2Maps - rp1Maps;
                // a is the point's fraction of the way from rp1 to rp2, in original coordinates.
                double a = (z - rp1Original) / originalRange;
                double b = (rp2Original - z) / originalRange;
                // The target is the same fraction of the current rp1 to rp2 span, and the move is
                // the target minus the current position. Example: originals rp1 = 0, rp2 = 100 and
                // point = 25 give a = 0.25; current rp1 = 10 and rp2 = 210 give a target of 60, so
                // a point now at 25 moves by 35.
                double distance = rp1Maps + (rp2Maps - rp1Maps) * a - zMaps;
                this.state.mover.move(this.state.zone2.empty(), index, distance);
            }
            this.state.pendingCount--;
        }
        // Resets the count to 1, as alignRp does.
        this.state.pendingCount = 1;
    }

    /**
     * axes 1 works on x with the flagged array, and any other value works on y with visited. In
     * each contour, runs between two touched points are interpolated, and points before the first
     * or after the last touched point use those two as references. A single touched point shifts
     * the whole contour, and a contour with no touched point is left alone.
     */
    private void interpolateUntouched(int axes) {
        boolean[] touched;
        GlyphOutline outline = this.state.zone2.empty();
        GlyphOutline rawOutline = this.state.zone2.original();
        if (axes == 1) {
            touched = outline.flagged;
        } else {
            touched = outline.visited;
        }
        int contourStart = 0;
        // Loops over size entries of contourEnds. contourStart carries the previous end plus one,
        // so the contours are taken as consecutive point ranges that start at 0.
        for (int i = 0; i < this.state.zone2.empty().size; i++) {
            // & 65535 reads the end index as an unsigned 16-bit value.
            int contourEnd = outline.contourEnds[i] & 65535;
            int refer = 0;
            int previous = -1;
            int searchFrom = contourStart;
            int first = -1;
            int last = -1;
            boolean found;
            do {
                int[] next = {refer};
                // findNext reports the index through the array; refer is used only when found is
                // true.
                found = findNext(searchFrom, contourEnd, touched, next);
                refer = next[0];
                if (found) {
                    if (first == -1) {
                        first = refer;
                    }
                    last = refer;
                    // A gap exists only when the touched points are not adjacent: touched points 2
                    // and 5 interpolate points 3 and 4, while touched points 2 and 3 do nothing.
                    if (previous != -1 && refer - previous - 1 > 0) {
                        interpolateRange(axes, rawOutline, outline, previous, refer, previous + 1, refer - 1);
                    }
                    previous = refer;
                    searchFrom = previous + 1;
                }
            } while (found);
            if (first != -1 && last != -1) {
                if (first != last) {
                    // These are the ends of the contour outside the first..last span; both ranges
                    // use first and last as their references.
                    if (contourStart != first) {
                        interpolateRange(axes, rawOutline, outline, first, last, contourStart, first - 1);
                    }
                    if (contourEnd != last) {
                        interpolateRange(axes, rawOutline, outline, first, last, last + 1, contourEnd);
                    }
                } else {
                    // a single touched point shifts the whole contour by its own movement
                    double old = axes == 1 ? rawOutline.xs[previous] : rawOutline.ys[previous];
                    // previous is the single touched point here. Example: its x was 100 and is now
                    // 103, so every other point of the contour moves by +3 on the chosen axis.
                    double delta = (axes == 1 ? outline.xs[previous] : outline.ys[previous]) - old;
                    for (int point = contourStart; point <= contourEnd; point++) {
                        if (point != previous) {
                            switch (axes) {
                                case 0:
                                    outline.ys[point] += delta;
                                    break;
                                case 1:
                                    outline.xs[point] += delta;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            // The next contour begins right after this one's last point.
            contourStart = contourEnd + 1;
        }
    }

    /**
     * Pops a point index. With rounding, the point's current projected coordinate in zone0 is
     * moved to roundValue of itself with roundingDistances[0]; a value of 10.3 that rounds to 10
     * gives a move of -0.3. Without rounding the mover is still called, with distance 0. In both
     * cases the point becomes rp0 and rp1.
     */
    private void moveDirectAbsolute(int roundEnabled) {
        int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double distance = 0.0d;
        switch (roundEnabled) {
            case 1: {
                double current = this.state.projection.project(this.state.zone0.empty().xs[index], this.state.zone0.empty().ys[index]);
                distance = roundValue(current, this.state.roundingDistances[0]) - current;
                break;
            }
            default:
                break;
        }
        this.state.mover.move(this.state.zone0.empty(), index, distance);
        this.state.rp0 = index;
        this.state.rp1 = index;
    }

    private void moveIndirectRelative(int engine) {
        // The CVT entry is on top and the point index below it, so the program pushes the point
        // first.
        int cvtEntry = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double distance = this.context.tables().cvt().value(cvtEntry);
        // A CVT distance within the cut-in of singleWidth is replaced by singleWidth with the sign
        // of the CVT value.
        if (isNearSingleWidth(distance)) {
            if (distance >= 0.0d) {
                distance = this.state.singleWidth;
            } else {
                distance = -this.state.singleWidth;
            }
        }
        // current and original are the point's projected offset from rp0, zone1 point minus rp0 in
        // zone0, first on the current outlines and then on the original ones.
        double current = this.state.projection.project(this.state.zone1.empty().xs[index] - this.state.zone0.empty().xs[this.state.rp0], this.state.zone1.empty().ys[index] - this.state.zone0.empty().ys[this.state.rp0]);
        double original = this.state.projection.project(this.state.zone1.original().xs[index] - this.state.zone0.original().xs[this.state.rp0], this.state.zone1.original().ys[index] - this.state.zone0.original().ys[this.state.rp0]);
        // With autoFlip on, a CVT distance whose sign disagrees with the original offset is
        // negated; an original of -12 with a distance of 10 gives -10. An original offset of
        // exactly 0 never causes a flip.
        if (this.state.autoFlip && original != 0.0d && ((original < 0.0d && distance > 0.0d) || (original > 0.0d && distance < 0.0d))) {
            distance = -distance;
        }
        double reference;
        // engine is the opcode offset 0..31 read as bits. Bit 4 rounds with roundValue, and
        // otherwise toFixedValue is used; the low two bits pick the roundingDistances entry.
        // Example: MIRP_13 is 0b01101, so it rounds with entry 1 and also sets bit 8.
        if ((engine & 4) != 0) {
            reference = roundValue(distance, this.state.roundingDistances[engine & 3]);
        } else {
            reference = toFixedValue(distance, this.state.roundingDistances[engine & 3]);
        }
        // Bit 8 enforces minimumDistance in the direction of the original offset. With a minimum
        // of 1.0 and an original >= 0, a reference of 0.4 becomes 1.0; with a negative original,
        // -0.4 becomes -1.0.
        if ((engine & 8) != 0) {
            if (original >= 0.0d) {
                if (reference < this.state.minimumDistance) {
                    reference = this.state.minimumDistance;
                }
            } else if (reference > (-this.state.minimumDistance)) {
                reference = -this.state.minimumDistance;
            }
        }
        // The point moves by the desired offset minus the current offset measured above.
        this.state.mover.move(this.state.zone1.empty(), index, reference - current);
        // rp1 takes the old rp0 before bit 16 may replace rp0 with the point; if the order were
        // reversed, rp1 would become the point too. rp2 becomes the point in every case.
        this.state.rp1 = this.state.rp0;
        if ((engine & 16) != 0) {
            this.state.rp0 = index;
        }
        this.state.rp2 = index;
    }

    private void moveDirectRelative(int engine) {
        // The point index is on top. Unlike moveIndirectRelative, the distance comes from the
        // point's own original offset from rp0, projected.
        int index = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double original = this.state.projection.project(this.state.zone1.original().xs[index] - this.state.zone0.original().xs[this.state.rp0], this.state.zone1.original().ys[index] - this.state.zone0.original().ys[this.state.rp0]);
        double[] refOriginal = {original};
        // Snaps the original distance to the signed singleWidth when it falls within the cut-in.
        clampSingleWidth(refOriginal);
        double distance = refOriginal[0];
        double rounded;
        // Same engine bits as moveIndirectRelative. MDRP_20 is 0b10100, so it rounds with
        // roundingDistances[0], skips the minimum distance and makes the point rp0.
        if ((engine & 4) != 0) {
            rounded = roundValue(distance, this.state.roundingDistances[engine & 3]);
        } else {
            rounded = toFixedValue(distance, this.state.roundingDistances[engine & 3]);
        }
        if ((engine & 8) != 0) {
            // Here the minimum takes its sign from the clamped original distance.
            if (distance >= 0.0d) {
                if (rounded < this.state.minimumDistance) {
                    rounded = this.state.minimumDistance;
                }
            } else if (rounded > (-this.state.minimumDistance)) {
                rounded = -this.state.minimumDistance;
            }
        }
        // The current offset from rp0 is measured after rounding, and the move is the rounded
        // target minus that offset.
        double current = this.state.projection.project(this.state.zone1.empty().xs[index] - this.state.zone0.empty().xs[this.state.rp0], this.state.zone1.empty().ys[index] - this.state.zone0.empty().ys[this.state.rp0]);
        this.state.mover.move(this.state.zone1.empty(), index, rounded - current);
        // rp1 takes the old rp0 first, so it is not overwritten by the point when bit 16 is set.
        this.state.rp1 = this.state.rp0;
        this.state.rp2 = index;
        if ((engine & 16) != 0) {
            this.state.rp0 = index;
        }
    }

    /**
     * Pops the CVT entry (top) and then the point index. The CVT value is used directly as the
     * target projected coordinate in zone0, with no scaling by 64; with rounding it passes through
     * roundValue with roundingDistances[0]. The point moves by the target minus its current
     * projected coordinate and becomes rp0 and rp1.
     */
    private void moveIndirectAbsolute(int roundEnabled) {
        double distance = this.state.savedValue;
        int entry = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int pointIndex = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int distanceFile = this.context.tables().cvt().value(entry);
        double currentDistance = this.state.projection.project(this.state.zone0.empty().xs[pointIndex], this.state.zone0.empty().ys[pointIndex]);
        if (roundEnabled == 1) {
            distanceFile = roundValue(distanceFile, this.state.roundingDistances[0]);
        }
        this.state.mover.move(this.state.zone0.empty(), pointIndex, distanceFile - currentDistance);
        this.state.rp0 = pointIndex;
        this.state.rp1 = pointIndex;
    }

    /**
     * Pops a distance scaled by 64 (top) and a point index. distance / 64 is int division, which
     * truncates toward zero: 100 gives 1 and -100 gives -1, so fractions of a unit are dropped.
     * The point moves by that value minus its current projected offset from rp0. rp1 takes the old
     * rp0, rp2 becomes the point, and only bit 1 (MSIRP_1) makes it rp0.
     */
    private void moveStackIndirectRelative(int engine) {
        int distance = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int pointIndex = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double currentDistance = this.state.projection.project(this.state.zone1.empty().xs[pointIndex] - this.state.zone0.empty().xs[this.state.rp0], this.state.zone1.empty().ys[pointIndex] - this.state.zone0.empty().ys[this.state.rp0]);
        this.state.mover.move(this.state.zone1.empty(), pointIndex, (distance / 64) - currentDistance);
        this.state.rp1 = this.state.rp0;
        this.state.rp2 = pointIndex;
        if ((engine & 1) != 0) {
            this.state.rp0 = pointIndex;
        }
    }

    /**
     * Pops k and pushes a copy of the entry that peek returns for k - 1, leaving that entry where
     * it was.
     */
    private void copyIndex() {
        int k = TypeUtils.castToInt(this.state.stack.pop(), 14);
        this.state.stack.push(this.state.stack.peek(k - 1));
    }

    /**
     * Switches roundValue to mode 1, in which the rounding distance is added before rounding; this
     * is the only assignment to roundMode in this class.
     */
    private void roundToGrid() {
        this.state.roundMode = 1;
    }

    /**
     * Pushes the sum of the top two values; both are in the same 64-scaled units, so no rescaling
     * is needed.
     */
    private void add() {
        double value2 = this.state.stack.pop();
        double value1 = this.state.stack.pop();
        this.state.stack.push(value1 + value2);
    }

    /**
     * The right operand is on top: pushing 10 and then 3 yields 7.
     */
    private void subtract() {
        double value2 = this.state.stack.pop();
        double value1 = this.state.stack.pop();
        this.state.stack.push(value1 - value2);
    }

    /**
     * Pushes the magnitude computed by MathUtils.abs.
     */
    private void absolute() {
        double value = this.state.stack.pop();
        this.state.stack.push(MathUtils.abs(value));
    }

    /**
     * Pops index2 (top) and then index1, and measures point index1 in zone1 against point index2
     * in zone0 along the projection. Mode 0 (MD_0) uses current coordinates and any other mode the
     * original ones. The result is pushed scaled by 64: a projected distance of 2.5 pushes 160.
     */
    private void measureDistance(int meMode) {
        int index2 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        int index1 = TypeUtils.castToInt(this.state.stack.pop(), 14);
        double result;
        switch (meMode) {
            case 0:
                result = this.state.projection.project(this.state.zone1.empty().xs[index1] - this.state.zone0.empty().xs[index2], this.state.zone1.empty().ys[index1] - this.state.zone0.empty().ys[index2]);
                break;
            default:
                result = this.state.projection.project(this.state.zone1.original().xs[index1] - this.state.zone0.original().xs[index2], this.state.zone1.original().ys[index1] - this.state.zone0.original().ys[index2]);
                break;
        }
        this.state.stack.push(result * 64.0d);
    }

    /**
     * Pushes freedomVector's x and then y, unscaled, so y ends on top. setProjectionFromStack pops
     * them back in matching order.
     */
    private void getProjectionVector() {
        this.state.stack.push(this.state.freedomVector.getX());
        this.state.stack.push(this.state.freedomVector.getY());
    }

    private void setProjectionFromStack() {
        // y is popped first because it was pushed last.
        double y = this.state.stack.pop();
        double x = this.state.stack.pop();
        // Only the two vectors change; the projection and mover objects stay the same.
        this.state.freedomVector.set(x, y);
        this.state.dualFreedomVector.set(x, y);
    }

    /**
     * Repositions points start..end on one axis from two reference points: outline holds the
     * original coordinates, and interpolated holds the current ones that are written.
     */
    private static void interpolateRange(int axes, GlyphOutline outline, GlyphOutline interpolated, int startRef, int endRef, int start, int end) {
        double originStart = axes == 1 ? outline.xs[startRef] : outline.ys[startRef];
        double originEnd = axes == 1 ? outline.xs[endRef] : outline.ys[endRef];
        double destinationStart = axes == 1 ? interpolated.xs[startRef] : interpolated.ys[startRef];
        double destinationEnd = axes == 1 ? interpolated.xs[endRef] : interpolated.ys[endRef];
        for (int i = start; i <= end; i++) {
            double original = axes == 1 ? outline.xs[i] : outline.ys[i];
            double value;
            // Interpolates only when the point lies strictly between the two references in either
            // order. When originStart equals originEnd neither test holds, so no division by zero
            // occurs and every point takes a shift. Outside example: references at 0 and 100 moved
            // to 0 and 200; a point at 120 is nearer the end reference (20 against 120), so it
            // shifts by 100 to 220. A tie goes to the end reference.
            if ((originEnd > originStart && original > originStart && original < originEnd) || (originEnd < originStart && original > originEnd && original < originStart)) {
                double range = originEnd - originStart;
                double a = (original - originStart) / range;
                double b = (originEnd - original) / range;
                // Example: references at 0 and 100 now at 0 and 200; a point at 50 gives a = 0.5
                // and a new value of 100.
                value = destinationStart + (destinationEnd - destinationStart) * a;
            } else {
                // outside the reference range: shift like the nearer reference point
                value = original + (MathUtils.abs(original - originStart) < MathUtils.abs(originEnd - original) ? destinationStart - originStart : destinationEnd - originEnd);
            }
            // Only the chosen axis is written: axes 0 writes ys, axes 1 writes xs, and any other
            // value writes nothing.
            switch (axes) {
                case 0:
                    interpolated.ys[i] = value;
                    break;
                case 1:
                    interpolated.xs[i] = value;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the first touched index in the inclusive range start..end through pos[0]. When there
     * is none, pos[0] becomes -1 and false is returned, which ends the search loop in
     * interpolateUntouched.
     */
    private static boolean findNext(int start, int end, boolean[] touched, int[] pos) {
        for (int i = start; i <= end; i++) {
            if (touched[i]) {
                pos[0] = i;
                return true;
            }
        }
        pos[0] = -1;
        return false;
    }

    /**
     * Uses a one-element array as an in-out parameter. A value within the cut-in of singleWidth is
     * replaced by singleWidth with the value's sign; any other value is left as it was.
     */
    private void clampSingleWidth(double[] d) {
        if (isNearSingleWidth(d[0])) {
            if (d[0] >= 0.0d) {
                d[0] = this.state.singleWidth;
            } else {
                d[0] = -this.state.singleWidth;
            }
        }
    }

    /**
     * The comparison is strict: with singleWidth 1.0 and singleWidthCutIn 0.25, 1.1 counts as near
     * and 1.25 does not.
     */
    private boolean isNearSingleWidth(double reference) {
        return MathUtils.abs(reference - this.state.singleWidth) < this.state.singleWidthCutIn;
    }

    /**
     * In mode 1 the distance is added before MathUtils.roundToEven; in every other mode the
     * distance is ignored. The result is returned as an int through TypeUtils.castToInt, so
     * callers get whole values in whatever units they passed in.
     */
    private int roundValue(double value, double distance) {
        switch (this.state.roundMode) {
            case 1:
                return TypeUtils.castToInt(MathUtils.roundToEven(value + distance), 14);
            default:
                return TypeUtils.castToInt(MathUtils.roundToEven(value), 14);
        }
    }

    /**
     * The result depends only on numvar, converted with TypeUtils.castToInt; callers still pass a
     * rounding distance.
     */
    private static double toFixedValue(double numvar, double refvar) {
        return TypeUtils.castToInt(numvar, 14);
    }

    /**
     * Byte constants for every opcode that run dispatches, plus IDEF, which only the FDEF scan
     * checks. Values of 128 and above are written as negative bytes; for example MDRP_0 is -64,
     * which is 192 unsigned.
     */
    public static final class Opcodes extends EnumBase {
        public static final byte ABS = 100;
        public static final byte ADD = 96;
        public static final byte ALIGNRP = 60;
        public static final byte CALL = 43;
        public static final byte CINDEX = 37;
        public static final byte DIV = 98;
        public static final byte DUP = 32;
        public static final byte EIF = 89;
        public static final byte ELSE = 27;
        public static final byte ENDF = 45;
        public static final byte EQ = 84;
        public static final byte EVEN = 87;
        public static final byte FDEF = 44;
        public static final byte GPV = 12;
        public static final byte GT = 82;
        public static final byte GTEQ = 83;
        public static final byte IDEF = -119;
        public static final byte IF = 88;
        public static final byte IP = 57;
        public static final byte IUP_0 = 48;
        public static final byte IUP_1 = 49;
        public static final byte LT = 80;
        public static final byte LTEQ = 81;
        public static final byte MD_0 = 73;
        public static final byte MD_1 = 74;
        public static final byte MDAP0 = 46;
        public static final byte MDAP1 = 47;
        public static final byte MDRP_0 = -64;
        public static final byte MDRP_1 = -63;
        public static final byte MDRP_10 = -54;
        public static final byte MDRP_11 = -53;
        public static final byte MDRP_12 = -52;
        public static final byte MDRP_13 = -51;
        public static final byte MDRP_14 = -50;
        public static final byte MDRP_15 = -49;
        public static final byte MDRP_16 = -48;
        public static final byte MDRP_17 = -47;
        public static final byte MDRP_18 = -46;
        public static final byte MDRP_19 = -45;
        public static final byte MDRP_2 = -62;
        public static final byte MDRP_20 = -44;
        public static final byte MDRP_21 = -43;
        public static final byte MDRP_22 = -42;
        public static final byte MDRP_23 = -41;
        public static final byte MDRP_24 = -40;
        public static final byte MDRP_25 = -39;
        public static final byte MDRP_26 = -38;
        public static final byte MDRP_27 = -37;
        public static final byte MDRP_28 = -36;
        public static final byte MDRP_29 = -35;
        public static final byte MDRP_3 = -61;
        public static final byte MDRP_30 = -34;
        public static final byte MDRP_31 = -33;
        public static final byte MDRP_4 = -60;
        public static final byte MDRP_5 = -59;
        public static final byte MDRP_6 = -58;
        public static final byte MDRP_7 = -57;
        public static final byte MDRP_8 = -56;
        public static final byte MDRP_9 = -55;
        public static final byte MIAP0 = 62;
        public static final byte MIAP1 = 63;
        public static final byte MIRP_0 = -32;
        public static final byte MIRP_1 = -31;
        public static final byte MIRP_10 = -22;
        public static final byte MIRP_11 = -21;
        public static final byte MIRP_12 = -20;
        public static final byte MIRP_13 = -19;
        public static final byte MIRP_14 = -18;
        public static final byte MIRP_15 = -17;
        public static final byte MIRP_16 = -16;
        public static final byte MIRP_17 = -15;
        public static final byte MIRP_18 = -14;
        public static final byte MIRP_19 = -13;
        public static final byte MIRP_2 = -30;
        public static final byte MIRP_20 = -12;
        public static final byte MIRP_21 = -11;
        public static final byte MIRP_22 = -10;
        public static final byte MIRP_23 = -9;
        public static final byte MIRP_24 = -8;
        public static final byte MIRP_25 = -7;
        public static final byte MIRP_26 = -6;
        public static final byte MIRP_27 = -5;
        public static final byte MIRP_28 = -4;
        public static final byte MIRP_29 = -3;
        public static final byte MIRP_3 = -29;
        public static final byte MIRP_30 = -2;
        public static final byte MIRP_31 = -1;
        public static final byte MIRP_4 = -28;
        public static final byte MIRP_5 = -27;
        public static final byte MIRP_6 = -26;
        public static final byte MIRP_7 = -25;
        public static final byte MIRP_8 = -24;
        public static final byte MIRP_9 = -23;
        public static final byte MPPEM = 75;
        public static final byte MSIRP_0 = 58;
        public static final byte MSIRP_1 = 59;
        public static final byte MUL = 99;
        public static final byte NEG = 101;
        public static final byte NEQ = 85;
        public static final byte NPUSHB = 64;
        public static final byte NPUSHW = 65;
        public static final byte ODD = 86;
        public static final byte POP = 33;
        public static final byte PUSHB_0 = -80;
        public static final byte PUSHB_1 = -79;
        public static final byte PUSHB_2 = -78;
        public static final byte PUSHB_3 = -77;
        public static final byte PUSHB_4 = -76;
        public static final byte PUSHB_5 = -75;
        public static final byte PUSHB_6 = -74;
        public static final byte PUSHB_7 = -73;
        public static final byte PUSHW_0 = -72;
        public static final byte PUSHW_1 = -71;
        public static final byte PUSHW_2 = -70;
        public static final byte PUSHW_3 = -69;
        public static final byte PUSHW_4 = -68;
        public static final byte PUSHW_5 = -67;
        public static final byte PUSHW_6 = -66;
        public static final byte PUSHW_7 = -65;
        public static final byte RCVT = 69;
        public static final byte ROLL = -118;
        public static final byte ROUND1 = 104;
        public static final byte ROUND2 = 105;
        public static final byte ROUND3 = 106;
        public static final byte ROUND4 = 107;
        public static final byte RS = 67;
        public static final byte RTG = 24;
        public static final byte SCANCTRL = -123;
        public static final byte SCANTYPE = -115;
        public static final byte SCFS = 72;
        public static final byte SCVTCI = 29;
        public static final byte SFVTPV = 14;
        public static final byte SPVFS = 10;
        public static final byte SPVTL_0 = 6;
        public static final byte SPVTL_1 = 7;
        public static final byte SRP0 = 16;
        public static final byte SRP1 = 17;
        public static final byte SRP2 = 18;
        public static final byte SUB = 97;
        public static final byte SVTCA0 = 0;
        public static final byte SVTCA1 = 1;
        public static final byte SWAP = 35;
        public static final byte WCVTF = 112;
        public static final byte WCVTP = 68;
        public static final byte WS = 66;

        /**
         * The class only holds constants and is never instantiated.
         */
        private Opcodes() {
        }

        static {
            // Registers each constant's name and value with EnumBase under the Byte type, which
            // lets EnumHelper.nameOf turn an opcode byte into a name for run's error message.
            EnumBase.register(new EnumBase.ConstantsBuilder(Opcodes.class, Byte.class) {
                {
                    addConstant("SVTCA0", 0L);
                    addConstant("SVTCA1", 1L);
                    addConstant("SPVTL_0", 6L);
                    addConstant("SPVTL_1", 7L);
                    addConstant("SPVFS", 10L);
                    addConstant("GPV", 12L);
                    addConstant("SFVTPV", 14L);
                    addConstant("SRP0", 16L);
                    addConstant("SRP1", 17L);
                    addConstant("SRP2", 18L);
                    addConstant("RTG", 24L);
                    addConstant("ELSE", 27L);
                    addConstant("SCVTCI", 29L);
                    addConstant("IDEF", -119L);
                    addConstant("DUP", 32L);
                    addConstant("POP", 33L);
                    addConstant("SWAP", 35L);
                    addConstant("CINDEX", 37L);
                    addConstant("CALL", 43L);
                    addConstant("MDAP0", 46L);
                    addConstant("MDAP1", 47L);
                    addConstant("FDEF", 44L);
                    addConstant("ENDF", 45L);
                    addConstant("IUP_0", 48L);
                    addConstant("IUP_1", 49L);
                    addConstant("IP", 57L);
                    addConstant("MSIRP_0", 58L);
                    addConstant("MSIRP_1", 59L);
                    addConstant("ALIGNRP", 60L);
                    addConstant("MIAP0", 62L);
                    addConstant("MIAP1", 63L);
                    addConstant("NPUSHB", 64L);
                    addConstant("NPUSHW", 65L);
                    addConstant("WS", 66L);
                    addConstant("RS", 67L);
                    addConstant("WCVTP", 68L);
                    addConstant("RCVT", 69L);
                    addConstant("SCFS", 72L);
                    addConstant("MD_0", 73L);
                    addConstant("MD_1", 74L);
                    addConstant("MPPEM", 75L);
                    addConstant("LT", 80L);
                    addConstant("LTEQ", 81L);
                    addConstant("GT", 82L);
                    addConstant("GTEQ", 83L);
                    addConstant("EQ", 84L);
                    addConstant("NEQ", 85L);
                    addConstant("ODD", 86L);
                    addConstant("EVEN", 87L);
                    addConstant("IF", 88L);
                    addConstant("EIF", 89L);
                    addConstant("ADD", 96L);
                    addConstant("SUB", 97L);
                    addConstant("DIV", 98L);
                    addConstant("MUL", 99L);
                    addConstant("ABS", 100L);
                    addConstant("NEG", 101L);
                    addConstant("ROUND1", 104L);
                    addConstant("ROUND2", 105L);
                    addConstant("ROUND3", 106L);
                    addConstant("ROUND4", 107L);
                    addConstant("WCVTF", 112L);
                    addConstant("SCANCTRL", -123L);
                    addConstant("ROLL", -118L);
                    addConstant("SCANTYPE", -115L);
                    addConstant("PUSHB_0", -80L);
                    addConstant("PUSHB_1", -79L);
                    addConstant("PUSHB_2", -78L);
                    addConstant("PUSHB_3", -77L);
                    addConstant("PUSHB_4", -76L);
                    addConstant("PUSHB_5", -75L);
                    addConstant("PUSHB_6", -74L);
                    addConstant("PUSHB_7", -73L);
                    addConstant("PUSHW_0", -72L);
                    addConstant("PUSHW_1", -71L);
                    addConstant("PUSHW_2", -70L);
                    addConstant("PUSHW_3", -69L);
                    addConstant("PUSHW_4", -68L);
                    addConstant("PUSHW_5", -67L);
                    addConstant("PUSHW_6", -66L);
                    addConstant("PUSHW_7", -65L);
                    addConstant("MDRP_0", -64L);
                    addConstant("MDRP_1", -63L);
                    addConstant("MDRP_2", -62L);
                    addConstant("MDRP_3", -61L);
                    addConstant("MDRP_4", -60L);
                    addConstant("MDRP_5", -59L);
                    addConstant("MDRP_6", -58L);
                    addConstant("MDRP_7", -57L);
                    addConstant("MDRP_8", -56L);
                    addConstant("MDRP_9", -55L);
                    addConstant("MDRP_10", -54L);
                    addConstant("MDRP_11", -53L);
                    addConstant("MDRP_12", -52L);
                    addConstant("MDRP_13", -51L);
                    addConstant("MDRP_14", -50L);
                    addConstant("MDRP_15", -49L);
                    addConstant("MDRP_16", -48L);
                    addConstant("MDRP_17", -47L);
                    addConstant("MDRP_18", -46L);
                    addConstant("MDRP_19", -45L);
                    addConstant("MDRP_20", -44L);
                    addConstant("MDRP_21", -43L);
                    addConstant("MDRP_22", -42L);
                    addConstant("MDRP_23", -41L);
                    addConstant("MDRP_24", -40L);
                    addConstant("MDRP_25", -39L);
                    addConstant("MDRP_26", -38L);
                    addConstant("MDRP_27", -37L);
                    addConstant("MDRP_28", -36L);
                    addConstant("MDRP_29", -35L);
                    addConstant("MDRP_30", -34L);
                    addConstant("MDRP_31", -33L);
                    addConstant("MIRP_0", -32L);
                    addConstant("MIRP_1", -31L);
                    addConstant("MIRP_2", -30L);
                    addConstant("MIRP_3", -29L);
                    addConstant("MIRP_4", -28L);
                    addConstant("MIRP_5", -27L);
                    addConstant("MIRP_6", -26L);
                    addConstant("MIRP_7", -25L);
                    addConstant("MIRP_8", -24L);
                    addConstant("MIRP_9", -23L);
                    addConstant("MIRP_10", -22L);
                    addConstant("MIRP_11", -21L);
                    addConstant("MIRP_12", -20L);
                    addConstant("MIRP_13", -19L);
                    addConstant("MIRP_14", -18L);
                    addConstant("MIRP_15", -17L);
                    addConstant("MIRP_16", -16L);
                    addConstant("MIRP_17", -15L);
                    addConstant("MIRP_18", -14L);
                    addConstant("MIRP_19", -13L);
                    addConstant("MIRP_20", -12L);
                    addConstant("MIRP_21", -11L);
                    addConstant("MIRP_22", -10L);
                    addConstant("MIRP_23", -9L);
                    addConstant("MIRP_24", -8L);
                    addConstant("MIRP_25", -7L);
                    addConstant("MIRP_26", -6L);
                    addConstant("MIRP_27", -5L);
                    addConstant("MIRP_28", -4L);
                    addConstant("MIRP_29", -3L);
                    addConstant("MIRP_30", -2L);
                    addConstant("MIRP_31", -1L);
                }
            });
        }
    }
}
