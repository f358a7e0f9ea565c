package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record1033;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record1034;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4051;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4055;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4082;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextObject;

/**
 * Writes the action of a click on a shape, or of the pointer resting on it, into the shape's client
 * data as an InteractiveInfoContainer (MS-PPT: instance 0 for a click, 1 for the pointer) with its
 * InteractiveInfoAtom: the action (none, jump, hyperlink, media), the jump and the hyperlink type;
 * a link to a web page, a file or a presentation gets an ExHyperlinkContainer in the document's
 * list of external objects, which the atom refers to by its id.
 */
final class ActionWriter {
    // InteractiveInfoActionEnum
    private static final int ACTION_NONE = 0;
    private static final int ACTION_JUMP = 3;
    private static final int ACTION_HYPERLINK = 4;
    private static final int ACTION_MEDIA = 6;
    // LinkToEnum
    private static final int LINK_NEXT_SLIDE = 0;
    private static final int LINK_PREVIOUS_SLIDE = 1;
    private static final int LINK_FIRST_SLIDE = 2;
    private static final int LINK_LAST_SLIDE = 3;
    private static final int LINK_URL = 8;
    private static final int LINK_OTHER_PRESENTATION = 9;
    private static final int LINK_OTHER_FILE = 10;
    private static final int LINK_NIL = 0xFF;

    private ActionWriter() {
    }

    static void write(Visitor action, Record61444 shape, ConversionContext conversion, boolean click) {
        if (action == null || shape == null) {
            return;
        }
        int actionCode;
        int jump = 0;
        int linkType = LINK_NIL;
        long hyperlinkId = 0;
        switch (action.getActionType()) {
            case 0:
                actionCode = ACTION_NONE;
                break;
            case 1:
            case 10:
            case 11:
                if (action.getExternalUrl() == null) {
                    conversion.logShapeMessage("A link without an address is not written.", 1);
                    return;
                }
                actionCode = ACTION_HYPERLINK;
                linkType = action.getActionType() == 1 ? LINK_URL : action.getActionType() == 10 ? LINK_OTHER_FILE : LINK_OTHER_PRESENTATION;
                hyperlinkId = addHyperlink(action.getExternalUrl(), conversion);
                break;
            case 2:
                actionCode = ACTION_JUMP;
                jump = 3;
                linkType = LINK_FIRST_SLIDE;
                break;
            case 3:
                actionCode = ACTION_JUMP;
                jump = 2;
                linkType = LINK_PREVIOUS_SLIDE;
                break;
            case 4:
                actionCode = ACTION_JUMP;
                jump = 1;
                linkType = LINK_NEXT_SLIDE;
                break;
            case 5:
                actionCode = ACTION_JUMP;
                jump = 4;
                linkType = LINK_LAST_SLIDE;
                break;
            case 6:
                actionCode = ACTION_JUMP;
                jump = 6;
                break;
            case 7:
                actionCode = ACTION_JUMP;
                jump = 5;
                break;
            case 12:
                actionCode = ACTION_MEDIA;
                break;
            default:
                // A given slide, a custom show, a macro or a program: the action does not give the
                // slide, the show, the macro or the program.
                conversion.logShapeMessage("The shape's action is not written: its target is not known.", 1);
                return;
        }

        Record61457 clientData = shape.getClientData();
        if (clientData == null) {
            clientData = new Record61457();
            shape.addChild(clientData);
        }
        Record4082 info = new Record4082(null);
        info.getHeader().setInstance(click ? (short) 0 : (short) 1);
        Matrix atom = new Matrix();
        atom.setBody(new byte[] {
                0, 0, 0, 0,
                (byte) hyperlinkId, (byte) (hyperlinkId >> 8), (byte) (hyperlinkId >> 16), (byte) (hyperlinkId >> 24),
                (byte) actionCode, 0, (byte) jump, 0, (byte) linkType, 0, 0, 0});
        info.getChildren().addItem(atom);
        clientData.getChildren().addItem(info);
    }

    /**
     * Adds the link's ExHyperlinkContainer to the document's list of external objects, with the id
     * the list's seed gives, and returns that id.
     */
    private static long addHyperlink(String target, ConversionContext conversion) {
        Record1033 objects = conversion.getOutputDocument().getRoot().getDocumentContainer().getObjectList();
        Record1034 seed = objects.getSequence();
        long id = seed.getValue();
        seed.setValue(id + 1L);
        Record4055 hyperlink = new Record4055();
        Record4051 hyperlinkAtom = new Record4051();
        hyperlinkAtom.setHyperlinkId(id);
        hyperlink.getChildren().addItem(hyperlinkAtom);
        hyperlink.getChildren().addItem(new TextObject(target, (short) 0));
        hyperlink.getChildren().addItem(new TextObject(target, (short) 1));
        objects.getChildren().addItem(hyperlink);
        return id;
    }
}
