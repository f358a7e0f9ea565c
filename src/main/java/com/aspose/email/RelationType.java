/*
 * Wraps a Guid as a type value, and ten package-static instances are built from decoded Guid
 * strings. Two objects are equal, and hash alike, when their Guids match, no matter which instance
 * they are. toString instead checks for particular instances by reference, and each check returns
 * a Section constant or a decoded string. Any other instance looks up its Guid in its own
 * displayNames dictionary. Public getters expose nine of the instances, and getDefault and
 * getTypeJ return the same one.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.i.eh.b;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public final class RelationType {
    private final GenericDictionary<Guid, String> displayNames;
    /**
     * The field initializer runs before the constructor body, so copyTo always writes into a fresh
     * Guid owned by this object. The key argument itself is never kept.
     */
    private final Guid value = new Guid();

    static RelationType typeA = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeB = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeC = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeD = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeE = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeF = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeG = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeH = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeI = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));
    static RelationType typeJ = new RelationType(new Guid(StringDecoder.decode(new byte[]{})));

    RelationType(Guid key) {
        key.copyTo(this.value);
        this.displayNames = new GenericDictionary<>();
        // Each instance builds its own two-entry dictionary, and both entries map to
        // Section.SECTION_B. toString reads it only for instances that none of the reference
        // checks match.
        this.displayNames.addItem(new Guid(StringDecoder.decode(new byte[]{})), Section.SECTION_B);
        this.displayNames.addItem(new Guid(StringDecoder.decode(new byte[]{})), Section.SECTION_B);
    }

    @Override
    public boolean equals(Object obj) {
        RelationType type = TypeUtils.as(obj, RelationType.class);
        if (type == null) {
            return false;
        }
        return Guid.isEqual(this.value, type.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        // These checks use ==, not equals. A RelationType built elsewhere from the same Guid as
        // typeB matches none of them and falls through to the dictionary lookup.
        if (this == typeB) {
            return Section.SECTION_B;
        }
        if (this == typeC) {
            return Section.SECTION_C;
        }
        if (this == typeD) {
            return Section.SECTION_D;
        }
        if (this == typeE) {
            return Section.SECTION_E;
        }
        if (this == typeF) {
            return Section.SECTION_A;
        }
        if (this == typeJ) {
            return StringDecoder.decode(new byte[]{});
        }
        // typeA, typeG, typeH and typeI all reach this lookup. For example, typeG returns its
        // mapped string only if its Guid is one of the two dictionary keys. Otherwise it falls
        // through to the line below.
        if (this.displayNames.containsKey(this.value.copy())) {
            return this.displayNames.get_Item(this.value.copy());
        }
        // This is the result for a Guid with no mapping: Strings.concat applied to an empty
        // argument array.
        return Strings.concat(new Object[]{});
    }

    /**
     * Returns the field itself rather than the copy that toString passes to the dictionary.
     */
    Guid getKey() {
        return this.value;
    }

    public static RelationType getTypeE() {
        return typeE;
    }

    public static RelationType getTypeF() {
        return typeF;
    }

    public static RelationType getTypeB() {
        return typeB;
    }

    public static RelationType getTypeD() {
        return typeD;
    }

    public static RelationType getTypeC() {
        return typeC;
    }

    public static RelationType getTypeG() {
        return typeG;
    }

    public static RelationType getTypeH() {
        return typeH;
    }

    public static RelationType getTypeI() {
        return typeI;
    }

    /** The type of a storage whose class no type names (the one {@code getRoot} treats as unset). */
    public static RelationType getDefault() {
        return typeJ;
    }

    public static RelationType getTypeJ() {
        return typeJ;
    }
}
