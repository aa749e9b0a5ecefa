/*
 * Declares loadLoveCar, taking a catid string and a callback, on top of IModel.
 */
package com.dornevan.yyxq.model;

public interface LoveCarModel extends IModel {
    void loadLoveCar(String catid, AsyncCallBack callback);

}
