/*
 * Wraps another FontObject so it can be used as a subset. The name and character map come from the
 * wrapped font, getModel answers only for values in the filter set, and the rule set collects the
 * glyph names to keep. Item-added events add resolved names to the rule set, and accept clears it.
 * Each of these unlocks the set for just that one change. Type1FontSubsetter reads both sets when
 * it cuts the font program.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;

public class FontWrapper extends FontObject implements NameSource, GlyphSource, GlyphRegistry, SegmentMarker{
    private FontObject wrapped;
    private FontValueList filterSet;

    @Override
    public final FontValueList getFilterSet() {
        return filterSet;
    }

    private StringSet ruleSet;

    final StringSet getRuleSet() {
        return ruleSet;
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public CharacterMap getCharacterMap() {
        return wrapped.getCharacterMap();
    }

    private Object initLock;
    private boolean initialized;

    public Font2 getSource() {
        return getOwnedFont();
    }

    @Override
    public FontModel getModel(FontValue value) {
        // Values outside the filter set get null; all other values go to the inherited lookup.
        if (getFilterSet().contains(value)) {
            return super.getModel(value);
        }
        return null;
    }

    private Font2 getOwnedFont() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }

        return wrapped;
    }

    @Override
    public final void accept(final Object value) {
        try {
            // The set is locked again in finally, so it stays locked even if the change throws.
            ruleSet.unlockChanges();
            ruleSet.clear();
        } finally {
            ruleSet.lockChanges();
        }
    }

    @Override
    public final void onItemAdded(Object sender, ItemEventArgs e) {
        try {
            ruleSet.unlockChanges();
            ruleSet.add(resolveName(e.item));
        } finally {
            ruleSet.lockChanges();
        }
    }

    final String resolveName(FontValue ref) {
        GradientFormat source = TypeUtils.castTo(ref, GradientFormat.class);
        if (source != null) {
            // The code is cut to a 16-bit char and looked up in the character map; a result that
            // is not a FontRef gives null, not the default name.
            FontRef blocker = TypeUtils.castTo(getCharacterMap().lookupGlyph((char) (source.getCode())), FontRef.class);
            return (blocker != null) ? (blocker.getValue()) : (null);
        } else {
            FontRef fontRef = TypeUtils.castTo(ref, FontRef.class);
            if (fontRef != null) {
                return fontRef.getValue();
            }
        }
        // Values of any other kind map to the default glyph's name.
        return FontRef.defaultRef.getValue();
    }
}
