/*
 * Implements the string methods of a script engine as one callable object whose name picks the
 * method: call compares that name against each supported method, forwards the this-value and
 * arguments, and stores the result in the call context. Regular expression replacement runs
 * through replace, which loads static fields (the expression, realm, input and replacer) before
 * walking the matches. replaceWithFunction and replaceWithPattern read those fields, and
 * substitute in turn fills the token fields that expandToken reads. This state is static, so it is
 * shared by every instance and must be set just before the helpers that read it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.IntList;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.regex.MatchGroups;
import com.belvovio.watermark.internal.system.Regex;
import com.belvovio.watermark.internal.c.a.pd.internal.regex.RegexMatch2;
import com.belvovio.watermark.internal.c.a.pd.internal.regex.RegexMatches;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.engine.ScriptException;

/**
 * Each instance serves the single method given by its name, and its realm builds every value it
 * returns.
 */
public class ContentStream extends ScriptObject {
    /**
     * Supplies the strings, numbers, factory, regExps and calls services that create and call
     * every returned value.
     */
    private Realm realm;
    // used to expand $&, $`, $' and $n tokens
    private static String matched;
    private static String prefix;
    private static String suffix;
    private static String replacement;
    /**
     * Groups of the current match; null when replace was given a plain string pattern, in which
     * case every $n token stays as written.
     */
    private static MatchGroups groups;
    // used for replacement methods
    private static RegExpObject regExp;
    private static Realm currentRealm;
    private static ScriptObject replacer;
    /**
     * Whole string being replaced; it is the last argument passed to a replacer function and the
     * source of the text before and after each match.
     */
    private static String input;
    /**
     * Replacement template for the pattern path, set from the second argument before the matches
     * are walked.
     */
    private static String replaceValue;
    /**
     * Fixed tokens in the order the switch in expandToken expects: index 0 is $$, 1 is $&, 2 is $`
     * and 3 is $'. Reordering them would change what each token expands to.
     */
    private static final NameTable dollarTokens = new NameTable("$$",
            "$&", "$`", "$'")
    ;

    /**
     * Fixed tokens map by their position in dollarTokens. Any other token is a "$" followed by one
     * or two digits and selects that group. "$0", and a number of no group of the match (or any
     * number where the pattern is a string), is returned as written.
     */
    private static String expandToken(RegexMatch2 match) {
        switch (dollarTokens.indexOf(match.value())) {
            case 0:         
                return "$";

            case 1:         
                return matched;

            case 2:         
                return prefix;

            case 3:         
                return suffix;

            default:
                break;
        }
        // Only $n tokens get here, because the token regex in substitute admits nothing else, and
        // n has one or two digits. With groups.size() of 3, "$2" expands to group 2 and "$3" is
        // left as written.
        int n = IntHelper.parseInt(Strings.substringFrom(match.value(), 1));
        return (n == 0 || groups == null || n >= groups.size())
                ? match.value()
                : groups.get(n).value();
    }

    // calls the replacer with the match, its groups, its index and the input
    private static String replaceWithFunction(RegexMatch2 match) {
        // Call arguments go in the order match text, each capture group, match index, input; the
        // list is read back as ScriptValue items below.
        IntList args = new IntList();
        // For a non-global expression, lastIndex is set one past the match start, so a match at 4
        // stores 5; replace reads lastIndex back minus one.
        if (!regExp.isGlobal()) {
            regExp.put("lastIndex",
                    currentRealm.numbers().createNumber(match.index() + 1));
        }
        args.addItem(currentRealm.strings().createString(match.value()));
        // Group 0 is the whole match, already added, so the loop starts at 1; a group that took no
        // part in the match is passed as undefined, not as an empty string.
        for (int i = 1; i < match.groups().size(); i++) {
            if (!match.groups().get(i).success()) {
                args.addItem(UndefinedValue.INSTANCE);
            } else {
                args.addItem(currentRealm.strings()
                        .createString(match.groups().get(i).value()));
            }
        }
        // The match offset and the whole input follow the groups, so the argument count is
        // groups.size() + 2.
        args.addItem(currentRealm.numbers().createNumber(match.index()));
        args.addItem(currentRealm.strings().createString(input));
        // Copied into an array because calls().call takes ScriptValue[].
        ScriptValue[] a = new ScriptValue[args.size()];
        int k = 0;
        for (ScriptValue __valueOfArg : (Iterable<ScriptValue>) args) {
            a[k++] = __valueOfArg;
        }

        // The replacer is called with a null this; its result is read back from the calls service
        // and turned into a string with toString.
        currentRealm.calls()
                .call(replacer, null, a);
        return currentRealm.calls().getResult().toString();
    }

