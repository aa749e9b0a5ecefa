/*
 * Declares one loading operation that takes a URL and an AsyncCallBack; implementations supply the
 * loading.
 */
package com.dornevan.yyxq.model;

public interface BrandOfCarModel extends IModel {
    void loadBrandOfCar(String url, AsyncCallBack asyncCallBack);
}
