/*
 * Walks a PDF content sequence operator by operator and keeps a TextState of matrices, text
 * position, font, spacing, render mode and fill color. From that state it turns each text-showing
 * operator into a TextElement placed on the page, and it runs a nested tracker for each form
 * XObject it meets. It can also append new text blocks (BT, show, ET) in a font it finds in the
 * resources or adds to them, and wraps the sequence in a q/Q pair first. Inserts and removals made
 * through insertAt, insertAfter and remove are logged as EditRecords in one list that every
 * OperatorRef of this tracker shares, so a ref can replay later edits and find its current
 * position. flush writes the sequence back; while suspendUpdate calls outnumber resumeUpdate calls
 * it only counts the request, and the last resume runs it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.ContentSequence;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.OperatorFactory;
import com.belvovio.watermark.internal.pdf.PageResources;
import com.belvovio.watermark.internal.pdf.PageState;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChartTypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.pdf.internal.colorvalues.SeparationColor;
import com.belvovio.watermark.internal.pdf.internal.colorspaces.ColorSpaceType;
import com.belvovio.watermark.internal.c.a.pd.internal.p34.CommandProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.c.a.pd.internal.p41.RestoreStateOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p41.SaveStateOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p48.TextBeginOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p48.TextEndOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p50.TextPlaceholderOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p50.TextShowOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.p51.LevelOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.p68.MarkedContent;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.p773.StateStack;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

public class TextStreamTracker extends ContentBuilder implements CommandProvider {

    /**
     * The content sequence being read and edited. Its items are addressed 1-based here: getItem(1)
     * is the first operator and position size() is the last.
     */
    public ContentSequence sequence;
    PageResources resources;
    /**
     * Saved copies of graphicsState, pushed by q and popped by Q (and around each form XObject).
     */
    private StateStack stateStack = new StateStack();
    /**
     * Replaced by a new list at each BT; endText gives every element it holds the ET reference as
     * endItem.
     */
    private GenericList<TextElement> pendingElements = new GenericList<TextElement>();
    /**
     * Nested trackers, one per form XObject processed, keyed by the reference of the Do operator
     * that invoked it.
     */
    private GenericDictionary<OperatorRef, TextStreamTracker> childStreams = new GenericDictionary<OperatorRef, TextStreamTracker>();
    /**
     * Log of inserts and deletes, shared by reference with every OperatorRef made here so each can
     * replay the edits it has not yet seen.
     */
    private GenericList<EditRecord> edits = new GenericList<EditRecord>();

    /**
     * The live state that process changes as it steps through operators. It starts as a fresh
     * TextState unless the constructor gets a state to inherit.
     */
    private TextState graphicsState = new TextState();
    /**
     * Snapshot of the state at construction. addText goes back to it after wrapping the sequence,
     * because text appended after the final Q runs in the stream's starting state.
     */
    private TextState initialState;

    /**
     * Set while flush rewrites the sequence. flush itself inserts operators and so calls flush
     * again, and this flag makes that nested call return at once.
     */
    private boolean flushing = false;
    Object lock = new Object();
    /**
     * Elements found by process in this sequence only.
     */
    private GenericList<TextElement> elements;
    /**
     * Elements from this sequence plus, in process order, those of every nested form XObject
     * tracker.
     */
    private GenericList<TextElement> resultElements;
    /**
     * Position of the latest BT. emitText passes it to addElement with each shown string.
     */
    private int textStartIndex;
    private int textEndIndex;
    /**
     * Elements emitted since the text position last changed. Their measured widths give the x
     * offset of the next string on the same line.
     */
    private GenericList<TextElement> segmentElements = new GenericList<TextElement>();

    /**
     * Smallest BT position among blocks added by addText. The value 1 counts as unset, so the
     * first addText always overwrites it.
     */
    public int firstIndex = 1;

    public TextStreamTracker(ContentSequence sequence, PageResources resources, Matrix ctm,
                             Matrix inverseCtm, TextState borderState, TextElement.Flags flags) {
        // Delegates first; flags declared as a field is already set to its default by then,
        // because field initializers run before a constructor body, so a null argument keeps that
        // default.
        this(sequence, resources, ctm, inverseCtm, borderState);
        if (flags != null) {
            this.flags = flags;
        }
    }

    public TextStreamTracker(ContentSequence sequence, PageResources resources, Matrix ctm,
                             Matrix inverseCtm, TextState borderState) {
        // Instance fields such as graphicsState are initialized before this body runs, so the
        // assignments below override them.
        this.elements = new GenericList<TextElement>();
        this.resultElements = new GenericList<TextElement>();
        this.sequence = sequence;
        this.resources = resources;
        // items and operators both point at the sequence's own data; edits made through the
        // sequence show up in them.
        this.items = sequence.getItems();
        this.operators = sequence;
        this.context = sequence.getOwnerContext();

        if (borderState != null) {
            // A nested form tracker receives a copy of its parent's state here, so text inside the
            // form keeps the parent's CTM, font and colors.
            graphicsState = borderState;
        }

        // Both matrices are needed: with only one given, the page matrices and the CTM are left as
        // they are.
        if (ctm != null && inverseCtm != null) {
            graphicsState.setPageMatrix(ctm);
            graphicsState.setInversePageMatrix(inverseCtm);
            graphicsState.setCtm(new Matrix(ctm.getElements()));
        }
        // Taken after any inherited state and matrices are applied, so it reflects the real
        // starting state.
        initialState = graphicsState.copy();
        // Nested trackers for form XObjects inherit this: a page-content tracker wraps the form's
        // contents in a PageState for its child.
        this.pageContent = sequence instanceof PageState;
    }

    private TextElement.Flags flags = new TextElement.Flags();

    public TextElement.Flags getFlags() {
        return flags;
    }

    private boolean pageContent = false;

    public boolean isPageContent() {
        return pageContent;
    }

    TextState getGraphicsState() {
        return graphicsState;
    }

    public GenericList<TextElement> getResultElements() {
        return this.resultElements;
    }

    /**
     * Number of suspendUpdate calls not yet matched by resumeUpdate; flush only counts requests
     * while it is above zero.
     */
    private int suspendCount = 0;
    /**
     * Flushes requested while suspended; resumeUpdate runs a single flush for all of them.
     */
    private int pendingUpdates = 0;

    public void suspendUpdate() {
        suspendCount++;
        // Each suspend is also passed to the sequence, so resumeUpdate below must be called once
        // per suspend to keep both counts balanced.
        sequence.suppressUpdate();
    }

    /** The same as suspendUpdate. */
    public void suspend() {
        suspendUpdate();
    }

    /** The same as resumeUpdate. */
    public void resume() {
        resumeUpdate();
    }

    public void resumeUpdate() {
        suspendCount--;
        // Only the resume that brings the count back to zero flushes, and only if something asked
        // for a flush meanwhile. For example, after two suspends and three edits, the first resume
        // does nothing and the second runs one flush.
        if (suspendCount == 0 && pendingUpdates > 0) {
            flush();
            pendingUpdates = 0;
        }
        // The sequence is resumed after the flush, so the flush's own edits are made while the
        // sequence is still suppressed.
        sequence.resumeUpdate();
    }

    void flush() {
        // Double-checked: the unsynchronized test skips the lock when a flush is already running,
        // and the test inside repeats it for a thread that waited for the lock.
        if (!flushing) {
            synchronized (lock) {
                if (!flushing) {
                    if (suspendCount > 0) {
                        pendingUpdates++;
                        return;
                    }
                    // Set before the inserts below, which call back into flush through insertAt
                    // and insertAfter.
                    flushing = true;
                    // update the sequence
                    if (sequence.size() > 0 && (!(sequence.getItem(1) instanceof ContentOperator.SaveState)
                            || !(sequence.removeItemAt(sequence.size()) instanceof ContentOperator.RestoreState))) {
                        // The wrap happens when the first item is not a SaveState, or when the
                        // last is not a RestoreState (|| short-circuits, so the last is only
                        // looked at when the first is a SaveState). Otherwise the sequence is just
                        // written with updateData.
                        sequence.suppressUpdate();
                        try {
                            insertAt(1, OperatorFactory.create(new SaveStateOperator()));
                            // After insertAt(1) the old last operator has moved to size()-1, so
                            // inserting after size() puts Q after everything.
                            insertAfter(sequence.size(), OperatorFactory.create(new RestoreStateOperator()));
                        } finally {
                            sequence.resumeUpdate();
                        }
                    } else {
                        sequence.updateData();
                    }
                    flushing = false;
                }
            }
        }
    }

    /**
     * Any edit of a content item triggers a flush, which is deferred while updates are suspended.
     */
    void onEdit(ContentItem op) {
        flush();
    }

    public OperatorRef insertAt(int index, ContentOperator operator) {
        OperatorRef ctx = null;
        // Positions are 1-based: insertAt(1, op) makes op the first operator.
        sequence.insert(index, operator);
        ctx = refAt(index, operator);
        // The record's owner is the new ref itself, so when that ref replays the edit log it skips
        // its own insertion and keeps its index.
        edits.addItem(new EditRecord(index, ctx, true));
        flush();
        return ctx;
    }

    public OperatorRef insertAfter(int index, ContentOperator operator) {
        OperatorRef ctx = null;
        // Inside the sequence the operator goes one place after index; at or beyond the end it is
        // appended. For example, with 10 operators insertAfter(4) puts it at 5, and
        // insertAfter(10) puts it at 11.
        if (index < sequence.size()) {
            sequence.insert(index + 1, operator);
            index++;
        } else {
            sequence.add(operator);
            index = sequence.size();
        }
        ctx = refAt(index, operator);
        edits.addItem(new EditRecord(index, ctx, true));
        flush();
        return ctx;
    }

    void remove(ContentItem ctx) {
        // The position is resolved before the delete and again for the record. The ref skips its
        // own record, so both calls give the same index. The cast requires ctx to be an
        // OperatorRef.
        sequence.deleteUnrestricted(ctx.resolveIndex());
        edits.addItem(new EditRecord(ctx.resolveIndex(), (OperatorRef) ctx, false));
        flush();
    }

    public ContentOperator getOperator(int index) {
        ContentOperator op = null;
        // Out-of-range positions give null rather than an exception.
        if (index >= 0 && index < sequence.size()) {
            op = sequence.removeItemAt(index);
        }
        return op;
    }

    OperatorRef refAt(int index) {

        OperatorRef result = null;
        // Gives null for positions outside the range tested here instead of failing.
        if (index > 0 && index < sequence.size()) {
            ContentOperator op = sequence.removeItemAt(index);
            result = refAt(index, op);
        }
        return result;
    }

    public void process() {
        int i = 0;
        try {
            sequence.suppressUpdate();
            // Same wrapping test as in flush, made under suppressUpdate and closed with
            // cancelUpdate. This wrap goes straight into the sequence, without EditRecords.
            if (sequence.size() > 0 && (!(sequence.getItem(1) instanceof ContentOperator.SaveState)
                    || !(sequence.removeItemAt(sequence.size()) instanceof ContentOperator.RestoreState))) {
                sequence.insert(1, OperatorFactory.create(new SaveStateOperator()));
                sequence.add(OperatorFactory.create(new RestoreStateOperator()));
            }
        } finally {
            sequence.cancelUpdate();
        }
        // process
        long index = 0;
        // Names of form XObjects already processed in this pass; a second Do of the same name is
        // skipped.
        GenericList<String> existingXobject = new GenericList<String>();

        // Runs over 1-based positions. The loop bound is read each time, so the sequence must not
        // change length while this loop is running.
        for (i = 1; i <= sequence.size(); i++) {
            ContentOperator co = sequence.removeItemAt(i);
            if (co == null) {
                continue;
            }
            // The case numbers are positions in OPERATOR_NAMES; an operator that is not in the
            // table gives -1 and falls to default.
            switch (OPERATOR_NAMES.indexOf(co.getCommand().getName())) {
                case 0:
                    beginMarked(co);
                    break;
                case 1:
                    beginMarkedSimple(co);
                    break;
                case 2:
                    endMarked(co);
                    break;
                case 3:
                    // textEndIndex is cleared so that it always refers to the ET of the current
                    // text block.
                    textStartIndex = i;
                    textEndIndex = 0;
                    beginText(co);
                    break;
                case 4:
                    textEndIndex = i;
                    endText(co);
                    break;
                case 5:
                    setFont(co);
                    break;
                case 6:
                    showText(i, co);
                    break;
                case 7:
                    showTextArray(i, co);
                    break;
                case 8:
                    nextLineShow(i, co);
                    break;
                case 9:
                    nextLineShowSpaced(i, co);
                    break;
                case 10:
                    transform(co);
                    break;
                case 11:
                    setTextMatrix(co);
                    break;
                case 12:
                    setCharSpacing(co);
                    break;
                case 13:
                    setRenderMode(co);
                    break;
                case 14:
                    moveTo(co);
                    break;
                case 15:
                    moveToWithLeading(co);
                    break;
                case 16:
                    nextLine(co);
                    break;
                case 17:
                    setLeading(co);
                    break;
                case 18:
                    setWordSpacing(co);
                    break;
                case 19:
                    setHorizontalScale(co);
                    break;
                case 20:
                    // each form XObject is processed once, by a nested tracker
                    String xobjName = ((ContentOperator.XObjectInvoke) co).getName();
                    // Only forms are looked up; a Do whose name has no form here (such as an
                    // image) is ignored.
                    Appearance xobj = resources.getXObjects().getForm(xobjName);
                    if (xobj != null && !existingXobject.containsItem(xobjName)) {
                        existingXobject.addItem(xobjName);
                        try {
                            // The current state is saved before the form's matrix changes the CTM,
                            // and popState in the finally block restores it even if the nested
                            // pass throws.
                            pushState(i, co);
                            Matrix m = xobj.getMatrix();
                            Matrix matrix = null;
                            if (m != null) {
                                // A copy of the form's six matrix values, multiplied with the
                                // current CTM so the nested tracker gets positions in the caller's
                                // space.
                                matrix = new Matrix(
                                        new double[]{m.getA(), m.getB(), m.getC(), m.getD(), m.getE(), m.getF()});

                                matrix = matrix.multiply(graphicsState.getCtm());
                                graphicsState.setCtm(matrix);
                            }
                            // Both branches build the child from a copy of the state and with the
                            // form's own resources when it has any, else this tracker's. A
                            // page-content tracker wraps the form contents in a PageState, so its
                            // child is page content too.
                            if (!isPageContent()) {
                                TextStreamTracker textTracker = null;
                                if (xobj.containsOwnResources()) {
                                    textTracker = new TextStreamTracker(xobj.getContents(), xobj.getResources(), null, null,
                                            graphicsState.copy());
                                } else {
                                    textTracker = new TextStreamTracker(xobj.getContents(), resources, null, null,
                                            graphicsState.copy());
                                }
                                textTracker.getGraphicsState().setForm(xobj);
                                textTracker.process();
                                OperatorRef ref = refAt(i, co);
                                // Kept under the Do operator's reference, and the child's elements
                                // join this tracker's results.
                                childStreams.addItem(ref, textTracker);
                                resultElements.addRange(textTracker.getResultElements());
                            } else {
                                TextStreamTracker textTracker = null;
                                if (xobj.containsOwnResources()) {
                                    textTracker = new TextStreamTracker(new PageState(xobj.getContents()), xobj.getResources(),
                                            null, null, graphicsState.copy());
                                } else {
                                    textTracker = new TextStreamTracker(new PageState(xobj.getContents()), resources,
                                            null, null, graphicsState.copy());
                                }
                                textTracker.getGraphicsState().setForm(xobj);
                                textTracker.process();
                                OperatorRef ref = refAt(i, co);
                                childStreams.addItem(ref, textTracker);
                                resultElements.addRange(textTracker.getResultElements());
                            }
                        } finally {
                            popState(i, co);
                        }
                    }
                    break;
                case 21:
                    setFillRgb(i, co);
                    break;
                case 22:
                    setFillCmyk(i, co);
                    break;
                case 23:
                    setFillGray(i, co);
                    break;
                case 24:
                case 25:
                    setFillColor(i, co);
                    break;
                case 26:
                    popState(i, co);
                    break;
                case 27:
                    pushState(i, co);
                    break;
                case 28:
                    setLineWidth(i, co);
                    break;
                case 29:
                case 30:
                    updateColorSpace(co);
                    break;
                default:
                    break;
            }

        }
    }

    private PdfBoolean colorSpaceName;

    private void updateColorSpace(ContentOperator co) {
        // Reads the color space operand of CS or cs and looks it up in the resources' ColorSpace
        // dictionary. It returns quietly when the operand is not a PdfBoolean or the dictionary or
        // entry is missing.
        if (co.getCommand().getOperandCount() > 0) {
            Operand op = co.getCommand().getOperand(0);
            if (!TypeConverter.is(op.getValue(), PdfBoolean.class))
                return;
            if (!resources.getDictionary().containsKey("ColorSpace")) {
                return;
            }
            PdfDictionary colorSpaces = resources.getDictionary().get("ColorSpace").toDictionary();
            if (!colorSpaces.containsKey(TypeConverter.as(op.getValue(), PdfBoolean.class).getName()))
                return;

            PdfEntry entry = colorSpaces.get(TypeConverter.as(op.getValue(), PdfBoolean.class).getName());
            // A plain name entry is kept as it is; for an array entry the first element is kept.
            if (entry.isName()) {
                colorSpaceName = TypeConverter.as(entry, PdfBoolean.class);
            } else if (entry.isArray()) {
                colorSpaceName = TypeConverter.as(entry.toArray().get(0), PdfBoolean.class);
            }
        }
    }

    private void setLineWidth(int index, ContentOperator operator) {
        // Only the first operand is read.
        float width = operator.getCommand().getOperand(0).toFloat();
        graphicsState.setLineWidth(width);
    }

    private void popState(int index, ContentOperator o) {
        // A Q with no saved state left is ignored, so unbalanced content keeps the current state
        // instead of failing.
        if (stateStack.size() > 0) {
            graphicsState = (TextState) stateStack.pop();
        }
    }

    private void pushState(int index, ContentOperator co) {
        // A copy is pushed so later changes to graphicsState do not reach the saved state.
        stateStack.push(graphicsState.copy());
    }

    OperatorRef refAt(int index, ContentOperator op) {
        // Every ref made here shares the edits list and starts replaying from the edits logged
        // after its creation.
        return new OperatorRef(op, index, edits);
    }

    private void setFont(ContentOperator operator) {
        // Tf takes the resource name of the font and its size; the font data is looked up in the
        // page resources by that name.
        String font = operator.getCommand().getOperand(0).toString();
        double fontSize = operator.getCommand().getOperand(1).toDouble();
        graphicsState.setFontName(font);
        PdfFont pdfFont = resources.getFonts().getFont(font);
        graphicsState.setFont(pdfFont.getFontData());
        graphicsState.setFontSize((float) fontSize);
    }

    private void beginMarked(ContentOperator operator) {
        actualText = null;
        // Operands start at 1 to skip the tag. Only a dictionary operand holding ActualText is
        // read; its text is attached to the next element emitted.
        for (int i = 1; i < operator.getCommand().getOperandCount(); i++) {
            PdfEntry entry = TypeConverter.as(operator.getCommand().getOperand(i).getValue(), PdfEntry.class);
            if (entry != null && entry.isDictionary()) {
                PdfDictionary actualDict = entry.toDictionary();
                if (actualDict.containsKey("ActualText")) {
                    actualText = actualDict.get("ActualText").toStringObject().getText();
                }
            }
        }
        // Every BDC pushes a MarkedContent; while it is on top, new elements become its children.
        markedContentStack.push(new MarkedContent());
    }

    private void beginMarkedSimple(ContentOperator operator) {
        // BMC has no properties to read but still pushes, so the EMC that closes it pops the right
        // entry.
        markedContentStack.push(new MarkedContent());
    }

    private void endMarked(ContentOperator operator) {
        // ActualText does not outlive its marked-content section.
        actualText = null;
        if (markedContentStack.size() > 0) {
            markedContentStack.pop();
        }
    }

    private void beginText(ContentOperator operator) {

        // BT starts at the CTM's translation (elements 4 and 5) and resets the text matrix to
        // identity. Setting the position also clears the running width offset of segmentElements.
        setPosition(0 + graphicsState.getCtm().getElements()[4], 0 + graphicsState.getCtm().getElements()[5]);
        pendingElements = new GenericList<TextElement>();
        graphicsState.setTextMatrix(new Matrix(new double[]{1, 0, 0, 1, 0, 0}));
    }

    private void endText(ContentOperator operator) {
        // Made with the ET position saved by process.
        OperatorRef ref = new OperatorRef(operator, this.textEndIndex, edits);
        for (TextElement element : pendingElements) {
            element.endItem = ref;
        }
    }

    private void showText(int index, ContentOperator operator) {
        emitText(new OperatorRef(operator, index, edits));
    }

    private void showTextArray(int index, ContentOperator operator) {
        emitText(new OperatorRef(operator, index, edits));
    }

    private void nextLineShow(int index, ContentOperator operator) {
        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        // The (0, -leading) step of the ' operator goes through the CTM and then the text matrix
        // as a vector, without translation, and is added to the position. With identity matrices
        // and leading 12, y falls by 12.
        graphicsState.getCtm().transformVector(0.0, -graphicsState.getLeading(), xP, yP);
        x = xP[0];
        y = yP[0];
        graphicsState.getTextMatrix().transformVector(x, y, xP, yP);
        translate(xP[0], yP[0]);
        emitText(new OperatorRef(operator, index, edits));
    }

    private void nextLineShowSpaced(int index, ContentOperator operator) {
        // Both spacings are read from operand 0.
        graphicsState.setWordSpacing((float) operator.getCommand().getOperand(0).toDouble());
        graphicsState.setCharSpacing((float) operator.getCommand().getOperand(0).toDouble());
        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        graphicsState.getCtm().transformVector(0.0, -graphicsState.getLeading(), xP, yP);
        x = xP[0];
        y = yP[0];
        graphicsState.getTextMatrix().transformVector(x, y, xP, yP);
        translate(xP[0], yP[0]);
        emitText(new OperatorRef(operator, index, edits));
    }

    private void emitText(OperatorRef ref) {
        // Passes the showing operator's current position and the BT position, with the live state
        // that addElement copies.
        addElement(ref.resolveIndex(), textStartIndex, ref.operator, graphicsState);
    }

    private void transform(ContentOperator operator) {
        double[] m = new double[6];
        // Reads as many operands as there are, up to six; missing ones stay 0.
        for (int i = 0; i < operator.getCommand().getOperandCount(); i++) {
            Operand op = operator.getCommand().getOperand(i);
            m[i] = op.toDouble();
        }

        Matrix matrix = new Matrix(m);
        // The cm matrix is multiplied with the existing CTM and replaces it.
        matrix = matrix.multiply(graphicsState.getCtm());
        graphicsState.setCtm(matrix);
    }

    private void setTextMatrix(ContentOperator operator) {
        double[] m = new double[6];
        for (int i = 0; i < operator.getCommand().getOperandCount(); i++) {
            m[i] = operator.getCommand().getOperand(i).toDouble();
        }
        graphicsState.setTextMatrix(new Matrix(m));

        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        // The text matrix's translation (elements 4 and 5) goes through the CTM as a point,
        // translation included, and sets the absolute position. A Tm of 1 0 0 1 50 700 under an
        // identity CTM puts text at (50, 700).
        graphicsState.getCtm().transformPoint(graphicsState.getTextMatrix().getElements()[4],
                graphicsState.getTextMatrix().getElements()[5], xP, yP);
        setPosition(xP[0], yP[0]);

    }

    private void setCharSpacing(ContentOperator operator) {
        graphicsState.setCharSpacing((float) operator.getCommand().getOperand(0).toDouble());
    }

    private void setRenderMode(ContentOperator operator) {
        graphicsState.setRenderMode(operator.getCommand().getOperand(0).toInt());
    }

    private void moveTo(ContentOperator operator) {
        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        // Td's offsets are applied as a vector through the CTM and then the text matrix and added
        // to the position, so Td 10 -14 under identity matrices moves by (10, -14).
        graphicsState.getCtm().transformVector(operator.getCommand().getOperand(0).toDouble(),
                operator.getCommand().getOperand(1).toDouble(), xP, yP);
        x = xP[0];
        y = yP[0];
        graphicsState.getTextMatrix().transformVector(x, y, xP, yP);
        translate(xP[0], yP[0]);
    }

    private void moveToWithLeading(ContentOperator operator) {
        // TD also sets the leading to minus its y operand, and the move below uses minus that
        // leading, which is the y operand again. For example, TD 0 -14 sets leading 14 and moves
        // by (0, -14).
        graphicsState.setLeading(-(float) operator.getCommand().getOperand(1).toDouble());
        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        graphicsState.getCtm().transformVector(operator.getCommand().getOperand(0).toDouble(),
                -graphicsState.getLeading(), xP, yP);
        x = xP[0];
        y = yP[0];
        xP[0] = x;
        yP[0] = y;
        graphicsState.getTextMatrix().transformVector(x, y, xP, yP);
        translate(xP[0], yP[0]);
    }

    private void nextLine(ContentOperator operator) {
        double x = 0;
        double y = 0;
        double[] xP = new double[]{x};
        double[] yP = new double[]{y};
        // T* moves down by the leading, taken through both matrices as a vector as in
        // nextLineShow.
        graphicsState.getCtm().transformVector(0.0, -graphicsState.getLeading(), xP, yP);
        x = xP[0];
        y = yP[0];
        xP[0] = x;
        yP[0] = y;
        graphicsState.getTextMatrix().transformVector(x, y, xP, yP);
        translate(xP[0], yP[0]);
    }

    private void setLeading(ContentOperator operator) {
        graphicsState.setLeading((float) operator.getCommand().getOperand(0).toDouble());
    }

    private void setWordSpacing(ContentOperator operator) {
        graphicsState.setWordSpacing((float) operator.getCommand().getOperand(0).toDouble());
    }

    private void setHorizontalScale(ContentOperator operator) {
        graphicsState.setHorizontalScaling((float) operator.getCommand().getOperand(0).toDouble());
    }

    private void setFillRgb(int index, ContentOperator operator) {
        // Each fill operator records its own reference in the state alongside the color, so an
        // element can later point at the operator that colored it.
        graphicsState.setColorOperator(refAt(index, operator));
        graphicsState.setFillColor(new RgbColor(operator.getCommand().getOperand(0).toDouble(),
                operator.getCommand().getOperand(1).toDouble(),
                operator.getCommand().getOperand(2).toDouble()));
    }

    private void setFillCmyk(int index, ContentOperator operator) {
        double c = operator.getCommand().getOperand(0).toDouble();
        double m = operator.getCommand().getOperand(1).toDouble();
        double y = operator.getCommand().getOperand(2).toDouble();
        double k = operator.getCommand().getOperand(3).toDouble();
        graphicsState.setColorOperator(refAt(index, operator));
        graphicsState.setFillColor(new CmykColor(c, m, y, k));
    }

    private void setFillGray(int index, ContentOperator operator) {
        double gray = operator.getCommand().getOperand(0).toDouble();
        graphicsState.setColorOperator(refAt(index, operator));
        graphicsState.setFillColor(new GrayColor(gray));
    }

    private void setFillColor(int index, ContentOperator operator) {
        double c = 0;
        double m = 0;
        double y = 0;
        double k = 0;
        // sc and scn are told apart only by operand count: 3 makes an RGB color, 4 a CMYK color
        // and 1 a gray. Any other count leaves the fill color and color operator unchanged.
        if (operator.getCommand().getOperandCount() == 3) {
            //rgb color model
            double r = operator.getCommand().getOperand(0).toDouble();
            double g = operator.getCommand().getOperand(1).toDouble();
            double b = operator.getCommand().getOperand(2).toDouble();
            graphicsState.setColorOperator(refAt(index, operator));
            graphicsState.setFillColor(new RgbColor(r, g, b));
        } else if (operator.getCommand().getOperandCount() == 4) {
            //cmyk color model
            k = operator.getCommand().getOperand(3).toDouble();
            y = operator.getCommand().getOperand(2).toDouble();
            m = operator.getCommand().getOperand(1).toDouble();
            c = operator.getCommand().getOperand(0).toDouble();
            graphicsState.setColorOperator(refAt(index, operator));
            graphicsState.setFillColor(new CmykColor(k, y, m, c));
        } else if (operator.getCommand().getOperandCount() == 1) {

            double gray = operator.getCommand().getOperand(0).toDouble();
            graphicsState.setColorOperator(refAt(index, operator));
            graphicsState.setFillColor(new GrayColor(gray));
            // With one operand, the gray color is replaced by a SeparationColor of the same value
            // when the last CS or cs resolved to the ColorSpaceType name the helper gives for
            // 1024.
            if (colorSpaceName != null && Strings.areEqual(colorSpaceName.getName(), ChartTypeHelper.getName(ColorSpaceType.class, 1024L))) {
                graphicsState.setFillColor(new SeparationColor(gray));
            }
        }
    }

    /** The operators of the sequence, as it holds them. */
    public GenericList<ContentOperator> items;

    /** The flags the text elements added are made with (the same as getFlags). */
    public TextElement.Flags getStyle() {
        return getFlags();
    }

    /** Holds back the writing of the sequence while a group of text is added (suspendUpdate). */
    public void beginGroup() {
        suspendUpdate();
    }

    /** Writes the sequence once the group is added (resumeUpdate). */
    public void endGroup() {
        resumeUpdate();
    }

    /** The same as beginGroup. */
    public void begin() {
        beginGroup();
    }

    /** The same as endGroup. */
    public void end() {
        endGroup();
    }

    /** Writes the text added into the sequence (held back while a group is open). */
    public void write() {
        flush();
    }

    /**
     * Puts the operator at the 0-based position given, as a list's insert does (the size puts it at
     * the end): insertAt of the next 1-based position.
     */
    public void insertItem(int index, ContentOperator operator) {
        insertAt(index + 1, operator);
    }

    /**
     * Adds a text element in the font of that name at the size: the standard font that answers to
     * the name (ISO 32000-1, 9.6.2.2), else the installed font of the name (createInstalledTextElement),
     * else Helvetica, as a Type1 font of the resources in
     * WinAnsiEncoding (the one already there when the resources hold it), set by Tf before the
     * element's text.
     */
    public TextElement createTextElement(String fontName, float fontSize) {
        // A null result means the name is not a standard font; an installed font is tried next,
        // then the default font.
        PdfFont pdfFont = com.belvovio.watermark.internal.pdf.FontFactory.findFont(fontName);
        // The document's resource dictionary: fonts are looked for in it and registered into it.
        com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources fonts = resources.document;
        if (pdfFont == null) {
            TextElement installed = createInstalledTextElement(fontName, fontSize, fonts);
            if (installed != null) {
                return installed;
            }
            pdfFont = com.belvovio.watermark.internal.c.a.pd.FontDefaults.getFont(null);
        }
        String baseFont = pdfFont.getFontName();
        PdfDictionary fontDictionary = null;
        PdfDictionary named = fonts.getFonts();
        if (named != null) {
            // An entry is reused only when both its BaseFont and its Subtype are names, the
            // BaseFont equals this font's and the Subtype is Type1. Entries without a dictionary
            // are passed over.
            for (String key : named.keys()) {
                PdfEntry entry = named.get(key);
                PdfDictionary candidate = entry == null || entry.getObject() == null ? null : entry.getObject().getDictionary();
                PdfEntry base = candidate == null ? null : candidate.get("BaseFont");
                PdfEntry subtype = candidate == null ? null : candidate.get("Subtype");
                if (base != null && base.getObject().isName() && baseFont.equals(base.getObject().getName())
                        && subtype != null && subtype.getObject().isName() && "Type1".equals(subtype.getObject().getName())) {
                    fontDictionary = candidate;
                    break;
                }
            }
        }
        if (fontDictionary == null) {
            fontDictionary = new PdfDictionary(fonts);
            fontDictionary.put("Type", new PdfBoolean("Font"));
            fontDictionary.put("Subtype", new PdfBoolean("Type1"));
            fontDictionary.put("BaseFont", new PdfBoolean(baseFont));
            // Symbol and ZapfDingbats get neither an Encoding nor Widths; they keep their built-in
            // encodings.
            if (!"Symbol".equals(baseFont) && !"ZapfDingbats".equals(baseFont)) {
                fontDictionary.put("Encoding", new PdfBoolean("WinAnsiEncoding"));
                putWidths(fontDictionary, baseFont);
            }
        }
        com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font = PdfPageFactory.createFont(fontDictionary);
        // registerFont gives the name under which the font is referenced in the resources; this is
        // the name that the element's Tf uses.
        String resourceName = fonts.registerFont(font).getName();
        // Not optional, so a real show operator is added, or a placeholder where the font program
        // needs one.
        TextElement element = addText(pdfFont, false);
        element.applyFont(font, resourceName);
        element.applyFontSize(fontSize);
        return element;
    }

    /**
     * The widths of a standard font's codes 32 to 255 in WinAnsiEncoding (FirstChar, LastChar,
     * Widths, ISO 32000-1, 9.6.2.1), from the font's metrics: text shown in it is then measured by
     * its dictionary as by its program (a code without a character has width 0).
     */
    private static void putWidths(PdfDictionary fontDictionary, String baseFont) {
        com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram metrics =
                com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName(baseFont);
        // Names without standard metrics get no widths at all, and the dictionary keeps only its
        // encoding.
        if (metrics == null) {
            return;
        }
        java.nio.charset.Charset winAnsi = java.nio.charset.Charset.forName("windows-1252");
        PdfArrayImpl widths = new PdfArrayImpl(fontDictionary);
        // One entry per code, 224 in all, in the order of FirstChar to LastChar.
        for (int code = 32; code <= 255; code++) {
            String character = new String(new byte[] {(byte) code}, winAnsi);
            // Bytes that windows-1252 leaves undefined decode to U+FFFD and get width 0. Other
            // widths are the glyph's advance at size 1000 in glyph space, rounded.
            double width = character.charAt(0) == '\uFFFD' ? 0 : Math.round(metrics.measureString(character, 1000f));
            widths.add(new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(width));
        }
        fontDictionary.put("FirstChar", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(32));
        fontDictionary.put("LastChar", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(255));
        fontDictionary.put("Widths", widths);
    }

    /**
     * A text element in the installed font of the name (the font registry's): a Type 0 font of
     * the resources embedding its program (the one already there when the resources hold it,
     * ISO 32000-1, 9.7), which shows any character the program has; null where no installed font
     * answers to the name.
     */
    private TextElement createInstalledTextElement(String fontName,
            float fontSize, com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources fonts) {
        com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program = fontName == null ? null
                : com.belvovio.watermark.internal.c.a.pd.text.FontCaches.forDocument(context).getProgram(fontName);
        if (program == null) {
            return null;
        }
        PdfDictionary named = fonts.getFonts();
        if (named == null) {
            // A resource dictionary without a Font entry gets an empty one, so the new font can be
            // registered under it.
            named = new PdfDictionary(fonts);
            fonts.put("Font", named);
        }
        // Spaces are dropped from the program name so it can match a BaseFont name; without a
        // program name the requested name is used.
        String baseFont = program.getName() == null ? fontName : program.getName().replace(" ", "");
        com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font = null;
        String resourceName = null;
        for (String key : named.keys()) {
            // Each resource font is parsed in turn; the first Type0 font whose BaseFont matches is
            // reused together with its key.
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase candidate = PdfPageFactory.createFont(named.get(key));
            if (candidate != null && "Type0".equals(candidate.getSubtype()) && candidate.getBaseFont() != null
                    && baseFont.equals(candidate.getBaseFont().getName())) {
                font = candidate;
                resourceName = key;
                break;
            }
        }
        if (font == null) {
            // createCompositeFont fills key[0] with the resource name it assigns to the new font.
            String[] key = new String[1];
            font = com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory.forResources(named)
                    .createCompositeFont(fonts, program, key);
            resourceName = key[0];
        }
        TextElement element = addText(com.belvovio.watermark.internal.pdf.FontFactory.fromProgram(program), false);
        element.applyFont(font, resourceName);
        element.applyFontSize(fontSize);
        return element;
    }

    public TextElement addText(PdfFont pdfFont, boolean optional) {
        // The current render mode, used below to put LevelOperators around the show when it is not
        // 0.
        int level = graphicsState.getRenderMode();
        // The wrap below is tried only once per tracker. It is applied only when the first item is
        // not a SaveState and the last is not a RestoreState.
        if (!wrapped) {
            if (sequence.size() > 0 && !(sequence.getItem(1) instanceof ContentOperator.SaveState) && !(sequence.removeItemAt(sequence.size()) instanceof ContentOperator.RestoreState)) {
                sequence.insert(1, OperatorFactory.create(new SaveStateOperator()));
                sequence.add(OperatorFactory.create(new RestoreStateOperator()));
                // Text appended after the closing Q runs in the stream's starting state, so the
                // tracker goes back to it.
                graphicsState = initialState.copy();
            }
            wrapped = true;
        }
        ContentOperator beginOperator = OperatorFactory.create(new TextBeginOperator());
        sequence.add(beginOperator);
        // Refs use the appended operator's position, size() just after the add; appends log no
        // EditRecord, as operators before them do not move.
        OperatorRef begin = refAt(sequence.size(), beginOperator);
        // When the render mode is not 0, a LevelOperator of 0 goes before the show and one of the
        // saved mode after it.
        if (level != 0) {
            sequence.add(OperatorFactory.create(new LevelOperator(0)));
        }
        ContentOperator op = null;
        // An optional element, or a font whose program needs it according to FontUtils, gets a
        // placeholder in place of a show operator; otherwise a Tj with an empty string is written,
        // to be filled later.
        if (optional) {
            op = OperatorFactory.create(-1, new TextPlaceholderOperator());
        } else {
            if (pdfFont.getEffectiveProgram() != null) {
                FontProgram p = TypeConverter.as(pdfFont.getEffectiveProgram(), FontProgram.class);
                if (FontUtils.needsPlaceholder(p)) {
                    op = OperatorFactory.create(-1, new TextPlaceholderOperator());
                } else {
                    op = OperatorFactory.create(-1,
                            (Command) new TextShowOperator(PdfPageFactory.create(Strings.EMPTY, this.resources.document)));
                }
            } else {
                op = OperatorFactory.create(-1,
                        (Command) new TextShowOperator(PdfPageFactory.create("", this.resources.document)));
            }
        }
        sequence.add(op);
        OperatorRef stringref = refAt(sequence.size(), op);
        if (level != 0) {
            sequence.add(OperatorFactory.create(new LevelOperator(level)));
        }
        ContentOperator endOperator = OperatorFactory.create(new TextEndOperator());
        sequence.add(endOperator);
        OperatorRef end = refAt(sequence.size(), endOperator);
        // The new block is written at once unless updates are suspended.
        flush();

        MarkedContent parent = null;
        if (markedContentStack.size() > 0) {
            parent = (MarkedContent) markedContentStack.peek();
        }

        // The element's string and begin refs point at the new operators, and its state is a copy.
        // Its position is 0, 0, as BT starts there.
        TextElement element = TextElement.create(actualText, stringref, begin, this, resources.document, parent,
                0,
                0,
                graphicsState.copy(),
                getFlags());
        if (parent != null) {
            parent.add(element);
        }
        element.endItem = end;

        // Keeps the smallest BT position seen. For example, blocks added at 40 and then 45 leave
        // firstIndex at 40; while it is still 1 the first block always replaces it.
        if ((firstIndex == 1) || (firstIndex > begin.resolveIndex())) {
            firstIndex = begin.resolveIndex();
        }
        return element;
    }

    private int lastIndex = -1;

    private void addElement(int start, int end, ContentOperator operator, TextState state) {
        double shiftX = 0;
        double shiftY = 0;
        // Consecutive strings at one text position are laid end to end: after strings of measured
        // widths 30 and 20, the next one starts at x + 50. translate and setPosition empty the
        // list, so a new line starts again at 0.
        if (segmentElements.size() > 0) {
            for (TextElement element : segmentElements) {
                shiftX += element.getMeasuredWidth();
            }
        }
        // Both refs wrap the showing operator; the first carries its position and the second the
        // value passed as end, the BT position when called from emitText.
        OperatorRef startRef = refAt(start, operator);
        OperatorRef endRef = refAt(end, operator);
        MarkedContent parent = null;
        if (markedContentStack.size() > 0) {
            parent = (MarkedContent) markedContentStack.peek();
        }


        TextElement element = TextElement.create(actualText, startRef, endRef, this, resources.document, parent,
                state.getX() + shiftX,
                state.getY() + shiftY,
                state.copy(),
                getFlags());
        // The element takes what it uses of the pending ActualText, and the rest carries on to the
        // next string.
        actualText = element.getRemainingText();
        if (parent != null) {
            parent.add(element);
        }
        elements.addItem(element);
        resultElements.addItem(element);
        segmentElements.addItem(element);
    }

    private void translate(double x, double y) {
        // Moves are relative and start a new segment, so the width offset of earlier strings no
        // longer applies.
        graphicsState.setX(graphicsState.getX() + x);
        graphicsState.setY(graphicsState.getY() + y);
        segmentElements.clear();
    }

    private void setPosition(double x, double y) {
        // Sets an absolute position and likewise starts a new segment.
        graphicsState.setX(x);
        graphicsState.setY(y);
        segmentElements.clear();
    }

    @Override
    public void collect(GenericList<Command> commands) {
        // The items list is 0-based, unlike the 1-based sequence accessors. Only commands after
        // the last collected index are added, so repeated calls give only new operators.
        GenericList operators = sequence.getItems();
        for (int i = getLastIndex() + 1; i < operators.size(); i++) {
            ContentOperator operator = (ContentOperator) operators.get_Item(i);
            commands.addItem(operator.getCommand());
        }

        // For example, with 10 items the first call adds 0 to 9 and stores 9; after three appends
        // the next call adds 10 to 12.
        setLastIndex(operators.size() - 1);
    }

    /**
     * One insert or delete at a 1-based position. owner is the ref of the operator concerned,
     * which does not shift itself when it replays the record.
     */
    public static class EditRecord {
        public int index;
        public boolean insert;
        public OperatorRef owner;

        public EditRecord(int index, OperatorRef owner, boolean insert) {
            this.index = index;
            this.insert = insert;
            this.owner = owner;
        }
    }

    /**
     * Reference to an operator whose position stays right across later edits: it keeps the index
     * it had and the last edit it has seen.
     */
    public static class OperatorRef extends ContentBuilder.ContentItem {

        private int index;
        private int editCursor = -1;
        private GenericList<EditRecord> edits;

        public OperatorRef(ContentOperator operator, int idx, GenericList<EditRecord> gEdits) {
            this.operator = operator;
            index = idx;
            edits = gEdits;
            // Starts after every edit logged so far; only edits logged after this point can move
            // it.
            editCursor = edits.size() - 1;
        }

        // Replays the edits made by others since the last call, shifting the index accordingly.
        public int resolveIndex() {
            // For example, a ref at 5: a later insert at 3 makes it 6, an insert at 7 leaves it at
            // 5, and a delete at 5 makes it 4. Edits at or before the index shift it, later ones
            // do not.
            if (editCursor < edits.size() - 1) {
                for (int i = editCursor + 1; i <= edits.size() - 1; i++) {
                    // The cursor moves on even for the ref's own edits, so no record is replayed
                    // twice.
                    editCursor++;
                    EditRecord edit = edits.get_Item(i);
                    if (edit.owner != this) {
                        if (edit.insert) {
                            if (index >= edit.index) {
                                index++;
                            }
                        } else {
                            if (index >= edit.index) {
                                index--;
                            }
                        }
                    }
                }
            }
            return index;
        }
    }

    // Operator names handled by process(); the switch there uses their positions.
    private static final NameTable OPERATOR_NAMES;

    static {
        // 31 names with positions 0 to 30: Do is 20, sc and scn are 24 and 25, Q is 26 and q is
        // 27, CS and cs are 29 and 30. A name added anywhere but at the end shifts every case
        // number after it.
        OPERATOR_NAMES = new NameTable("BDC", "BMC", "EMC", "BT", "ET", "Tf", "Tj", "TJ", "'", "\"", "cm", "Tm", "Tc",
                "Tr", "Td", "TD", "T*", "TL", "Tw", "Tz", "Do", "rg", "k", "g", "sc", "scn", "Q", "q", "w", "CS", "cs");
    }

    /**
     * True once addText has tried the q/Q wrap, so it is not tried again.
     */
    private boolean wrapped = false;
    /**
     * Open marked-content sections; the top one is the parent of new elements.
     */
    private StateStack markedContentStack = new StateStack();
    /**
     * ActualText from the innermost BDC, still to be attached to shown text; cleared at each BDC
     * and EMC.
     */
    private String actualText = null;

    /**
     * The last 0-based item index that collect has returned; -1 until the first call.
     */
    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int value) {
        lastIndex = value;
    }
}
