/*
 * Checks that field starts, separators and ends arrive as matching groups, repairs or removes the
 * groups that don't, and reports each change to an optional issue collector. Callers push each
 * part in document order. Pushing an end at once pops the group it closes, while repairFields,
 * called after the last part, drains whatever is left. A count of open form-field starts decides
 * whether removeInvalidFormField actually removes a form field.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;

/// <summary>
/// Validates field parts.
/// </summary>
final class FieldStructureFixer {
    private IssueCollector listener;
    /**
     * Holds the starts and separators still waiting for their end; pushFieldEnd pops an end as
     * soon as it pushes it, so no end stays here.
     */
    private ObjectStack pending = new ObjectStack();
    private int openFormFieldDepth = 0;

    FieldStructureFixer(IssueCollector listener) {
        this.listener = listener;
    }

    /**
     * Every group drained here lacks an end, because ends never stay on the stack. A start is
     * given a new end unless its field type is 0, in which case the whole group is removed. A
     * separator with no start is removed.
     */
    final void repairFields() {
        while (pending.size() > 0) {
            FieldSpan fieldParts = popFieldParts();
            FieldStart begin = fieldParts.getBegin();
            FieldSeparator separator = fieldParts.getSeparator();
            FieldCode end = fieldParts.getEnd();
            if (begin != null && end == null) {
                // The new end takes the start's field type and a deepClone of its run properties,
                // and its last argument records whether a separator exists.
                if (begin.getFieldType() != 0) {
                    // A field without an end gets one appended after its separator or start.
                    (separator != null ? separator.getInsertionParent() : begin.getParentParagraph())
                            .appendChild(new FieldCode(begin.getDocument(),
                                    (CharacterProperties) begin.getRunProperties().deepClone(),
                                    begin.getFieldType(), separator != null));
                } else {
                    addIssue(255, 18,
                            "Fields with FieldType.FieldNone are not supported by Aspose.Words.");
                    fieldParts.removeParts();
                }
            } else if (begin == null && end == null) {
                addIssue(255, 18,
                        "FieldSeparator without corresponding FieldStart and FieldEnd was removed.");
                fieldParts.removeParts();
            }
        }
    }

    final void pushFieldStart(FieldStart fieldStart) {
        pending.push(fieldStart);
        if (FieldTypes.isFormField(fieldStart.getFieldType())) {
            openFormFieldDepth++;
        }
    }

    final void pushFieldSeparator(FieldSeparator fieldSeparator) {
        pending.push(fieldSeparator);
    }

    /**
     * Removes the form field only while no form-field start is open; inside an open form field it
     * is kept and nothing is reported.
     */
    final void removeInvalidFormField(FormField formField) {
        if (openFormFieldDepth != 0) {
            return;
        }
        addIssue(255, 18, "Invalid form field was removed.");
        formField.remove();
    }

    /**
     * The end is pushed and then popped together with the separator and start directly beneath it.
     * Example: pushing start A, start B, end B pops end B with start B and leaves start A pending.
     * An end with no start beneath it is removed together with any separator it collected.
     */
    final void pushFieldEnd(FieldCode fieldEnd) {
        pending.push(fieldEnd);
        FieldSpan fieldParts = popFieldParts();
        if (fieldParts.getBegin() == null) {
            addIssue(255, 18, "FieldSeparator without corresponding FieldStart was removed.");
            fieldParts.removeParts();
        }
        if (FieldTypes.isFormField(fieldEnd.getFieldType())) {
            openFormFieldDepth--;
        }
        if (fieldParts.getBegin() != null && fieldParts.getEnd() != null) {
            fieldParts.synchronizeFlags();
            // A complete group is removed when its start's getAncestor(0) node has node type 4 and
            // is not the same node as the end's.
            RtfNode first = fieldParts.getBegin().getAncestor(0);
            if (first.getNodeType() == 4 && first != fieldParts.getEnd().getAncestor(0)) {
                addIssue(255, 18, "Invalid field is located in different document stories, removed.");
                fieldParts.removeParts();
            }
        }
    }

    /**
     * Takes an end, then a separator, then a start from the top, each only if it is the next item,
     * so any missing part of a group comes back as null.
     */
    private FieldSpan popFieldParts() {
        FieldSpan result = new FieldSpan();

        if (pending.size() > 0 && pending.peek() instanceof FieldCode) {
            result.setEnd(((FieldCode) pending.pop()));
        }
        if (pending.size() > 0 && pending.peek() instanceof FieldSeparator) {
            result.setSeparator(((FieldSeparator) pending.pop()));
        }
        if (pending.size() > 0 && pending.peek() instanceof FieldStart) {
            result.setBegin(((FieldStart) pending.pop()));
        }
        return result;
    }


    private void addIssue(int issueType, int issueSource, String message) {
        if (this.listener != null) {
            this.listener.report(new IssueInfo(255, 18, message));
        }
    }
}
