/*
 * Projects a list of latitude/longitude points onto screen pixels with a flat-earth approximation.
 * Each point's east-west and north-south distance in metres is measured from the track's
 * north-west corner, which has the least longitude and the greatest latitude. makeScreenPoint()
 * refills and returns the same point list on every call, so an earlier result changes when it is
 * called again.
 */
package com.dradanor.osportplus.view.TraView;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationTransfer {

    List<LatLng> PointList = new ArrayList<>();
    public ArrayList<Point> point = new ArrayList<>();
    public double minLongitude = 0;
    public double maxLatitude = 0;
    Context context = null;

    public LocationTransfer() {

    }

    public LocationTransfer(Context ct) {
        context = ct;
    }

    public ArrayList<Point> makeScreenPoint(List<LatLng> points, int screenWidth, int screenHeight) {
        point.clear();
        PointList.clear();
        PointList.addAll(points);
        if (PointList.size() > 0) {
            minLongitude = PointList.get(0).longitude;
            maxLatitude = PointList.get(0).latitude;
            for (int i = 0; i < PointList.size(); i++) {
                minLongitude = Math.min(minLongitude, PointList.get(i).longitude);
                maxLatitude = Math.max(maxLatitude, PointList.get(i).latitude);
            }
            //计算对角线两端点在经纬度坐标系与屏幕坐标系之间的距离
            double longLength = distanceLongLat(minLongitude, PointList.get(0).longitude,
                    maxLatitude, PointList.get(0).latitude);
            for (int i = 0; i < PointList.size(); i++)
                longLength = Math.max(longLength, distanceLongLat(minLongitude, PointList.get(i).longitude,
                        maxLatitude, PointList.get(i).latitude));
            // Metres per pixel, chosen so the point farthest from the corner lands at half the
            // screen diagonal: a 600 by 800 screen has a 1000-pixel diagonal, so a farthest
            // distance of 500 m gives 1 m per pixel.
            double multiple = 2 * longLength / Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
            //求屏幕坐标，添加到list中
            for (int i = 0; i < PointList.size(); i++) {
                Point pointTemp = new Point();
                // Passing maxLatitude twice leaves only the longitude difference, so x grows
                // eastward; the next line passes minLongitude twice, so y grows with distance
                // south of the corner.
                pointTemp.x = (int) (distanceLongLat(minLongitude, PointList.get(i).longitude, maxLatitude, maxLatitude) / multiple);
                pointTemp.y = (int) (distanceLongLat(minLongitude, minLongitude, maxLatitude, PointList.get(i).latitude) / multiple);
                point.add(pointTemp);
            }
        }
        return point;
    }

    //计算地球上任意两点(经纬度)距离
    public static double distanceLongLat(double x1, double x2, double y1, double y2)  //参数为两个经度 两个纬度
    {
        // Equirectangular estimate using the Earth radius in metres: the east-west span is scaled
        // by the cosine of the mean latitude, so 0.001 degrees of longitude at latitude 60 is
        // about 55.6 m.
        double R = 6367000;
        double pi = Math.PI;
        double t1 = (x1 - x2) * pi / 180 * R * Math.cos((y1 + y2) / 2.0 * pi / 180);
        double t2 = (y1 - y2) * R * pi / 180;
        return Math.sqrt(t1 * t1 + t2 * t2);
    }
}
