/*
 * Drives the handlers by hand in nesting order. For each group it creates the handler from its
 * parent handler, pushes a RangeNodeType onto the context's node stack, calls onStart, passes
 * text, calls onEnd and pops. The field group, its \fldinst group holding "PAGE" and its \fldrslt
 * group holding "7" must leave five nodes in the writer's current paragraph. These are a field
 * start of type 33, the "PAGE" run at index 1, the "7" run at index 3, and a node of type 24 last.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * An RTF \field group (the structure handler's destination 41) is read into a field: its
 * \fldinst text as the code, its \fldrslt text as the result, between the field's start,
 * separator and end.
 */
class RtfFieldReadTest
{
    @Test
    void fieldGroupIsReadAsAField() throws Exception
    {
        WordDocument document = new WordDocument(false);
        RangeContext context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        RtfDocumentWriter writer = context.getDocumentWriter();
        // This FootnoteHandler, made with true, acts as the body-level handler that creates the
        // handler for destination 41.
        DestinationHandler body = new FootnoteHandler(context, true);

        RangeNodeType fieldGroup = new RangeNodeType("\\field", 41);
        DestinationHandler field = body.createHandler(fieldGroup);
        // Each push comes after createHandler and before onStart, and each pop after onEnd, so the
        // top of the stack is always the group being handled.
        context.getNodeStack().push(fieldGroup);
        field.onStart(new RtfControlWord("\\field", 0, false));
        RangeNodeType code = new RangeNodeType("\\fldinst", 42);
        // The code and result handlers are created from the field handler, not the body, so their
        // text goes into the field.
        DestinationHandler codeHandler = field.createHandler(code);
        context.getNodeStack().push(code);
        codeHandler.onStart(new RtfControlWord("\\fldinst", 0, false));
        codeHandler.onText(new RtfControlWord("PAGE"));
        codeHandler.onEnd();
        context.getNodeStack().pop();
        RangeNodeType result = new RangeNodeType("\\fldrslt", 43);
        DestinationHandler resultHandler = field.createHandler(result);
        context.getNodeStack().push(result);
        resultHandler.onStart(new RtfControlWord("\\fldrslt", 0, false));
        resultHandler.onText(new RtfControlWord("7"));
        resultHandler.onEnd();
        context.getNodeStack().pop();
        field.onEnd();
        context.getNodeStack().pop();

        // All nodes land in the current paragraph of the writer taken at the start.
        NodeCollection nodes = writer.getCurrentParagraph().getChildNodes();
        assertEquals(5, nodes.getCount());
        // The test expects type 33 for a field whose code is PAGE.
        assertEquals(33, ((FieldStart) nodes.nodeAt(0)).getFieldType());
        assertEquals("PAGE", ((RtfTextRun) nodes.nodeAt(1)).getText());
        assertEquals("7", ((RtfTextRun) nodes.nodeAt(3)).getText());
        assertEquals(24, nodes.nodeAt(4).getNodeType());
    }
}
