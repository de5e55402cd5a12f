// Stand-in for Baidu map location data (outside map service, not available here); only declared as a field.
package com.baidu.mapapi.map;

public class MyLocationData {
}
