/*
 * Exercises the script engine's string methods through ContentStream. Each call builds a
 * ContentStream for one method name in a shared Realm and invokes it with a string as the this
 * value and script values as the arguments. The test then compares the string or number form of
 * the result. The cases cover replace with global and non-global regular expressions and $ tokens,
 * substring, substr, slice, charCodeAt, lastIndexOf, fromCharCode, match and split.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ContentStreamTest {
    /**
     * All receivers, arguments and regular expressions come from this one realm.
     */
    private final Realm realm = new Realm();

    /**
     * The receiver string is created as a script string and cast to ThisValue, so each method sees
     * it as its this value.
     */
    private ScriptValue call(String method, String self, ScriptValue... args) {
        return new ContentStream(realm, method, null)
                .call(new CallContext(), (ThisValue) realm.strings().createString(self), args);
    }

    private ScriptValue text(String value) {
        return realm.strings().createString(value);
    }

    @Test
    void regexReplaceReplacesEachMatchOnce() {
        // The second argument is true here, and this pattern replaces every match; the tests that
        // pass false replace only the first match.
        RegExpObject global = realm.regExps().create("(l+)", true, false, false);
        // "l+" matches "ll" in hello and "l" in world, and each match is wrapped in angle brackets
        // around group 1.
        assertEquals("he<ll>o wor<l>d", call("replace", "hello world", global, text("<$1>")).toString());
    }

    @Test
    void nonGlobalRegexReplacesTheFirstMatch() {
        assertEquals("baa", call("replace", "aaa", realm.regExps().create("a", false, false, false), text("b")).toString());
    }

    @Test
    void textAfterAMatchAtTheEndIsEmpty() {
        // "$'" stands for the text after the match; "c" ends the string, so the brackets enclose
        // nothing.
        assertEquals("ab[]", call("replace", "abc", realm.regExps().create("c", false, false, false), text("[$']")).toString());
    }

    @Test
    void substringFromTheLengthIsEmpty() {
        // A start equal to the length 3 leaves nothing.
        assertEquals("", call("substring", "abc", realm.numbers().createNumber(3)).toString());
    }

    @Test
    void fromCharCodeGivesTheCharacters() {
        // The receiver is empty, so the result comes only from the codes 65 and 66.
        assertEquals("AB", call("fromCharCode", "", realm.numbers().createNumber(65), realm.numbers().createNumber(66)).toString());
    }

    @Test
    void splitGivesAnArray() {
        ScriptValue parts = call("split", "a,b", text(","));
        assertEquals("Array", parts.getClassName());
        assertEquals(2, ((ArrayValue) parts).length());
    }

    private ScriptValue number(double value) {
        return realm.numbers().createNumber(value);
    }

    @Test
    void substringTakesTheSmallerPositionAsStart() {
        // substring(3, 1) is taken as substring(1, 3), which is "el".
        assertEquals("el", call("substring", "hello", number(3), number(1)).toString());
    }

    @Test
    void substrCountsANegativeStartFromTheEnd() {
        // -3 counts back from the length 5 to start 2, so the result is "llo".
        assertEquals("llo", call("substr", "hello", number(-3)).toString());
    }

    @Test
    void charCodeAtPastTheEndIsNaN() {
        // Index 2 equals the length of "ab", so there is no character there.
        assertEquals("NaN", call("charCodeAt", "ab", number(2)).toString());
    }

    @Test
    void lastIndexOfFindsAMatchStartingAtThePosition() {
        // "ca" starts at index 2, and a search back from position 2 still finds a match that
        // begins exactly there.
        assertEquals(2.0, call("lastIndexOf", "abcabc", text("ca"), number(2)).toNumber());
    }

    @Test
    void sliceClampsItsPositionsToTheString() {
        // -5 + 3 = -2 is clamped to 0, so the whole string is kept; an end of 1 before a start of
        // 2 gives the empty string.
        assertEquals("abc", call("slice", "abc", number(-5)).toString());
        assertEquals("", call("slice", "abc", number(2), number(1)).toString());
    }

    @Test
    void groupTokensAreReplacedWhereTheyStand() {
        RegExpObject ten = realm.regExps().create("(.)(.)(.)(.)(.)(.)(.)(.)(.)(.)", false, false, false);
        // With ten groups, "$10" means group 10 ("j") and not group 1 followed by a "0".
        assertEquals("[a|j]", call("replace", "abcdefghij", ten, text("[$1|$10]")).toString());
    }

    @Test
    void groupTokenOfAStringPatternStaysAsWritten() {
        // A string pattern has no groups, so "$1" is kept as literal text.
        assertEquals("a$1c", call("replace", "abc", text("b"), text("$1")).toString());
    }

    @Test
    void globalMatchGivesEveryMatch() {
        // A global match returns every match, and the array's string form joins them with commas.
        assertEquals("1,22,333", call("match", "a1b22c333", realm.regExps().create("\\d+", true, false, false)).toString());
    }

    @Test
    void splitKeepsAtMostTheLimit() {
        // A limit of 2 keeps only the first two pieces, whether the separator is a string or a
        // regular expression.
        assertEquals("a,b", call("split", "a,b,c", text(","), number(2)).toString());
        assertEquals("a,b", call("split", "a1b2c", realm.regExps().create("\\d", false, false, false), number(2)).toString());
    }

    @Test
    void splitAtAnEmptySeparatorGivesTheCharacters() {
        // The empty separator splits "abc" into its 3 characters.
        assertEquals(3, ((ArrayValue) call("split", "abc", text(""))).length());
    }
}
