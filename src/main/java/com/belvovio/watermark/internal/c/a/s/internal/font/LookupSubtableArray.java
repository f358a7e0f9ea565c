/*
 * Builds one LookupSubtableEntry child per subtable of the lookup, in the lookup's order, each
 * sharing the lookup, the index and the matcher factory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class LookupSubtableArray extends LookupRule {
    private MatcherFactory matcherFactory;

    LookupSubtableArray(LookupTableBase lookup, int scriptIndex, MatcherFactory matcherFactory) {
        super(lookup, scriptIndex);
        this.matcherFactory = matcherFactory;
    }

    @Override
    protected void prepare() {
        this.children = new Matcher2[this.lookup.getSubtables().size()];

        for (int i = 0; i < this.lookup.getSubtables().size(); ++i) {
            // Every subtable must report size 2 and be a LookupSubtable. The first one that fails
            // throws, and the later children slots stay null.
            if (((SizedTable) this.lookup.getSubtables().get_Item(i)).getSize() != 2) {
                // In the message, {1} is the subtable size and {0} is the lookup format.
                throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}", this.lookup.getFormat(), ((SizedTable) this.lookup.getSubtables().get_Item(i)).getSize()));
            }

            LookupSubtable subtable = TypeUtils.cast(this.lookup.getSubtables().get_Item(i), LookupSubtable.class);
            if (subtable == null) {
                throw new FontTableException(StringHelper.format("Incorrect table passed for lookup {0}", this.lookup.getFormat()));
            }

            this.children[i] = new LookupSubtableEntry(subtable, this.lookup, this.lookupIndex, this.matcherFactory);
        }

    }
}
