package com.aspose.email;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.e.s.collections.i;

import java.util.Iterator;

/**
 * A collection of phone numbers.
 * 
 */
public class PhoneNumberCollection implements i {

    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<OwnedNumber> phoneNumbers = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<OwnedNumber>();

    /**
     * Adds a new Business phone number.
     * 
     * @param value phone number string.
     */
    public void addBusiness(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getBusiness());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * Adds a new Home phone number.
     * 
     * @param value phone number string.
     */
    public void addHome(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getHome());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * Adds a new Custom phone number.
     * 
     * @param value phone number string.
     */
    public void setCustom(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getCustom());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new HomeFax phone number.
     * 
     * @param value phone number string.
     */
    public void addHomeFax(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getHomeFax());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Mobile phone number.
     * 
     * @param value phone number string.
     */
    public void addMobile(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getMobile());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Callback phone number.
     * 
     * @param value phone number string.
     */
    public void addCallback(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getCallback());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Car phone number.
     * 
     * @param value phone number string.
     */
    public void addCar(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getCar());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Isdn phone number.
     * 
     * @param value phone number string.
     */
    public void addIsdn(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getIsdn());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Radio phone number.
     * 
     * @param value phone number string.
     */
    public void addRadio(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getRadio());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Telex phone number.
     * 
     * @param value phone number string.
     */
    public void addTelex(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getTelex());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Company phone number.
     * 
     * @param value phone number string.
     */
    public void setCompany(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getCompany());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Assistant phone number.
     * 
     * @param value phone number string.
     */
    public void addAssistant(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getAssistant());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new OtherFax phone number.
     * 
     * @param value phone number string.
     */
    public void addOtherFax(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getOtherFax());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Other phone number.
     * 
     * @param value phone number string.
     */
    public void addOther(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getOther());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * this method adds new Pager phone number.
     * 
     * @param value phone number string.
     */
    public void addPager(String value) {
        OwnedNumber number = new OwnedNumber();
        number.setOwner(PhoneNumberType.getPager());
        number.setNumber(value);
        number.setFlag(true);
        this.addPhoneNumber(number);
    }

    /**
     * Adds a phone number to the collection.
     * 
     * @param phoneNumber A new phone number.
     */
    public void addPhoneNumber(OwnedNumber phoneNumber) {
        this.addItem(phoneNumber);
    }

    /**
     * Sets the phone number at the specified index. If the new number is flagged,
     * the flag is cleared on other numbers of the same type.
     */
    @Override
    public void set_Item(int index, Object value) {
        OwnedNumber item = (OwnedNumber) value;

        if (item.isFlag()) {
            for (OwnedNumber phoneNumber : this.phoneNumbers) {
                if (PhoneNumberType.areEqual(phoneNumber.getOwner(), item.getOwner())) {
                    phoneNumber.setFlag(false);
                }
            }
        }

        this.phoneNumbers.set_Item(index, item);
    }

    /**
     * Returns a phone number at specified index.
     * 
     * @param index Index of phone number.
     */
    public OwnedNumber getPhoneNumber(int index) {
        return this.phoneNumbers.get_Item(index);
    }

    /**
     * Determines whether a phone number is in the collection.
     * 
     * @param value The object to locate in the collection
     * @return true if the value is found in the collection; otherwise, false.
     */
    @Override
    public boolean contains(Object value) {
        return this.phoneNumbers.containsItem((OwnedNumber) value);
    }

    /**
     * Removes all phone numbers from the collection.
     */
    @Override
    public void clear() {
        phoneNumbers.clear();
    }

    /**
     * Determine the index of a specific item in the collection
     * 
     * @param value The object to locate in the collection
     * @return index, otherwise, -1.
     */
    @Override
    public int indexOf(Object value) {
        return this.phoneNumbers.indexOf((OwnedNumber) value);
    }

    /**
     * Removes a phone number from the collection at the specified index.
     * 
     * @param index The zero-based index of the item to remove.
     */
    @Override
    public void removeAt(int index) {
        this.phoneNumbers.removeAt(index);
    }

    /**
     * Gets a value indicating whether the ICollection{T} is read-only.
     */
    @Override
    public boolean isReadOnly() {
        return phoneNumbers.isReadOnly();
    }

    /**
     * Copies the elements of the ICollection{T} to an Array{T}
     * 
     * @param array Array{T} that is the destination of the elements copied from ICollection{T}. The Array{T} must have zero-based indexing.
     * @param index The zero-based index in array at which copying begins.
     */
    @Override
    public void a(SystemArray array, int index) {
        phoneNumbers.copyTo(array, index);
    }

    /**
     * Gets the number of elements contained in the ICollection{T}
     */
    @Override
    public int size() {
        return phoneNumbers.size();
    }

    /**
     * Gets an object that can be used to synchronize access to the ICollection. 
     */
    @Override
    public Object getSyncRoot() {
        return phoneNumbers.getSyncRoot();
    }

    /**
     * Gets a value indicating whether access to the ICollection is synchronized (thread safe). 
     */
    @Override
    public boolean isSynchronized() {
        return phoneNumbers.isSynchronized();
    }

    /**
     * Returns an enumerator that iterates through a collection.
     * 
     * @return An IEnumerator{T} object that can be used to iterate through the collection.
     */
    @Override
    public Iterator cK() {
        return phoneNumbers.getEnumerator();
    }

    /**
     * 
     * @param obj Adds an object to the collection.
     * @return The 0 based position where the object was added.
     */
    @Override
    public int addItem(Object obj) {
        phoneNumbers.add((OwnedNumber) obj);
        return phoneNumbers.indexOf((OwnedNumber) obj);
    }

    /**
     * Removes first occurrence of an object from the collection.
     * 
     * @param obj the object to remove from the collection.
     */
    @Override
    public void removeItem(Object obj) {
        phoneNumbers.remove((OwnedNumber) obj);
    }

    /**
     * Inserts an item at a specified position in the collection.
     * 
     * @param index the zero-based index to insert the object.
     * @param obj the object to insert into the collection.
     */
    @Override
    public void insertItem(int index, Object obj) {
        phoneNumbers.insertItem(index, (OwnedNumber) obj);
    }

    /**
     * Gets the phone number at the specified index.
     * 
     * @param i Index of phone number.
     * @return Phone number
     */
    @Override
    public Object get_Item(int i) {
        return getPhoneNumber(i);
    }

    /**
     * 
     * @return Returns enumeration of the phone numbers.
     */
    @Override
    public Iterator iterator() {
        return cK();
    }
}
