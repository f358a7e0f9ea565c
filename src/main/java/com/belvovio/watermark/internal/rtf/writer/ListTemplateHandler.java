/*
 * Builds ListTemplate objects from list-table groups. A type-63 group starts a template, and its
 * end adds the template to the document's lists through addOverride. Control words set the ids,
 * type and restart flag. Text groups 64 and 65 set the name or create a list style. Nested level
 * groups (66) go to a ListLevelHandler that appends to the template's level collection.
 * \liststyleid references wait in pendingListRefs until the type-62 group ends, so a reference can
 * name a list defined later.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.IntMap;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class ListTemplateHandler extends DestinationHandler {
    private IntMap listsById;
    /**
     * Maps a referenced list id to the template that referred to it. It is resolved in onEnd for
     * type 62.
     */
    private IntMap pendingListRefs;
    private ListTemplate currentList;
    private static final AttributeNameIndex LIST_KEYWORDS = new AttributeNameIndex("\\listid", "\\listtemplateid", "\\listsimple", "\\listhybrid", "\\listrestarthdn", "\\liststyleid");
    ListTemplateHandler(final RangeContext context, final IntMap listsById) {
        super(context);
        this.listsById = listsById;
        this.pendingListRefs = new IntMap();
    }
    @Override
    final void onStart(final RtfControlWord controlWord) {
        switch (this.getCurrentDestination().getType()) {
            case 63: {
                this.currentList = new ListTemplate(this.getDocument());
                return;
            }
            case 72: {
                // The context's in-list flag is set for the duration of a type-72 group and
                // cleared in onEnd.
                this.context.setInList(true);
                break;
            }
            default: {}
        }
    }
    @Override
    final void onEnd() {
        if (this.getCurrentDestination().getType() == 63) {
            this.getDocument().getLists().addOverride(this.currentList);
            return;
        }
        if (this.getCurrentDestination().getType() == 72) {
            this.context.setInList(false);
        }
        if (this.getCurrentDestination().getType() != 62) {
            return;
        }
        // The loop body sits in the update clause. For each pending entry, the list with the
        // referenced id is found or created, and its style id is copied to the referring template.
        for (IntMap.Enumerator entry = this.pendingListRefs.getEnumerator(); entry.moveNext(); ((ListTemplate)entry.getValue()).setStyleId(this.getDocument().getLists().getOrCreateOverride(entry.getKey()).getStyleId())) {}
    }

    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        switch (LIST_KEYWORDS.indexOf(controlWord.getName())) {
            case 0: {
                this.currentList.setListId(controlWord.getIntValue());
                break;
            }
            case 1: {
                this.currentList.setTemplateId(controlWord.getIntValue());
                break;
            }
            case 2: {
                // A true \listsimple gives type 0 and a false one gives type 1. ListTableWriter
                // writes \listsimple back for either type when there is a single level.
                this.currentList.setListType(controlWord.getBoolValue() ? 0 : 1);
                break;
            }
            case 3: {
                this.currentList.setListType(2);
                break;
            }
            case 4: {
                this.currentList.setRestartHdn(true);
                break;
            }
            case 5: {
                // This is not resolved here. Only the current template is remembered, keyed by the
                // referenced id.
                this.pendingListRefs.set(controlWord.getIntValue(), this.currentList);
                break;
            }
            default: {
                this.handleUnknown(controlWord);
                break;
            }
        }
    }

    @Override
    final void onText(final RtfControlWord controlWord) {
        switch (this.getCurrentDestination().getType()) {
            case 64: {
                // The name is stored trimmed.
                this.currentList.setName(StringHelper.trim(controlWord.getTextValue()));
                break;
            }
            case 65: {
                // An empty or missing style name is ignored, so no style is created.
                final String text = StringHelper.trim(controlWord.getTextValue());
                if (StringUtil.isNotNullOrEmpty(text)) {
                    // The style name text is parsed into a new style typed 12, which is added to
                    // the document's styles and linked to the template by style id.
                    final CharacterStyle listStyle = CharacterStyle.create(4);
                    StyleTextParser.parse(FrameValues.parseValue(text), this.getDocument().getStyles(), false, false, true, listStyle);
                    listStyle.setStyleType(12);
                    this.getDocument().getStyles().addStyle(listStyle, null);
                    this.currentList.setStyleId(listStyle.getStyleId());
                    // The key is the template's list id at the moment the name is read, so \listid
                    // must come before \liststylename. A ListOverrideHandler given the same map
                    // finds the style under this key.
                    this.listsById.add(this.currentList.getListId(), listStyle);
                    break;
                }
                break;
            }
            default: {}
        }
    }

    @Override
    final DestinationHandler createHandler(final RangeNodeType nodeType) {
        switch (nodeType.getType()) {
            case 63:
            case 64:
            case 65: {
                return this;
            }
            case 66: {
                // The ListLevelHandler gets the template's level collection, so each of its
                // onStart calls appends a new level indexed by the current count.
                return new ListLevelHandler(this.context, this.currentList.getLevels());
            }
            case 72:
            case 100: {
                return this;
            }
            case 102: {
                // The contents of a type-102 group are skipped.
                return new SkipDestinationHandler(this.context);
            }
            default: {
                return null;
            }
        }
    }
}
