// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of where the map looks.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