    private static String replaceWithPattern(RegexMatch2 match) {
        // Keeps lastIndex the same way replaceWithFunction does.
        if (!regExp.isGlobal()) {
            regExp.put("lastIndex",
                    currentRealm.numbers().createNumber(match.index() + 1));
        }
        // The text after the match is clamped to the input length, so a match that ends the input
        // gives an empty suffix. For input "abcd" and match "bc" at 1, before is "a" and after is
        // "d".
        String after = Strings.substringFrom(input,
                MathHelper.min(input.length(),
                        match.index() + match.length()));
        // The template comes from the static replaceValue, so replace must set it before calling
        // here.
        return substitute(match.value(), Strings.substring(input, 0, match.index()), after, replaceValue, match.groups());
    }

    // expands $$, $&, $`, $' and $n tokens in the replacement string
    private static String substitute(String matched, String before, String after, String replacement, MatchGroups matchGroups) {
        // A replacement with no $ is returned unchanged, and no regex runs.
        if (Strings.indexOf(replacement, "$") != -1) {
            // expandToken reads these statics, so they must be set before the tokens are matched
            // and expanded.
            ContentStream.matched = matched;
            ContentStream.prefix = before;
            ContentStream.suffix = after;
            ContentStream.replacement = replacement;
            ContentStream.groups = matchGroups;
            // $$ is tried first, so "$$1" becomes "$" followed by "1" and not a group; $n takes at
            // most two digits.
            Regex rgxDollarNum = new Regex(
                    "\\$\\$|\\$&|\\$`|\\$'|\\$\\d{1,2}",
                    0)
            ;
            // Tokens are found in the unexpanded replacement, and each one is replaced where it
            // stands.
            RegexMatches tokens = rgxDollarNum.matchAll(new String(replacement));
            // The result is built from the gaps between tokens plus each expansion, and end marks
            // the first character after the previous token. For "x$&y" with matched "ab", the
            // token at 1 gives "x" + "ab", then the tail "y" is added, giving "xaby".
            String expanded = "";
            int end = 0;
            for (int i = 0; i < tokens.size(); i++) {
                RegexMatch2 token = tokens.get(i);
                String expand = expandToken(token);
                expanded = expanded + replacement.substring(end, token.index()) + expand;
                end = token.index() + token.length();
            }
            // The text after the last token is appended; the parameter now holds the expanded
            // string that is returned.
            replacement = expanded + replacement.substring(end);
        }
        return replacement;
    }

    /**
     * Returns a new array of the pieces of the this-string; with no separator, or an undefined
     * one, the array holds the whole string as its only element.
     */
    public ScriptValue split2(ThisValue thisValue, ScriptValue[] arg) {
        // The array starts empty and is filled with put under the string keys "0", "1" and so on.
        ObjectValue array = (ObjectValue) realm.factory().createArray(new ScriptValue[0]);
        String value = thisValue.toString();
        if (arg.length == 0 || arg[0] == UndefinedValue.INSTANCE) {
            array.put("0",
                    realm.strings().createString(value));
            return array;
        }
        ScriptValue csArg = arg[0];
        // With no second argument, or an undefined one, the limit is Integer.MAX_VALUE, so every
        // piece is kept; otherwise at most limit pieces (ToUint32, 22.1.3.23) are kept.
        int limit = (arg.length > 1 && arg[1] != UndefinedValue.INSTANCE)
                ? (int) Math.min(Integer.MAX_VALUE, org.mozilla.javascript.ScriptRuntime.toUint32(arg[1].toNumber()))
                : Integer.MAX_VALUE;
        String[] split;
        // The split here takes no notice of the script limit; pieces beyond it are dropped by the
        // loop below.
        if ("RegExp".equals(csArg.getClassName())) {
            split = Regex.toPattern(((RegExpObject) arg[0]).getRegex()).split(value, -1);
        } else if (csArg.toString().isEmpty()) {
            // An empty separator splits the string into its characters.
            split = new String[value.length()];
            // For "abc" this gives "a", "b", "c", and an empty this-string gives an empty array.
            for (int i = 0; i < split.length; i++) {
                split[i] = String.valueOf(value.charAt(i));
            }
        } else {
            // A string separator is split with no piece limit; the script limit is applied
            // afterwards.
            split = Strings.split(value, new String[] {
                    csArg.toString()
            }, Integer.MAX_VALUE, 0)
            ;
        }
        // At most limit pieces are written: with limit 2, "a b c" split on " " stores only "a" and
        // "b", and a limit of 0 leaves the array empty.
        for (int i = 0; i < split.length && i < limit; i++) {
            array.put(IntHelper.toString(i),
                    realm.strings().createString(split[i]));
        }
        return array;
    }

