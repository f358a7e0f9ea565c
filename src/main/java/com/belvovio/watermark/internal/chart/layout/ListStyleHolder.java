/*
 * Holds a text master style atom initialized for the given index, with the first level's character
 * format set to a byte value of 0 when any level exists; the owner is stored beside it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterLevel;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

final class ListStyleHolder
    {
        private TextStyleOwner owner;
        private int index;
        private TextMasterStyleAtom levels;

        ListStyleHolder(int index, TextStyleOwner owner)
        {
            this.owner = owner;
            this.index = index;

            this.levels = new TextMasterStyleAtom();

            this.levels.initializeStyles(this.index, false);
            // The size check keeps get_Item(0) from running on an empty level list.
            if (this.levels.getLevels().size() > 0)
            {
                ((TextMasterLevel) this.levels.getLevels().get_Item(0)).getCharacterFormat().setValue(new ValueHolder<Byte>((byte) 0));
            }
        }

        final TextMasterStyleAtom getLevels()
        {
            return this.levels;
        }
    }
