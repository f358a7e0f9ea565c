/*
 * Builds comment records while the reader walks annotation destinations. Opening a type 73
 * destination creates a CellFormatter and appends it to the context's comment list. It then copies
 * the initials and author from the annotation state and pushes the record on the context's comment
 * stack. Closing that destination pops the record and clears currentComment. Text from the
 * destinations that createHandler sends back here fills in the open comment: a reference index, a
 * packed time, or a parent link. Every other destination type goes to RtfStructureHandler.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;

final class RtfCommentHandler extends RtfStructureHandler {
    /// <summary>
    /// Initializes a new handler
    /// </summary>
    RtfCommentHandler(RangeContext context) {
        super(context);
    }

    /**
     * This is the comment being built. It is null before the first type 73 destination and after
     * onEnd, and while it is null the text of types 76, 77 and 258 is ignored.
     */
    private CellFormatter currentComment;
    @Override
    final void onStart(RtfControlWord token) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 73:
                currentComment = new CellFormatter(readerId(), currentState().getFormatting());
                ListHelpers.addAndGetIndex(getContext().comments, currentComment);
                currentComment.setInitial(annotation.getInitials());
                currentComment.setAuthor(annotation.getAuthor());
                getContext().pushComment((currentComment));
                break;
            default:
                super.onStart(token);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 73:
                getContext().popComment();
                currentComment = null;
                break;
            default:
                super.onEnd();
                break;
        }
    }

    @Override
    final void onText(RtfControlWord token) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 76: {
                if (currentComment != null) {
                    int index;
                    // tryParseInt reports a text that is not a number as Integer.MIN_VALUE, so
                    // such text registers nothing.
                    if ((index = NumberParser.tryParseInt(token.getText())) != Integer.MIN_VALUE)
                        getContext().registerComment(currentComment, index);

                    break;
                }
                break;
            }
            case 77: {
                if (currentComment != null) {
                    int time;
                    if ((time = NumberParser.tryParseInt(token.getText())) != Integer.MIN_VALUE)
                        currentComment.setDateTime(TableLayout.unpackDateTime(time));

                    break;
                }
                break;
            }
            case 258: {
                if (currentComment != null) {
                    int value;
                    // A negative value counts back from the end of the comment list, where the
                    // current comment is last. With 5 comments and -1 the index is 5 - 1 - 1 = 3,
                    // which is the comment just before this one, and its id becomes the parent id.
                    if ((value = NumberParser.tryParseInt(token.getText())) < 0) {
                        int count = getContext().comments.size();
                        CellFormatter comment = (CellFormatter) getContext().comments.get(count + value - 1);
                        currentComment.setParentId(comment.getId());
                    }
                    break;
                }
                break;
            }
            case 259:
                annotation.addKeyword("\\atnicn");
                break;
            default:
                super.onText(token);
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType state) throws Exception {
        switch (state.getType()) {
            case 76:
            case 77:
            case 258:
            case 259:
                // Returning this handler makes the text of these destinations arrive at onText
                // above.
                return this;
            default:
                return super.createHandler(state);
        }
    }

}
