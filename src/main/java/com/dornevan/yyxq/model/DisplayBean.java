/*
 * Immutable holder of one int position, fixed at construction and only readable afterwards.
 */
package com.dornevan.yyxq.model;

/**
 * StartPage的点击次数
 *
 */
public class DisplayBean {

    private int position;

    public DisplayBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
