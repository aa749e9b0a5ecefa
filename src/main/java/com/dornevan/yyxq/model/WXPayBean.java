/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dornevan.yyxq.model;

public class WXPayBean {
}
