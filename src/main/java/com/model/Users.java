package com.model;

/**
 * One login user as DBQueries stores and reads it: an id, a contact number and a password, kept
 * as the strings given.
 */
public class Users {
    String contactid;
    String contactNumber;
    String password;

    public Users(String contactid, String contactNumber, String password) {
        this.contactid = contactid;
        this.contactNumber = contactNumber;
        this.password = password;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getPassword() {
        return password;
    }
}
