package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Property descriptor handed to HandlerRegistry.bind; AccessFlags is the one implementation.
 * Its flags are the options of a mutation observer (DOM Standard, 4.3.1 MutationObserverInit):
 * callable is childList, extensible attributes, writable characterData, enumerable subtree,
 * getter attributeOldValue, setter characterDataOldValue, and the names the attributeFilter.
 */
public interface Descriptor {
    boolean isCallable();

    boolean isExtensible();

    void setExtensible(boolean value);

    boolean isWritable();

    void setWritable(boolean value);

    boolean isEnumerable();

    boolean isGetter();

    boolean isSetter();

    GenericList<String> getNames();

    default boolean isChildList() {
        return isCallable();
    }

    default boolean isAttributes() {
        return isExtensible();
    }

    default boolean isCharacterData() {
        return isWritable();
    }

    default boolean isSubtree() {
        return isEnumerable();
    }

    default boolean isAttributeOldValue() {
        return isGetter();
    }

    default boolean isCharacterDataOldValue() {
        return isSetter();
    }

    default GenericList<String> getAttributeFilter() {
        return getNames();
    }
}
