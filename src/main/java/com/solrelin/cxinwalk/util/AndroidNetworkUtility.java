package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Android网络及GPS相关开关的工具类
 */
public class AndroidNetworkUtility {

	/**
	 * 检查GPS
	 */
	public static boolean isGPSEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	/**
	 * Try to turn GPS on or off
	 *
	 * @param enabled : True to enable GPS, false to disable.
	 * @return True (successfully GPS enabled.), false (Can't on if the permission isn't granted.)
	 */
	public static boolean setGPSEnabled(Context context,boolean enabled) {
		// Writing the secure location setting normally needs a system permission; any exception is
		// reported as false.
		try {
			Settings.Secure.setLocationProviderEnabled(context.getContentResolver(),
					LocationManager.GPS_PROVIDER, enabled);
		} catch (Exception ex) {
			return false;
		}

		// The result reflects the provider state read back after the write, not the requested
		// value.
		LocationManager locationManager = ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE));
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查是否打开了电话
	 *
	 * @param context
	 */
	public static boolean isTelephonyEnabled(Context context) {
		boolean enable = false;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null manager or an unknown network type both count as telephony off.
		if (tm != null && tm.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			enable = true;
		}
		return enable;
	}

	/**
	 * 检查是否连接了网络
	 *
	 * @param context
	 * @return 网络连接是否可用
	 */
	public static boolean isNetworkEnabled(Context context) {
		boolean enable = false;
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != mgrConn) {
			// No active network yields null, which is treated as not connected.
			NetworkInfo ni = mgrConn.getActiveNetworkInfo();
			if (null != ni && ni.isConnected()) {
				enable = true;
			}
		}
		return enable;
	}

	/**
	 * Check whether WIFI is on.
	 *
	 * @return True (WIFI enabled), false
	 */
	public static boolean isWIFIEnabled(Context context) {
		boolean enable = false;
		// The cast assumes a Wi-Fi service exists; a null manager would throw here.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			enable = true;
		}
		return enable;
	}
}
