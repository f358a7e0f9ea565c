/*
 * Produces the update result for a field of type 38 or 39 from the value that the document's field
 * responder gives for the field's main argument and its "\d" switch argument. When the field has
 * "\o" and the prompt cache is enabled, the value is looked up in, and stored in, that cache under
 * the field start, so a field that has been answered once is not asked again. A missing responder
 * or a null value yields a skipped result.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/// <summary>
/// Evaluates field's result.
/// </summary>
final class FieldResultBuilder {
    private static final AttributeNameIndex switchPatterns = new AttributeNameIndex("\\o", "\\d");

    static FieldUpdateResult evaluate(FieldBase field) {
        DocumentContext documentContext = field.getStart().getContext();
        FieldResponder autoFieldSource = documentContext.getFieldOptions().getResponder();
        if (autoFieldSource == null) {
            return new SkippedUpdateResult(field);
        }

        boolean useBookmarks = hasOutlineSwitch(field) && documentContext.getPromptCache().isEnabled();
        if (useBookmarks) {
            // A one-slot array serves as the out parameter for tryGetValue; on a cache hit the
            // method returns at once and the responder is not called.
            Object[] resultOut = new Object[]{null};
            boolean hasBookmarkValue = documentContext.getPromptCache().tryGetValue(field.getStart(), resultOut);
            if (hasBookmarkValue) {
                return createResult(field, (String) resultOut[0]);
            }
        }

        String value = autoFieldSource.respond(getFieldArgument(field), getDelimiterArgument(field));
        if (useBookmarks) {
            // The responder's value is cached under the field start even when it is null, and
            // createResult then turns a null value into a skipped result.
            documentContext.getPromptCache().setValue(field.getStart(), value);
        }

        return createResult(field, value);
    }

    private static FieldUpdateResult createResult(FieldBase field, String fieldValue) {
        if (fieldValue == null) {
            return new SkippedUpdateResult(field);
        }

        switch (field.getType()) {
            case 38:
                return new BookmarkUpdateResult(field, ((Brush) field).getBookmarkName(), fieldValue);
            case 39:
                return new TextUpdateResult(field, fieldValue);
            default:
                throw wrongFieldTypeException();
        }
    }

    private static IllegalStateException wrongFieldTypeException() {
        return new IllegalStateException("Wrong field type for this operation.");
    }

    static String getFieldArgument(FieldBase field) {
        return field.getCodeInfo().getArgument(getArgumentIndex(field));
    }

    /**
     * Type 38 reads the argument at index 1 and type 39 the one at index 0; any other type throws
     * IllegalStateException, as createResult does.
     */
    private static int getArgumentIndex(FieldBase field) {
        switch (field.getType()) {
            case 38:
                return 1;
            case 39:
                return 0;
            default:
                throw wrongFieldTypeException();
        }
    }

    static boolean hasOutlineSwitch(FieldBase field) {
        return field.getCodeInfo().hasSwitch("\\o");
    }

    static String getDelimiterArgument(FieldBase field) {
        return field.getCodeInfo().getSwitchArgument("\\d");
    }

    /**
     * Maps a switch name through switchPatterns: index 0 ("\o", first in the constructor) gives 1,
     * index 1 ("\d") gives 2, and any other index gives 0.
     */
    static int getSwitchType(String switchName) {
        switch (switchPatterns.indexOf(switchName)) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
