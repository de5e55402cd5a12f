// Stand-in for the Baidu location client (outside location service, not available here); only declared as a field.
package com.baidu.location;

public class LocationClient {
}
