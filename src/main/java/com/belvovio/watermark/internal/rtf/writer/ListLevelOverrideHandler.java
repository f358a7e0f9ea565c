/*
 * Parses one level override inside a list override. onStart appends a new ListLevelOverride to the
 * override's list. Control words then set its start-at and formatting flags and its start value. A
 * nested destination of type 66 is handed to a ListLevelHandler that fills the override's own
 * level. Because currentLevelOverride is only assigned in onStart, onStart must run before any
 * onAttribute or createHandler call.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ListHelpers;

final class ListLevelOverrideHandler extends DestinationHandler {
    private ListOverride currentOverride;
    private ListLevelOverride currentLevelOverride;
    private static final AttributeNameIndex LEVEL_OVERRIDE_KEYWORDS = new AttributeNameIndex("\\listoverridestartat", "\\levelstartat", "\\listoverrideformat");
    
    ListLevelOverrideHandler(final RangeContext context, final ListOverride currentOverride) {
        super(context);
        this.currentOverride = currentOverride;
    }
    
    @Override
    final void onStart(final RtfControlWord controlWord) {
        // The index is the list size before the append, so the first override in a list gets 0 and
        // the next gets 1.
        this.currentLevelOverride = new ListLevelOverride(super.getDocument(), this.currentOverride.getLevelOverrides().size());
        ListHelpers.addAndGetIndex(this.currentOverride.getLevelOverrides(), this.currentLevelOverride);
    }
    
    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        switch (LEVEL_OVERRIDE_KEYWORDS.indexOf(controlWord.getName())) {
            case 0: {
                // This only sets a flag. The start number itself comes from the \levelstartat
                // word.
                this.currentLevelOverride.isStartAtOverridden = true;
                break;
            }
            case 1: {
                // The value is stored even without \listoverridestartat. The writer emits it only
                // when isStartAtOverridden is set.
                this.currentLevelOverride.startAt = controlWord.getIntValue();
                break;
            }
            case 2: {
                // When this flag is set, ListTableWriter writes \listoverrideformat followed by
                // the whole level.
                this.currentLevelOverride.isFormattingOverridden = true;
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
            case 66: {
                // Passing an existing level selects ListLevelHandler's level constructor. Its
                // currentLevel is then non-null, so its onStart adds no new level and every level
                // word lands on this override's level.
                return new ListLevelHandler(this.context, this.currentLevelOverride.getLevel());
            }
            default: {
                return null;
            }
        }
    }
}
