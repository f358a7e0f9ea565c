/*
 * Pairs a phone-number owner type with a number string and a boolean flag. Equality compares the
 * toString results, which format both owner and number. Hashing and ordering use only the number.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.i.eh.b;
import com.belvovio.watermark.internal.util.TypeUtils;

public class OwnedNumber implements Comparable {

    private PhoneNumberType owner;
    private String number;
    private boolean flag;

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }

    public PhoneNumberType getOwner() {
        return this.owner;
    }

    public void setOwner(PhoneNumberType value) {
        this.owner = value;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String value) {
        this.number = value;
    }

    @Override
    public String toString() {
        return Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getOwner(), this.getNumber()});
    }

    @Override
    public int hashCode() {
        // Objects with equal numbers hash the same even when their owners differ. When the number
        // is null, the identity hash is used instead.
        return this.getNumber() == null ? super.hashCode() : this.getNumber().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        // An argument of another type throws TypeMismatchException instead of returning false, so
        // a mixed collection can fail inside equals.
        if (!TypeUtils.isInstanceOf(obj, OwnedNumber.class))
            throw new TypeMismatchException("Parameter is not compatible");

        return Strings.areEqual(this.toString(), obj.toString());
    }

    @Override
    public int compareTo(Object obj) {
        // A null argument sorts before this object. Ordering ignores the owner, while equals takes
        // it into account through toString.
        if (obj == null) return 1;

        if (!TypeUtils.isInstanceOf(obj, OwnedNumber.class))
            throw new TypeMismatchException("Parameter is not compatible");

        OwnedNumber ownedNumber = (OwnedNumber) obj;
        // Compares only the two numbers, through j.e, using the comparison setting returned by
        // CodePageEncodings.getComparison().
        return j.e(this.getNumber(), ownedNumber.getNumber(), CodePageEncodings.getComparison());
    }
}
