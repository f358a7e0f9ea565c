/*
 * Collects a hyperlink's address and anchor from nested RTF destinations and writes them to a
 * shape. createHandler keeps this handler for destination types 96, 97 and 98. onText stores the
 * text of a 96 as the anchor and of a 97 as the address. onEnd of a type-95 destination combines
 * the two into the shape's href.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.HyperlinkUtils;

final class HyperlinkFieldHandler extends DestinationHandler {
    private ShapeElement hyperlink;
    private String address;
    private String anchor;

    HyperlinkFieldHandler(RangeContext context, ShapeElement shape) {
        super(context);
        hyperlink = shape;
    }

    @Override
    final void onEnd() {
        // A value that onText never set is still null when it is passed to combine.
        if (getCurrentDestination().getType() == 95) {
            hyperlink.setHRef(HyperlinkUtils.combine(address, anchor));
        }
    }

    @Override
    final void onText(RtfControlWord word) {
        switch (getCurrentDestination().getType()) {
            case 96:
                anchor = word.getText();
                break;
            case 97:
                address = word.getText();
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType abstractRtfObject) {
        switch (abstractRtfObject.getType()) {
            case 96:
            case 97:
            case 98:
                return this;
        }

        return null;
    }
}
