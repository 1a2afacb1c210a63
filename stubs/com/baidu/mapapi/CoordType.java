// Stand-in for the Baidu map SDK's coordinate types: BD09LL, the Baidu latitude/longitude system the map takes.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
