package com.belvovio.watermark.internal.reflection;

/**
 * A property: its getter and setter, either of which may be missing. Its name is the accessor's
 * name after the four-character prefix ("get_Color" gives "Color"), the getter's where it has one.
 */
class AccessorPair {
    private final MethodMember getter;
    private final MethodMember setter;
    private final int bindingFlags;
    private final String name;

    AccessorPair(MethodMember getter, MethodMember setter, int bindingFlags) {
        this.getter = getter;
        this.setter = setter;
        this.bindingFlags = bindingFlags;
        this.name = (getter != null ? getter : setter).getName().substring(4);
    }

    public String getName() {
        return name;
    }

    public MethodMember getGetter() {
        return getter;
    }

    public MethodMember getSetter() {
        return setter;
    }
}
