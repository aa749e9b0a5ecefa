/*
 * Immutable pair of a position and an integer ID, both set once by the constructor.
 */
package com.dornevan.yyxq.model;

public class AddressTransferIdBean {
    int position;
    int ID;

    public AddressTransferIdBean(int position, int ID) {
        this.position = position;
        this.ID = ID;
    }

    public int getPosition() {
        return position;
    }

    public int getID() {
        return ID;
    }
}
