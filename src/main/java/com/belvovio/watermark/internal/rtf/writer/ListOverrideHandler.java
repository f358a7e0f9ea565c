/*
 * Builds ListOverride objects from override-table groups. createHandler routes type 70 to this
 * handler and type 71 to a ListLevelOverrideHandler, which gets the current override. onStart
 * creates a fresh override for each type-70 group, and \listid and \ls fill it. onEnd registers
 * the override with the document's lists. It then links the override to a list style through
 * listsById, a map from list ids to styles like the one ListTemplateHandler fills. onStart must
 * run first, because the attribute and child handlers all use currentOverride.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.IntMap;

final class ListOverrideHandler extends DestinationHandler {
    private IntMap listsById;
    private ListOverride currentOverride;
    private static final AttributeNameIndex OVERRIDE_KEYWORDS = new AttributeNameIndex("\\listid", "\\ls");
    ListOverrideHandler(final RangeContext context, final IntMap listsById) {
        super(context);
        this.listsById = listsById;
    }
    @Override
    final void onStart(final RtfControlWord controlWord) {
        if (this.getCurrentDestination().getType() == 70) {
            this.currentOverride = new ListOverride(this.getDocument(), 0);
        }
    }

    @Override
    final void onEnd() {
        if (this.getCurrentDestination().getType() == 70) {
            // Registration happens before the style lookup. The list id read on the next lines is
            // taken from the override after it has been added.
            this.getDocument().getLists().registerList(this.currentOverride);
            // Map values are cast to CharacterStyle. When no style is found, nothing is changed.
            final CharacterStyle listStyle = (CharacterStyle) this.listsById.get(this.currentOverride.getListKey());
            if (listStyle != null) {
                listStyle.getParagraphProperties().setListId(this.currentOverride.getListId());
            }
        }
    }

    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        switch (OVERRIDE_KEYWORDS.indexOf(controlWord.getName())) {
            case 0: {
                // \listid is kept as the list key. It ties this override to a list template and is
                // the key used for the style lookup in onEnd.
                this.currentOverride.setListKey(controlWord.getIntValue());
                break;
            }
            case 1: {
                this.currentOverride.setOverrideIndex(controlWord.getIntValue());
                break;
            }
            default: {
                this.handleUnknown(controlWord);
                break;
            }
        }
    } 

    @Override
    final DestinationHandler createHandler(final RangeNodeType nodeType) {
        switch (nodeType.getType()) {
            case 70: {
                return this;
            }
            case 71: {
                return new ListLevelOverrideHandler(this.context, this.currentOverride);
            }
            default: {
                return null;
            }
        }
    }
}
