/*
 * Pairs a list position with either a region entry or an integer ID. Each constructor fills only
 * one of the two, leaving the other at null or 0.
 */
package com.dornevan.yyxq.model;

public class AddressTransferBean {
    int position;
    int ID;
    ProvincialUrbanAreaBean.RegionListBean res;

    public AddressTransferBean(int position, ProvincialUrbanAreaBean.RegionListBean res) {
        this.position = position;
        this.res = res;
    }

    public AddressTransferBean(int position, int ID) {
        this.position = position;
        this.ID = ID;
    }

    public ProvincialUrbanAreaBean.RegionListBean getRes() {
        return res;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position is the only field that can change after construction.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getID() {
        return ID;
    }
}