    /**
     * A RegExp pattern replaces its first match, or every match when global; any other pattern is
     * turned into a string, and only its first occurrence is replaced. With no arguments, the
     * string comes back unchanged.
     */
    public ScriptValue replace(ThisValue thisValue, ScriptValue[] arg) {
        if (arg.length == 0) {
            return realm.strings().createString(thisValue.toString());
        }
        ScriptValue pattern = arg[0];
        // A missing second argument stays undefined; fn is non-null only when the replacement is a
        // ScriptObject, and that selects the function path.
        ScriptValue replacement = UndefinedValue.INSTANCE;
        if (arg.length > 1) {
            replacement = arg[1];
        }
        String value = thisValue.toString();
        ScriptObject fn = TypeConverter.tryCast(replacement, ScriptObject.class);
        if ("RegExp".equals(pattern.getClassName())) {
            String result;
            // A limit of 1 stops the match loops after the first match of a non-global expression.
            int limit = (((RegExpObject) arg[0]).isGlobal())
                    ? Integer.MAX_VALUE
                    : 1;
            int matchIdx = 0;
            RegExpObject regExp = (RegExpObject) arg[0];
            matchIdx = (regExp.isGlobal())
                    ? 0
                    : MathHelper.max(0,
                            ((int) ((RegExpObject) regExp)
                            .getProperty("lastIndex")
                            .toNumber()) - 1);
            // The lastIndex of a global expression is reset to 0 before matching.
            if (regExp.isGlobal()) {
                regExp.put("lastIndex",
                        realm.numbers().createNumber(0.0));
            }
            // replaceWithFunction reads these statics instead of taking parameters, so they are
            // set before any match is processed.
            if (fn != null) {
                ContentStream.regExp = regExp;
                ContentStream.currentRealm = realm;
                ContentStream.input = value;
                ContentStream.replacer = fn;
                String orig = new String(value);
                // All matches are found up front in the original string, so text returned by the
                // replacer is never searched again.
                RegexMatches matches = ((RegExpObject) arg[0])
                        .getRegex().matchAll(orig);
                result = "";
                // The same splice as in substitute: each gap is copied, each match is replaced,
                // and end moves past it. For "a1b2" with /\d/g and a replacer returning "#", the
                // result is "a#b#".
                int end = 0;
                for (int i = 0; i < matches.size() && i < limit; i++) {
                    RegexMatch2 found = matches.get(i);
                    String replaced = replaceWithFunction(found);
                    result = result + orig.substring(end, found.index()) + replaced;
                    end = found.index() + found.length();
                }
                // The tail after the last processed match is kept, including any matches beyond
                // the limit.
                result = result + orig.substring(end);
                return realm.strings().createString(result);
            } else {
                // This path reads arg[1] directly, so it expects a second argument; its string
                // form is the template that substitute expands.
                replaceValue = arg[1].toString();
                ContentStream.regExp = regExp;
                ContentStream.currentRealm = realm;
                ContentStream.input = value;
                String match = thisValue.toString();
                String orig = new String(match);
                RegexMatches matches = ((RegExpObject) arg[0])
                        .getRegex().matchAll(orig);
                result = "";
                int end = 0;
                // replaceWithPattern gives substitute the text before and after each match in the
                // whole input, so $` and $' see the original string, not the partly rebuilt
                // result.
                for (int i = 0; i < matches.size() && i < limit; i++) {
                    RegexMatch2 found = matches.get(i);
                    String replaced = replaceWithPattern(found);
                    result = result + orig.substring(end, found.index()) + replaced;
                    end = found.index() + found.length();
                }
                result = result + orig.substring(end);
                return realm.strings().createString(result);
            }
        } else {
            // A non-RegExp pattern is matched literally, and only its first occurrence: "a-a" with
            // ("a", "b") gives "b-a".
            String search = pattern.toString();
            int idx = Strings.indexOf(value, search);
            if (idx != -1) {
                if (fn != null) {
                    // The function gets the matched text, its index and the whole string, with no
                    // capture groups.
                    IntList callArgs = new IntList();
                    callArgs.addItem(
                            realm.strings().createString(search));
                    callArgs.addItem(
                            realm.numbers().createNumber(idx));
                    callArgs.addItem(realm.strings().createString(value));
                    ScriptValue[] a = new ScriptValue[callArgs.size()];
                    int k = 0;
                    for (ScriptValue __valueOfArg : (Iterable<ScriptValue>) callArgs) {
                        a[k++] = __valueOfArg;
                    }

                    realm.calls().call(fn, null, a);
                    ScriptValue result = realm.calls().getResultValue();
                    return realm.strings().createString(Strings.concat(new String[] { Strings.substring(value, 0, idx), result.toString(), Strings.substringFrom(value, idx + search.length()) }));
                } else {
                    // substitute gets null groups, so $n tokens stay as written while $$, $&, $`
                    // and $' still expand.
                    String prefix = Strings.substring(value, 0, idx);
                    String suffix = Strings.substringFrom(value, idx + search.length());
                    String repl = substitute(search,
                            prefix, suffix, replacement.toString(), null);
                    return realm.strings().createString(Strings.concat(new String[] { prefix, repl, suffix }));
                }
            } else {
                // No occurrence gives a new string value with the same text.
                return realm.strings().createString(value);
            }
        }
    }

