package com.brararen.idream.ui.iminfo.model;

/** A phone book entry: the contact's name and phone number. Equal entries hash alike. */
public class ContactInfo {
    private String name;
    private String phoneNumber;

    public ContactInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The letter the contact is grouped under: the upper-case first letter of the name, or "#". */
    public String getSortLetters() {
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) o;
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(phoneNumber, other.phoneNumber);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, phoneNumber);
    }
}
