/*
 * Subclasses receive positions through getLocationPoint. When started, the constructor first
 * reports the last known fix of the first enabled provider that has one and stops there. Only when
 * no provider has a fix does it request updates from every enabled provider; these arrive through
 * onLocationChanged on the main looper until destroyLocation. Two static methods convert
 * coordinates between the two map systems.
 */
package com.lorlenix.home.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps2d.model.LatLng;

/**
 * 定位工具: 创建即开始定位, 每次定位结果通过getLocationPoint返回; 另有百度与高德坐标互转
 */
public abstract class GpsTool implements LocationListener {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	private LocationManager manager;

	public GpsTool(Context context, boolean start) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With start false, or with no location service, nothing is reported or requested.
		if (start && manager != null) {
			try {
				for (String provider : manager.getProviders(true)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						getLocationPoint(last.getLatitude(), last.getLongitude());
						// Returning here means no updates are requested, so destroyLocation has
						// nothing to remove.
						return;
					}
				}
				for (String provider : manager.getProviders(true)) {
					// Updates come at most once a second with no minimum distance, and are
					// delivered on the main looper so getLocationPoint may touch views.
					manager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				// Without location permission these calls throw SecurityException; it is logged
				// and no point is reported.
				LogUtils.e("没有定位权限: " + e);
			}
		}
	}

	public abstract void getLocationPoint(double latitude, double longitude);

	public void destroyLocation() {
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		getLocationPoint(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	// 百度坐标(BD-09)转高德坐标(GCJ-02)
	public static LatLng bdToGg(double lat, double lon) {
		// Subtracts the fixed offsets, then adjusts radius and angle by small sine and cosine
		// terms of X_PI-scaled values; latitude comes from the sine part and longitude from the
		// cosine part.
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}

	// 高德坐标(GCJ-02)转百度坐标(BD-09)
	public static LatLng ggToBd(double lat, double lon) {
		// Mirrors bdToGg in reverse order: the correction terms are added first, and the offsets
		// are added back after converting to latitude and longitude.
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