    /**
     * call uses this for both toString and toLocaleString; the text of the this-value comes back
     * as a new string.
     */
    public ScriptValue stringify(ThisValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(thisValue.toString());
    }

    /**
     * A String argument is compiled with all three flags false. A global expression gives the
     * text of every match; another, the elements of its exec result copied into a new array. No
     * match gives undefined.
     */
    public ScriptValue match(ThisValue thisValue, ScriptValue[] arg) {
        RegExpObject pattern;
        // Only an argument whose class name is "String" is compiled; any other argument is cast to
        // RegExpObject.
        if ("String".equals(arg[0].getClassName())) {
            pattern = realm.regExps().create(arg[0].toString(),
                    false, false, false);
        } else {
            pattern = (RegExpObject) arg[0];
        }
        if (pattern.isGlobal()) {
            // A global expression gives the text of every match (22.2.6.8).
            RegexMatches all = pattern.getRegex().matchAll(thisValue.toString());
            // After a global match, lastIndex is reset to 0.
            pattern.put("lastIndex", realm.numbers().createNumber(0));
            if (all.size() == 0) {
                return UndefinedValue.INSTANCE;
            }
            ScriptValue[] found = new ScriptValue[all.size()];
            for (int i = 0; i < all.size(); i++) {
                found[i] = realm.strings().createString(all.get(i).value());
            }
            return realm.factory().createArray(found);
        }
        // A non-global match reuses the realm's exec, and its elements are read through get with
        // the numeric keys 0 to length-1.
        ArrayValue matches = (ArrayValue) realm.regExps()
                .exec(pattern, new ScriptValue[] {
                    thisValue
                });
        if (matches.length() == 0) {
            return UndefinedValue.INSTANCE;
        }
        ScriptValue[] elements = new ScriptValue[matches.length()];
        for (int i = 0; i < matches.length(); i++) {
            elements[i] = matches.get(
                    realm.numbers().createNumber(i));
        }
        return realm.factory().createArray(elements);
    }

