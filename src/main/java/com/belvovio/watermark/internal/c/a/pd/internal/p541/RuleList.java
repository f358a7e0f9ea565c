/*
 * Holds the values a rule accepts and builds a readable description from the rule's runtime type
 * name and those values. Subclasses fill the list through the constructor and search it in their
 * matchesNode checks.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p541;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;

abstract public class RuleList<TRules> extends NodeStepper {
    protected GenericList<TRules> items;


    protected RuleList(final IGenericList<TRules> items) {
        super();

        // Copies the caller's items into a new list owned by this rule, so later changes to the
        // passed list do not reach it.
        this.items = new GenericList<TRules>();
        for (final TRules item : items) {
            this.items.addItem(item);
        }
    }

    public String toString() {
        final TextBuilder result = new TextBuilder();
        // With items 3 and 7 this yields "<type name>: ( 3 7 )", and an empty list yields "<type
        // name>: ( )".
        result.append(Strings.concat(new String[]{ObjectExtensions.getType(this).getName(), ": ("}));

        for (final TRules rule : items) {
            result.append(Strings.concatValues(new Object[]{" ", TypeConverter.asString(rule)}));
        }

        result.append(" )");

        return result.toString();
    }
}
