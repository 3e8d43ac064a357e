/*
 * Holds a name and a phone number as plain strings; only the name has a getter here.
 */
package com.mobile.rechargeforum;

public class ContactBean {
    private String name, phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