    /**
     * The number is whatever Strings.compareTo gives for the this-string and the argument's string
     * form.
     */
    public ScriptValue localeCompare(ThisValue thisValue, ScriptValue[] arg) {
        return realm.numbers().createNumber(Strings.compareTo(thisValue.toString(), arg[0].toString()));
    }

    /**
     * NaN arguments keep the defaults 0 and the string length, and an undefined end also keeps the
     * length.
     */
    public ScriptValue substring(ThisValue thisValue, ScriptValue[] arg) {
        String value = thisValue.toString();
        int start = 0;
        int end = value.length();
        if (arg.length > 0) {
            if (!Convert.isNaN(arg[0].toNumber())) {
                start = Convert.toInteger(Double.valueOf(arg[0].toNumber()));
            }
        }
        if (arg.length > 1 && arg[1] != UndefinedValue.INSTANCE) {
            if (!Convert.isNaN(arg[1].toNumber())) {
                end = Convert.toInteger(Double.valueOf(arg[1].toNumber()));
            }
        }
        // Both positions are clamped to 0..length before they are ordered, so "hello" with (-2,
        // 99) gives the whole string.
        start = MathHelper.min(MathHelper.max(start, 0),
                value.length());
        end = MathHelper.min(MathHelper.max(end, 0), value.length());
        // Strings.substring takes a start and a length: the smaller position is the start.
        // "hello" with (1, 3) or (3, 1) gives substring(value, 1, 2) = "el".
        String substr = Strings.substring(value, MathHelper.min(start, end),
                MathHelper.abs(end - start));
        return realm.strings().createString(substr);
    }

    /**
     * Takes a start and a length; a NaN or missing argument keeps start 0 and the full length.
     */
    public ScriptValue substr(ThisValue thisValue, ScriptValue[] arg) {
        String value = thisValue.toString();
        int start = 0;
        int length = value.length();
        if (arg.length > 0) {
            if (!Convert.isNaN(arg[0].toNumber())) {
                start = Convert.toInteger(Double.valueOf(arg[0].toNumber()));
            }
        }
        if (arg.length > 1 && arg[1] != UndefinedValue.INSTANCE) {
            if (!Convert.isNaN(arg[1].toNumber())) {
                length = Convert.toInteger(Double.valueOf(arg[1].toNumber()));
            }
        }
        // A negative start counts from the end; start is clamped to 0..length.
        if (start < 0) {
            // For "hello", a start of -2 becomes 3, so (-2) gives "lo".
            start = value.length() + start;
        }
        start = MathHelper.min(MathHelper.max(start, 0),
                value.length());
        // The length is turned into an end clamped to start..length. "hello" with (1, 3) has end 4
        // and gives "ell".
        String substr = Strings.substring(value, start,
                MathHelper.min(start + MathHelper.max(length, 0), value.length())
                - start);
        return realm.strings().createString(substr);
    }

    public ScriptValue search(ThisValue thisValue, ScriptValue[] arg) {
        RegexMatch2 match;
        // A String argument is replaced inside arg by an expression compiled with all flags false,
        // so the caller's array is changed.
        if ("String".equals(arg[0].getClassName())) {
            arg[0] = realm.regExps().create(arg[0].toString(),
                    false, false, false);
        }
        // Only the first match counts: its index is returned, and no match gives -1.
        match = ((RegExpObject) arg[0]).getRegex()
                .matchFirst(thisValue.toString());
        if ((match != null && match.success())) {
            return realm.numbers().createNumber(match.index());
        }
        return realm.numbers().createNumber(-1.0);
    }

    public ScriptValue valueOf(PrimitiveValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(thisValue.toString());
    }

    /**
     * The string form of each argument is appended after the this-string in order, so no arguments
     * gives a copy of the string.
     */
    public ScriptValue concat(ThisValue thisValue, ScriptValue[] arg) {
        TextBuilder sb = new TextBuilder();
        sb.append(thisValue.toString());
        for (int i = 0; i < arg.length; i++) {
            sb.append(arg[i].toString());
        }
        return realm.strings().createString(sb.toString());
    }

