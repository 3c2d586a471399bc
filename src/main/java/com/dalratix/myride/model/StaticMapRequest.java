/*
 * Builds a Static Maps API request URL, either for a route drawn as an encoded polyline with start
 * and stop markers or for a single parking-location marker. The route constructor thins the point
 * list and rebuilds the URL until it fits the character limit, and getUrl returns the finished
 * string.
 */
package com.dalratix.myride.model;

import android.content.Context;
import android.net.Uri;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class StaticMapRequest implements ISigningRequest {
  private static final int MAX_CHARACTERS_FOR_REQUEST = 8000;
  private static final String markerStart = "https://goo.gl/1QbgBE";
  private static final String markerStop = "https://goo.gl/xLYiuA";
  private static final String markerParkingLocation = "https://static.example/imagesresource/markerLocationMedium.png";


  private static final int POLYLINE_WEIGHT = 3;
  private static final int MAP_SCALE = 2;

  private static final String API_URL = "maps.googleapis.com";

  @SerializedName("url")
  @Expose
  private final String url;

  public StaticMapRequest(final Context appContext,final List<LatLng> points, int width, int height) {

    String mapColor = appContext.getResources().getString(R.color.yamaha_red);
    // Drops the first three characters of the color resource string and appends ff, turning an
    // #AARRGGBB string into the 0xRRGGBBAA form the path color uses, with full opacity.
    mapColor = "0x" + mapColor.substring(3, mapColor.length()) + "ff";

    String url = "";
    int targetSteps = 1800;
    // Starts above MAX_CHARACTERS_FOR_REQUEST so the loop always runs at least once.
    int characterLimit = 9000;

    while (characterLimit > MAX_CHARACTERS_FOR_REQUEST) {
      // Keeps every step-th point. For example, 5000 points with targetSteps 1800 give step 2 and
      // about 2500 kept points, while any list shorter than targetSteps keeps every point.
      int step = points.size() / targetSteps == 0 ? 1 : points.size() / targetSteps;
      List<LatLng> selectedPoints = new ArrayList<LatLng>(points.size() / step);

      // simplify the polyline
      for (int i = 0; i < points.size(); i++) {
        if (i % step == 0) {
          selectedPoints.add(points.get(i));
        }
      }
      String encodedPolyline = MapHelper.encode(selectedPoints);

      String[] markers = new String[2];
      // The stop marker uses the last kept point, which differs from the last input point when the
      // step skips it; points must not be empty.
      markers[0] = selectedPoints.get(0).latitude + ", " + selectedPoints.get(0).longitude;
      markers[1] = selectedPoints.get(selectedPoints.size() - 1).latitude + ", " + selectedPoints.get(selectedPoints.size() - 1).longitude;

      Uri.Builder urlBuilder = new Uri.Builder();

      urlBuilder.scheme("https").authority(API_URL).appendPath("maps").appendPath("api").appendPath("staticmap")
              .appendQueryParameter("client", "YOUR_MAPS_CLIENT_ID")
              .appendQueryParameter("size", width + "x" + height)
              .appendQueryParameter("scale", String.valueOf(MAP_SCALE))
              .appendQueryParameter("markers", "anchor:5,8.5" + "|icon:" + markerStart + "|" + markers[0])
              .appendQueryParameter("markers", "anchor:5,8.5" + "|icon:" + markerStop + "|" + markers[1])
              .appendQueryParameter("path", "color:" + mapColor + "|weight:" + POLYLINE_WEIGHT + "|" + "enc:" + encodedPolyline)
              .appendQueryParameter("format", "png")
              .appendQueryParameter("maptype", "roadmap");

      url = urlBuilder.build().toString();

      // define character limit and target steps for next iteration
      characterLimit = url.length();
      // If the URL is still longer than 8000 characters, the next pass uses 200 fewer target
      // steps, so a larger step keeps fewer points.
      targetSteps -= 200;
    }

    this.url = url;
  }

  public StaticMapRequest(LatLng position, int width, int height) {
    final String coords = position.latitude + "," + position.longitude;
    Uri.Builder builderUrl = new Uri.Builder();

    builderUrl.scheme("https").authority(API_URL).appendPath("maps").appendPath("api").appendPath("staticmap")
            .appendQueryParameter("client", "YOUR_MAPS_CLIENT_ID")
            .appendQueryParameter("size",width+"x"+height)
            .appendQueryParameter("scale", "1")
            .appendQueryParameter("markers","anchor:bottom|scale:1|icon:"+markerParkingLocation+"|"+ coords)
            .appendQueryParameter("format", "png")
            .appendQueryParameter("maptype", "roadmap");

    this.url = builderUrl.build().toString();
  }

  @Override
  public String getUrl() {
    return url;
  }
}
