/*
 * Reads the latent-style table into the document's DefaultStyleProperties. The keywords ending in
 * "def", plus \lsdstimax, write straight to the shared defaults. The five per-entry keywords set
 * fields that the next text call turns into a ConditionalStyle exception. loadState() then copies
 * the defaults back into those fields, both at the start of each group 116 and after every entry.
 * createHandler() returns this instance for group 116, so those children share that state.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

final class LatentStyleHandler extends DestinationHandler
{
    // Indexing is important
    private static final AttributeNameIndex LATENT_STYLE_KEYWORDS = new AttributeNameIndex(
            "\\lsdstimax",

            "\\lsdlockeddef",

            "\\lsdsemihiddendef",

            "\\lsdunhideuseddef",

            "\\lsdqformatdef",

            "\\lsdprioritydef",

            "\\lsdsemihidden",

            "\\lsdunhideused",

            "\\lsdqformat",

            "\\lsdpriority",

            "\\lsdlocked");

    /**
     * Flags for the entry being read. They start from the shared defaults and are reset to them
     * after each entry, so a flag that an entry omits takes the default.
     */
    private boolean locked;
    private boolean quickFormat;
    private boolean semiHidden;
    private int priority;
    private boolean unhideWhenUsed;

    LatentStyleHandler(RangeContext context)
    {
        super(context);
    }

    @Override
    final void onStart(RtfControlWord controlWord)
    {
        switch (this.getCurrentDestination().getType())
        {
            case 116:
                this.loadState();
                break;
        }
    }

    @Override
    final void onAttribute(RtfControlWord controlWord) throws Exception
    {
        // Keywords are matched whatever the destination; anything outside the eleven names goes to
        // handleUnknown().
        switch (LATENT_STYLE_KEYWORDS.indexOf(controlWord.getName()))
        {
            case 0: // \lsdstimax
                this.getStyles().setCount(controlWord.getIntValue());
                return;
            case 1: // \lsdlockeddef
                this.getStyles().setDefaultLocked(controlWord.getBoolValue());
                return;
            case 2: // \lsdsemihiddendef
                this.getStyles().setDefaultSemiHidden(controlWord.getBoolValue());
                return;
            case 3: // \lsdunhideuseddef
                this.getStyles().setDefaultUnhideWhenUsed(controlWord.getBoolValue());
                return;
            case 4: // \lsdqformatdef
                this.getStyles().setDefaultQuickFormat(controlWord.getBoolValue());
                return;
            case 5: // \lsdprioritydef
                // Changing a default affects only entries loaded after it, because loadState()
                // copies the defaults only at group start and after each stored entry.
                this.getStyles().setDefaultPriority(controlWord.getIntValue());
                return;
            case 6: // \lsdsemihidden
                this.semiHidden = controlWord.getBoolValue();
                return;
            case 7: // \lsdunhideused
                this.unhideWhenUsed = controlWord.getBoolValue();
                return;
            case 8: // \lsdqformat
                this.quickFormat = controlWord.getBoolValue();
                return;
            case 9: // \lsdpriority
                this.priority = controlWord.getIntValue();
                return;
            case 10: // \lsdlocked
                this.locked = controlWord.getBoolValue();
                return;
        }

        this.handleUnknown(controlWord);
    }

    @Override
    final void onText(RtfControlWord controlWord)
    {
        // The trimmed raw text is the style name, which getStyleIdentifier() maps to an
        // identifier.
        String text = StringHelper.trim(controlWord.getRawText());

        int styleId = FrameValues.getStyleIdentifier(text);
        // An identifier of 4094 adds no exception, but the state is still reset below.
        if (styleId != 4094)
        {
            ConditionalStyle styleInfo = new ConditionalStyle(
                    styleId,
                    this.locked,
                    this.quickFormat,
                    this.semiHidden,
                    this.priority,
                    this.unhideWhenUsed);

            this.getStyles().getExceptions().add(styleInfo);
        }

        // Runs whether or not an exception was added, so each entry's flags begin from the
        // defaults.
        this.loadState();
    }

    private void loadState()
    {
        this.locked = this.getStyles().getDefaultLocked();
        this.quickFormat = this.getStyles().getDefaultQuickFormat();
        this.semiHidden = this.getStyles().getDefaultSemiHidden();
        this.priority = this.getStyles().getDefaultPriority();
        this.unhideWhenUsed = this.getStyles().getDefaultUnhideWhenUsed();
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType type)
    {
        switch (type.getType())
        {
            case 116:
                return this;
        }

        // Other child types get null from this handler.
        return null;
    }

    private DefaultStyleProperties getStyles()
    {
        // Reaches the latent-style block through the reader's document, fetching it anew on every
        // call.
        return this.reader.getDocument().getStyles().getLatentStyles();
    }
}
