package com.belvovio.watermark.internal.c.a.pd.internal.script;

import com.belvovio.watermark.internal.system.Regex;

/**
 * The intrinsics of a script's realm (ECMA-262 9.3): the makers of numbers, strings, objects,
 * arrays and regular expressions, and the calling of functions.
 */
public class Realm {
    private final ObjectValue objectPrototype = new ObjectValue(null);
    private final ObjectValue arrayPrototype = new ObjectValue(objectPrototype);
    private final ObjectValue regExpPrototype = new ObjectValue(objectPrototype);
    private final Numbers numbers = new Numbers();
    private final StringValues strings = new StringValues();
    private final Calls calls = new Calls();
    private final Objects factory = new Objects();
    private final RegExps regExps = new RegExps();

    public Numbers numbers() {
        return numbers;
    }

    public StringValues strings() {
        return strings;
    }

    public Calls calls() {
        return calls;
    }

    public Objects factory() {
        return factory;
    }

    public RegExps regExps() {
        return regExps;
    }

    public ScriptValue undefinedValue() {
        return UndefinedValue.INSTANCE;
    }

    /**
     * Makes number values.
     */
    public final class Numbers {
        public ScriptValue createNumber(double value) {
            return new PrimitiveValue(Double.valueOf(value));
        }
    }

    /**
     * Makes string values.
     */
    public final class StringValues {
        public ScriptValue createString(String value) {
            return new PrimitiveValue(value == null ? "" : value);
        }
    }

    /**
     * Calls functions and keeps the value the last call returned.
     */
    public final class Calls {
        private ScriptValue result = UndefinedValue.INSTANCE;

        public ScriptValue call(ScriptObject function, ThisValue thisValue, ScriptValue[] args) {
            CallContext context = new CallContext();
            ScriptValue value = function.call(context, thisValue, args);
            result = value == null ? context.getReturnValue() : value;
            return result;
        }

        public ScriptValue getResult() {
            return result;
        }

        public ScriptValue getResultValue() {
            return result;
        }
    }

    /**
     * Makes objects and arrays.
     */
    public final class Objects {
        public ObjectValue newObject() {
            return new ObjectValue(objectPrototype);
        }

        public ScriptValue createArray(ScriptValue[] elements) {
            return new ArrayValue(arrayPrototype, elements);
        }
    }

    /**
     * Makes regular expressions and runs them (RegExpBuiltinExec, ECMA-262 22.2.7.2).
     */
    public final class RegExps {
        public RegExpObject create(String pattern, boolean global, boolean ignoreCase, boolean multiline) {
            int options = (ignoreCase ? Regex.IGNORE_CASE : 0) | (multiline ? Regex.MULTILINE : 0);
            return new RegExpObject(regExpPrototype, new Regex(pattern, options), global);
        }

        /**
         * The match of the expression in the string args[0], from lastIndex for a global one: an
         * array of the matched text and the groups (undefined for a group that took no part), with
         * its index and input; an empty array where nothing matches.
         */
        public ScriptValue exec(RegExpObject regExp, ScriptValue[] args) {
            String input = args.length == 0 ? "undefined" : args[0].toString();
            int lastIndex = 0;
            if (regExp.isGlobal()) {
                double d = regExp.getProperty("lastIndex").toNumber();
                lastIndex = Double.isNaN(d) || d < 0 ? 0 : (int) Math.min(d, Integer.MAX_VALUE);
            }
            com.belvovio.watermark.internal.c.a.pd.internal.regex.RegexMatch2 match =
                    lastIndex > input.length() ? null : regExp.getRegex().matchFrom(input, lastIndex);
            if (match == null || !match.success()) {
                if (regExp.isGlobal()) {
                    regExp.put("lastIndex", numbers.createNumber(0));
                }
                return new ArrayValue(arrayPrototype, new ScriptValue[0]);
            }
            if (regExp.isGlobal()) {
                regExp.put("lastIndex", numbers.createNumber(match.index() + match.length()));
            }
            ScriptValue[] elements = new ScriptValue[match.groups().size()];
            elements[0] = strings.createString(match.value());
            for (int i = 1; i < elements.length; i++) {
                elements[i] = match.groups().get(i).success()
                        ? strings.createString(match.groups().get(i).value()) : UndefinedValue.INSTANCE;
            }
            ArrayValue array = new ArrayValue(arrayPrototype, elements);
            array.put("index", numbers.createNumber(match.index()));
            array.put("input", strings.createString(input));
            return array;
        }
    }
}
