/*
 * Holds a user's address string, read and written through accessors.
 */
package com.zs.xgq.entity;

public class UserAddress {
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
