/*
 * Prepares a flagged lookup rule by building one SubtableMatcher per subtable of the lookup, in
 * subtable order, into children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class SubtableRule extends FlaggedLookupRule {
    SubtableRule(LookupTableBase table, int recordOffset) {
        super(table, recordOffset);
    }

    @Override
    protected void prepare() {
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < this.lookup.getSubtables().size(); i++) {
            // A subtable whose size is not 1 stops preparation with UnsupportedFormatException. In
            // its message, {0} is the lookup format and {1} is that size.
            if (((SizedTable) this.lookup.getSubtables().get_Item(i)).getSize() != 1) {
                throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}", this.lookup.getFormat(), ((SizedTable) this.lookup.getSubtables().get_Item(i)).getSize()));
            }

            LookupSubtable subtable = TypeUtils.asType(this.lookup.getSubtables().get_Item(i), LookupSubtable.class);

            // A subtable that is not a LookupSubtable raises FontTableException. Matchers built
            // before it stay in children.
            if (subtable == null) {
                throw new FontTableException(StringHelper.format("Incorrect table passed for lookup {0}", Integer.valueOf(this.lookup.getFormat())));
            }

            children[i] = new SubtableMatcher(subtable, this.lookup);
        }
    }


}