    /**
     * Delegates to substring with (n, n + 1): "abc" with 1 gives "b", and an index outside the
     * string gives "" because substring clamps both ends.
     */
    public ScriptValue charAt(ThisValue thisValue, ScriptValue[] arg) {
        return substring(thisValue, new ScriptValue[] {
            arg[0], realm.numbers().createNumber(arg[0].toNumber() + 1.0)
        })
                ;
    }

    public ScriptValue charCodeAt(ThisValue thisValue, ScriptValue[] arg) {
        String str = thisValue.toString();
        // The int cast truncates toward zero, so 1.9 reads character 1.
        int idx = (int) arg[0].toNumber();
        // An index before the first or past the last character gives NaN.
        if (idx < 0
                || (idx > str.length() - 1)) {
            return realm.numbers().createNumber(Double.NaN);
        }
        // The result is the UTF-16 code unit of that char, for example 97 for "a".
        char chr = str.charAt(idx);
        return realm.numbers().createNumber(
                Convert.toInteger(Character.valueOf(chr)));
    }

    public ScriptValue lastIndexOf(ThisValue thisValue, ScriptValue[] arg) {
        String str = thisValue.toString();
        String query = arg[0].toString();
        // With no usable second argument, the search may start at the end, so the last occurrence
        // anywhere is found.
        int start = str.length();
        // The second argument is the last position a match may start at. "abcabc" with ("c", 4)
        // gives 2, with ("ca", 2) also 2.
        if (arg.length > 1 && !Convert.isNaN(arg[1].toNumber())) {
            // A negative position is clamped to 0, and then only a match at index 0 can be found.
            start = MathHelper.max((int) arg[1].toNumber(), 0);
        }
        // String.lastIndexOf gives -1 when there is no match, and that becomes the result.
        int idx = str.lastIndexOf(query, start);
        return realm.numbers().createNumber(idx);
    }

    public ScriptValue indexOf(ThisValue thisValue, ScriptValue[] arg) {
        String value = thisValue.toString();
        String query = arg[0].toString();
        int start = 0;
        if (arg.length > 1) {
            // The int cast truncates the start toward zero and turns NaN into 0.
            start = (int) arg[1].toNumber();
        }
        // An empty query matches at the start, capped at the string length: "abc" with ("", 5)
        // gives 3.
        if (Strings.isEmpty(query)) {
            if (arg.length > 1) {
                return realm.numbers().createNumber(MathHelper.min(value.length(), start));
            } else {
                return realm.numbers().createNumber(0.0);
            }
        }
        // A start at or past the end gives -1 without searching.
        if (start >= value.length()) {
            return realm.numbers().createNumber(-1.0);
        }
        int idx = Strings.indexOf(value, query, start);
        return realm.numbers().createNumber(idx);
    }

    /**
     * Each case method converts the text of the this-string with the matching Strings helper and
     * returns a new string.
     */
    public ScriptValue toLowerCase(ThisValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(
                Strings.toLowerCase(thisValue.toString()));
    }

    public ScriptValue toLocaleLowerCase(ThisValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(
                Strings.toLocaleLowerCase(thisValue.toString()));
    }

    public ScriptValue toUpperCase(ThisValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(
                Strings.toUpperCase(thisValue.toString()));
    }

    public ScriptValue toLocaleUpperCase(ThisValue thisValue, ScriptValue[] arg) {
        return realm.strings().createString(
                Strings.toLocaleUpperCase(thisValue.toString()));
    }

    /**
     * Backs the length property, reached through call under the name get_length; the count is in
     * UTF-16 chars.
     */
    public ScriptValue getLength(ThisValue thisValue) {
        String str = thisValue.toString();
        return realm.numbers().createNumber(str.length());
    }

