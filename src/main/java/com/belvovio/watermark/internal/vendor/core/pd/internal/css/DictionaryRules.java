/*
 * Decides whether a value may be used for a given attribute by looking the attribute up in two
 * lazily built tables of validators. A single shared instance comes from getInstance, and
 * isAllowed is the only public check. It applies the pseudo-element table first, then the value
 * table. Each table is created on the first call that reaches it and then kept in a field, so
 * later calls reuse the same validators. An attribute found in neither table is accepted, so the
 * tables list restrictions rather than permitted attributes.
 */
package com.belvovio.watermark.internal.vendor.core.pd.internal.css;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.vendor.core.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.vendor.core.pd.internal.rules.PrefixRule;
import com.belvovio.watermark.internal.vendor.core.pd.internal.rules.SingleValueRule;
import com.belvovio.watermark.internal.vendor.core.pd.internal.rules.ValueRule;
import com.belvovio.watermark.internal.vendor.core.pd.internal.validation.Validator;

public class DictionaryRules {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static DictionaryRules instance;
    /**
     * Maps each attribute to the validator for the value itself; null until an isAllowed call gets
     * past the pseudo-element check, then built once by createValueRules.
     */
    private GenericDictionary<Attributes, Validator<Element2>> valueRules;
    /**
     * Maps each attribute to the validator used only when the value carries a pseudo-element; null
     * until the first isAllowed call.
     */
    private GenericDictionary<Attributes, Validator<Element2>> prefixRules;

    /**
     * Private so that instances come only from getInstance.
     */
    private DictionaryRules() {
    }

    /**
     * Creates the instance on its first call and returns that same object on every later call; the
     * assignment inside the return both stores and yields it.
     */
    public static DictionaryRules getInstance() {
        if (instance == null) {
            return instance = new DictionaryRules();
        }
        return instance;
    }

    /**
     * Returns false as soon as an applicable validator rejects the value, otherwise true. The
     * value must be non-null, because its pseudo-element is read before anything else. For
     * example, jFR appears in both tables. With a pseudo-element set, its PrefixRule runs first,
     * and a failure ends the call; if it passes, ValueRule(35, 36, 75, 14, 87, 83, 84, 86, 85)
     * decides. Without a pseudo-element, only that ValueRule matters.
     */
    public boolean isAllowed(Attributes property, Element2 value) {

        // Built here, before the check below reads it, because calling containsKey on a null table
        // would throw.
        if (prefixRules == null) {
            prefixRules = createPrefixRules();
        }
        // Values tied to a pseudo-element must pass that property's pseudo-element rule
        if (value.getPseudoElement() != null && prefixRules.containsKey(property) && !prefixRules.get_Item(property).isValid(value)) {
            return false;
        }
        // Only reached when the pseudo-element check did not reject, so a call rejected above
        // leaves this table unbuilt.
        if (valueRules == null) {
            valueRules = createValueRules();
        }
        // The value validator's answer is final; no further rule is consulted.
        if (valueRules.containsKey(property)) {
            return valueRules.get_Item(property).isValid(value);
        }

        // Attributes with no value rule, such as jCR, are accepted once any pseudo-element rule
        // for them has passed.
        return true;
    }

    /**
     * Builds the value table, mapping each attribute to one validator made from integer codes
     * passed straight to SingleValueRule or ValueRule. Some entries are wrapped by extended(),
     * whose effect lives in the rule classes. Several attributes share identical code lists, for
     * instance jDW and jDY, but each still gets its own validator object.
     */
    private GenericDictionary<Attributes, Validator<Element2>> createValueRules() {

        GenericDictionary<Attributes, Validator<Element2>> rules = new GenericDictionary<Attributes, Validator<Element2>>();
        rules.addItem(Attributes.jCc, new SingleValueRule(1));
        rules.addItem(Attributes.jDW, new ValueRule(71, 75, 79, 74, 76).extended());
        rules.addItem(Attributes.jDY, new ValueRule(71, 75, 79, 74, 76).extended());
        rules.addItem(Attributes.jGi, new SingleValueRule(136).extended());

        rules.addItem(Attributes.jBW, new SingleValueRule(136).extended());
        rules.addItem(Attributes.jDA, new SingleValueRule(136).extended());
        rules.addItem(Attributes.jET, new SingleValueRule(136).extended());
        rules.addItem(Attributes.jFH, new SingleValueRule(136).extended());
        rules.addItem(Attributes.jBw, new ValueRule(71));
        rules.addItem(Attributes.jCa, new ValueRule(74));

        // These four attributes share the same single-code rule.
        rules.addItem(Attributes.jDI, new ValueRule(41));
        rules.addItem(Attributes.jDJ, new ValueRule(41));
        rules.addItem(Attributes.jDK, new ValueRule(41));
        rules.addItem(Attributes.jDH, new ValueRule(41));

        rules.addItem(Attributes.jFR, new ValueRule(35, 36, 75, 14, 87, 83, 84, 86, 85));
        rules.addItem(Attributes.jCG, new ValueRule(75));
        rules.addItem(Attributes.jBN, new ValueRule(71));

        // These three lists overlap. jFz repeats jEk's six codes and adds 36, 83 and 87, while jFl
        // holds the same six codes as jEk in a different order.
        rules.addItem(Attributes.jEk, new ValueRule(3, 41, 71, 75, 4, 74));
        rules.addItem(Attributes.jFz, new ValueRule(3, 41, 71, 75, 4, 74, 36, 83, 87));
        rules.addItem(Attributes.jFl, new ValueRule(3, 41, 71, 75, 74, 4));
        rules.addItem(Attributes.jFj, new ValueRule(71));

        return rules;
    }

    /**
     * Builds the pseudo-element table, where every entry is a PrefixRule over the same three
     * names: first-letter, before and after. It is consulted only for values that carry a
     * pseudo-element.
     */
    private GenericDictionary<Attributes, Validator<Element2>> createPrefixRules() {

        GenericDictionary<Attributes, Validator<Element2>> rules = new GenericDictionary<Attributes, Validator<Element2>>();
        rules.addItem(Attributes.jCR, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCT, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCW, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDd, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCY, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCZ, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDa, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDb, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDc, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCV, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jFq, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jFt, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jFr, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jFF, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDB, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jGg, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDD, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCO, new PrefixRule("first-letter", "before", "after"));
        // jFR, along with jBN and jBw further down, also has an entry in the value table, so
        // values for these attributes can be checked by both validators.
        rules.addItem(Attributes.jFR, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDM, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDN, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDO, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jDP, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jEw, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jEx, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jEy, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jEz, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBr, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBs, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBt, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBu, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBv, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBF, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBG, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBH, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBK, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBL, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBM, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBQ, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBR, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBS, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBT, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBU, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBN, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBw, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBz, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBA, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBB, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBC, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBD, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBe, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jCd, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBd, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBh, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBb, new PrefixRule("first-letter", "before", "after"));
        rules.addItem(Attributes.jBg, new PrefixRule("first-letter", "before", "after"));
        return rules;
    }
}
