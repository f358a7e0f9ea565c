package com.belvovio.watermark.internal.c.a.pd.internal.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ContentStreamTest {
    private final Realm realm = new Realm();

    private ScriptValue call(String method, String self, ScriptValue... args) {
        return new ContentStream(realm, method, null)
                .call(new CallContext(), (ThisValue) realm.strings().createString(self), args);
    }

    private ScriptValue text(String value) {
        return realm.strings().createString(value);
    }

    @Test
    void regexReplaceReplacesEachMatchOnce() {
        RegExpObject global = realm.regExps().create("(l+)", true, false, false);
        assertEquals("he<ll>o wor<l>d", call("replace", "hello world", global, text("<$1>")).toString());
    }

    @Test
    void nonGlobalRegexReplacesTheFirstMatch() {
        assertEquals("baa", call("replace", "aaa", realm.regExps().create("a", false, false, false), text("b")).toString());
    }

    @Test
    void textAfterAMatchAtTheEndIsEmpty() {
        assertEquals("ab[]", call("replace", "abc", realm.regExps().create("c", false, false, false), text("[$']")).toString());
    }

    @Test
    void substringFromTheLengthIsEmpty() {
        assertEquals("", call("substring", "abc", realm.numbers().createNumber(3)).toString());
    }

    @Test
    void fromCharCodeGivesTheCharacters() {
        assertEquals("AB", call("fromCharCode", "", realm.numbers().createNumber(65), realm.numbers().createNumber(66)).toString());
    }

    @Test
    void splitGivesAnArray() {
        ScriptValue parts = call("split", "a,b", text(","));
        assertEquals("Array", parts.getClassName());
        assertEquals(2, ((ArrayValue) parts).length());
    }
}
