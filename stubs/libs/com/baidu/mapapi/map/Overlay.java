// Stand-in for the Baidu Map SDK's Overlay: something put on the map.
package com.baidu.mapapi.map;

public class Overlay {

    Overlay() {
    }
}