    /**
     * Negative positions count from the end: "hello" with (-3) gives "llo", and with (1, -1) gives
     * "ell".
     */
    public ScriptValue slice(ThisValue thisValue, ScriptValue[] arg) {
        String str = thisValue.toString();
        // arg[0] is read without a check, so slice expects at least one argument; both positions
        // are truncated by the int cast.
        int start = (int) arg[0].toNumber();
        int end = str.length();
        if (arg.length > 1) {
            end = (int) arg[1].toNumber();
            if (end < 0) {
                end = str.length() + end;
            }
        }
        if (start < 0) {
            start = str.length() + start;
        }
        // Both positions are clamped to the string; an end before the start gives "".
        start = MathHelper.min(MathHelper.max(start, 0), str.length());
        // end is raised to start first, so "hello" with (3, 1) gives a length of 0 and an empty
        // string.
        end = MathHelper.min(MathHelper.max(end, start), str.length());
        return realm.strings().createString(Strings.substring(str, start,
                end - start));
    }

    public ScriptValue fromCharCode(ThisValue thisValue, ScriptValue[] arg) {
        String builder = Strings.EMPTY;
        // Each argument is the code of a character (ToUint16), appended in argument order.
        for (ScriptValue charCode : arg) {
            // The cast to long and then to char keeps the low 16 bits: 65 gives "A", and so does
            // 65601.
            builder = Strings.concat(builder,
                    String.valueOf((char) (long) charCode.toNumber()));
        }
        return realm.strings().createString(builder);
    }

    /**
     * Dispatches on the name fixed at construction, forwarding the this-value and arguments to the
     * matching method; any name not listed throws ScriptException.
     */
    @Override
    public ScriptValue call(CallContext callContext,
                            ThisValue thisValue, ScriptValue[] arg) {
        ScriptValue result = null;
        if ("get_length".equals(name)) {
            result = getLength(thisValue);
        } else if ("split".equals(name)) {
            result = split2(thisValue, arg);
        } else if ("replace".equals(name)) {
            result = replace(thisValue, arg);
        } else if ("toString".equals(name)) {
            result = stringify(thisValue, arg);
        } else if ("toLocaleString".equals(name)) {
            result = stringify(thisValue, arg);
        } else if ("match".equals(name)) {
            result = match(thisValue, arg);
        } else if ("localeCompare".equals(name)) {
            result = localeCompare(thisValue, arg);
        } else if ("substring".equals(name)) {
            result = substring(thisValue, arg);
        } else if ("substr".equals(name)) {
            result = substr(thisValue, arg);
        } else if ("search".equals(name)) {
            result = search(thisValue, arg);
        } else if ("valueOf".equals(name)) {
            // valueOf gets the this-value narrowed to PrimitiveValue by tryCast.
            result = valueOf(TypeConverter.tryCast(thisValue, PrimitiveValue.class), arg);
        } else if ("concat".equals(name)) {
            result = concat(thisValue, arg);
        } else if ("charAt".equals(name)) {
            result = charAt(thisValue, arg);
        } else if ("charCodeAt".equals(name)) {
            result = charCodeAt(thisValue, arg);
        } else if ("lastIndexOf".equals(name)) {
            result = lastIndexOf(thisValue, arg);
        } else if ("indexOf".equals(name)) {
            result = indexOf(thisValue, arg);
        } else if ("toLowerCase".equals(name)) {
            result = toLowerCase(thisValue, arg);
        } else if ("toLocaleLowerCase".equals(name)) {
            result = toLocaleLowerCase(thisValue, arg);
        } else if ("toUpperCase".equals(name)) {
            result = toUpperCase(thisValue, arg);
        } else if ("toLocaleUpperCase".equals(name)) {
            result = toLocaleUpperCase(thisValue, arg);
        } else if ("slice".equals(name)) {
            result = slice(thisValue, arg);
        } else if ("fromCharCode".equals(name)) {
            result = fromCharCode(thisValue, arg);
        } else {
            throw new ScriptException("unknown error function");
        }
        // The result is set on the context and also returned, so callers can read it either way.
        callContext.setReturnValue(result);
        return result;
    }

    @Override
    public String toString() {
        // Prints as "function " followed by the object's name.
        return Strings.format("function {0}",
                new Object[] { getName() });
    }

    /**
     * The prototype goes to ScriptObject; name decides which method call runs, and realm builds
     * the returned values.
     */
    public ContentStream(Realm realm, String name, ObjectValue proto) {
        super(proto);
        this.name = name;
        this.realm = realm;
    }
}
