// Stand-in for the AMap SDK's BusRouteResult: only named by the listener; only ride routes are searched.
package com.amap.api.services.route;

public class BusRouteResult {
}
