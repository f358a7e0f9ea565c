package com.belvovio.watermark.internal.c.a.pd.internal.p355;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Reads the constant of an enumeration from its name, as .NET Enum.Parse(type, value, true)
 * does: the name is matched without regard to case.
 */
public final class EnumParser<E extends Enum<E>> {
    private final Class<E> type;

    private EnumParser(Class<E> type) {
        this.type = type;
    }

    public static <E extends Enum<E>> EnumParser<E> forType(Class<E> type) {
        return new EnumParser<E>(type);
    }

    /**
     * @throws ArgumentException where the value is null, empty or names no constant of the type.
     */
    public E parse(String value) {
        if (value != null) {
            String name = value.trim();
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(name)) {
                    return constant;
                }
            }
        }
        throw new ArgumentException("Requested value '" + value + "' was not found.", "value");
    }
}
