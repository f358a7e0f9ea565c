/*
 * Reads RTF field groups. Destination 41 opens a field on the document writer at its start and
 * closes it at its end, and destination 43 opens the field result. \flddirty and \fldlock set
 * flags on the writer's current field, while \fldedit and \fldpriv only produce an unsupported
 * warning. Nested types 42 and 43 stay with this handler, and markup destinations get a
 * MarkupHandler.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class FieldLockHandler extends RtfStructureHandler {
    private static final AttributeNameIndex FIELD_LOCK_WORDS = new AttributeNameIndex("\\flddirty", "\\fldlock", "\\fldedit", "\\fldpriv");

    FieldLockHandler(RangeContext rtfelementcontext) {
        super(rtfelementcontext);
    }

    @Override
    final void onStart(RtfControlWord rtfcontrolword) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 41: // ')'
                getDocumentWriter().beginField();
                break;

            case 43: // '+'
                // Type 43 has no case in onEnd, so its end is handled by the base class.
                getDocumentWriter().beginFieldResult(null);
                break;

            default:
                super.onStart(rtfcontrolword);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 41: // ')'
                getDocumentWriter().endField();
                break;

            default:
                super.onEnd();
                break;
        }
    }

    @Override
    final void onAttribute(RtfControlWord rtfcontrolword) throws Exception {
        switch (FIELD_LOCK_WORDS.indexOf(rtfcontrolword.getName())) {
            case 0: // '\0'
                // When no field is currently open on the writer, the flag is dropped without any
                // warning.
                if (getDocumentWriter().getCurrentField() != null)
                    getDocumentWriter().getCurrentField().setDirty(true);
                break;

            case 1: // '\001'
                if (getDocumentWriter().getCurrentField() != null)
                    getDocumentWriter().getCurrentField().isLocked(true);
                break;

            case 2: // '\002'
            case 3: // '\003'
                // These two words are recognised but not applied to the field; only a warning with
                // the word's name is issued.
                context.warnUnsupported(rtfcontrolword.getName());
                break;

            default:
                super.onAttribute(rtfcontrolword);
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType rangenodetype) throws Exception {
        switch (rangenodetype.getType()) {
            case 42: // '*'
            case 43: // '+'
                // Returning this keeps type 43 in this handler, so onStart sees it as the current
                // destination.
                return this;

            case 33: // '!'
            case 34: // '"'
            case 35: // '#'
            case 36: // '$'
            case 37: // '%'
            case 38: // '&'
            case 39: // '\''
            case 40: // '('
                return new MarkupHandler(context);
        }
        return super.createHandler(rangenodetype);
    }
}
