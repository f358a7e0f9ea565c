/*
 * A mutable set of six boolean options and a list of names, implementing Descriptor for
 * HandlerRegistry.bind. A new instance has every flag false and an empty, non-null names list.
 */
package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class AccessFlags implements Descriptor {

    public boolean isCallable() {
        return callable;
    }

    public void setCallable(boolean value) {
        callable = value;
    }

    private boolean callable;

    public boolean isExtensible() {
        return extensible;
    }

    public void setExtensible(boolean value) {
        extensible = value;
    }

    private boolean extensible;

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean value) {
        writable = value;
    }

    private boolean writable;

    public boolean isEnumerable() {
        return enumerable;
    }

    public void setEnumerable(boolean value) {
        enumerable = value;
    }

    private boolean enumerable;

    public boolean isGetter() {
        return getter;
    }

    public void setGetter(boolean value) {
        getter = value;
    }

    private boolean getter;

    public boolean isSetter() {
        return setter;
    }

    public void setSetter(boolean value) {
        setter = value;
    }

    private boolean setter;

    public GenericList<String> getNames() {
        return names;
    }

    public void setNames(GenericList<String> value) {
        names = value;
    }

    /**
     * The constructor sets an empty list rather than null, so bind treats every fresh instance as
     * having names and switches extensible on. Only a null list leaves extensible as it was set.
     */
    private GenericList<String> names;

    public AccessFlags() {
        this.setCallable(false);
        this.setExtensible(false);
        this.setWritable(false);
        this.setEnumerable(false);
        this.setGetter(false);
        this.setSetter(false);
        this.setNames(new GenericList<>());
    }
}
