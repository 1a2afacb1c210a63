// Stand-in for the Baidu map SDK's GeoCodeResult: the answer to an address search, which this app never makes.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
