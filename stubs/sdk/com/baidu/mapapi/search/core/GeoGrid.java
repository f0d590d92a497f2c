// Part of the stand-in for the Baidu map SDK's search servers (no SDK class): the place names, points
// and distances their answers are made from, so that every answer follows from its request.
package com.baidu.mapapi.search.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.baidu.mapapi.model.LatLng;

/**
 * Names come from the coordinates: the province is the whole degree ("纬39经116省"), the city the
 * tenth of a degree ("纬399经1164市"), the district and street the next digits ("纬1经0区",
 * "纬5经4路") and the number the last two digits of each ("1号"). Reading such a name gives the
 * point back; any other name gets a point made from its text.
 */
public final class GeoGrid {

	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6371000.0;
	private static final Pattern CITY = Pattern.compile(
			"纬(-?\\d{1,4})经(-?\\d{1,4})市(?:纬(\\d)经(\\d)区(?:纬(\\d)经(\\d)路(?:(\\d{1,4})号)?)?)?");
	private static final Pattern PROVINCE = Pattern.compile("纬(-?\\d{1,3})经(-?\\d{1,3})省");

	private GeoGrid() {
	}

	/** province, city, district, street and street number of a point. */
	public static String[] names(LatLng point) {
		long lat = Math.round(point.latitude * 100000);
		long lng = Math.round(point.longitude * 100000);
		long latCity = Math.floorDiv(lat, 10000);
		long lngCity = Math.floorDiv(lng, 10000);
		int latRest = (int) (lat - latCity * 10000);
		int lngRest = (int) (lng - lngCity * 10000);
		return new String[] {
				"纬" + Math.floorDiv(lat, 100000) + "经" + Math.floorDiv(lng, 100000) + "省",
				"纬" + latCity + "经" + lngCity + "市",
				"纬" + latRest / 1000 + "经" + lngRest / 1000 + "区",
				"纬" + latRest / 100 % 10 + "经" + lngRest / 100 % 10 + "路",
				(latRest % 100 * 100 + lngRest % 100 + 1) + "号" };
	}

	/** A number for the city of a point. */
	public static String cityCode(LatLng point) {
		long latCity = Math.floorDiv(Math.round(point.latitude * 100000), 10000);
		long lngCity = Math.floorDiv(Math.round(point.longitude * 100000), 10000);
		return String.valueOf((latCity + 900) * 4000 + lngCity + 1800);
	}

	/**
	 * Where a name lies in a city: read from the name when it is one of the grid's addresses,
	 * else within 3 km of the city's point, at a distance and bearing made from the name. A null
	 * name gives the city's own point; a city the grid cannot read gets a point inside China made
	 * from its text.
	 */
	public static LatLng place(String city, String name) {
		LatLng point = locate(name);
		if (point != null)
			return point;
		LatLng centre = locate(city);
		if (centre == null) {
			int h = String.valueOf(city).hashCode();
			centre = new LatLng(18 + (h & 0xffff) * 35.0 / 0x10000, 74 + (h >>> 16) * 61.0 / 0x10000);
		}
		if (name == null)
			return centre;
		int h = name.hashCode();
		return offset(centre, (h & 0x7fffffff) % 3000, (h >>> 16) % 360);
	}

	/** The point a grid address names; parts left out stand for the middle of their cell. */
	private static LatLng locate(String text) {
		if (text == null)
			return null;
		Matcher m = CITY.matcher(text);
		if (m.find()) {
			long lat = Long.parseLong(m.group(1)) * 10000;
			long lng = Long.parseLong(m.group(2)) * 10000;
			long half = 5000;
			for (int i = 0, unit = 1000; i < 2 && m.group(3 + 2 * i) != null; i++, unit /= 10) {
				lat += Integer.parseInt(m.group(3 + 2 * i)) * unit;
				lng += Integer.parseInt(m.group(4 + 2 * i)) * unit;
				half = unit / 2;
			}
			if (m.group(7) != null) {
				int n = Integer.parseInt(m.group(7)) - 1;
				lat += n / 100;
				lng += n % 100;
				half = 0;
			}
			return new LatLng((lat + half) / 100000.0, (lng + half) / 100000.0);
		}
		m = PROVINCE.matcher(text);
		if (m.find())
			return new LatLng(Integer.parseInt(m.group(1)) + 0.5, Integer.parseInt(m.group(2)) + 0.5);
		return null;
	}

	/** The point metres away from a point towards a bearing (degrees clockwise from north). */
	public static LatLng offset(LatLng from, double metres, double bearing) {
		double b = Math.toRadians(bearing);
		double d = Math.toDegrees(metres / EARTH_RADIUS);
		return new LatLng(from.latitude + d * Math.cos(b),
				from.longitude + d * Math.sin(b) / Math.cos(Math.toRadians(from.latitude)));
	}

	/** Great-circle (haversine) distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
