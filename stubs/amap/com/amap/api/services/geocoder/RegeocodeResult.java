// Stand-in for the AMap SDK's RegeocodeResult: only named by the listener; no reverse search is made.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
