/*
 * Dashboard fragment that keeps the Gaode fragment's gauges and Bluetooth handling but shows a
 * Google map: initView hides the Gaode container, adds a SupportMapFragment as a child and keeps
 * the map once it is ready. Route results from the parent's search are also drawn here as a
 * polyline with start and end markers. Until onMapReady the map is null and results are handled
 * only by the parent.
 */
package com.solrelin.cxinwalk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.solrelin.cxinwalk.R;

/**
 * Google地图版仪表盘（非中文系统）：仪表和蓝牙部分沿用GaoDeMainFragment，地图显示在relate_google_map，
 * land_portait_btn打开横屏界面。
 */
public class MainFragment extends GaoDeMainFragment implements OnMapReadyCallback {
    /**
     * Null until onMapReady; both route drawing and clearing check this.
     */
    private GoogleMap googleMap;

    @Override
    void initView() {
        relate_gao_de.setVisibility(View.GONE);
        relate_google_map.setVisibility(View.VISIBLE);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // A child fragment manager ties the map's lifecycle to this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.relate_google_map, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(true);
    }

    //路线同时画在Google地图上
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        super.onRideRouteSearched(result, errorCode);
        if (googleMap == null) {
            return;
        }
        // Earlier route and markers are removed before drawing, even when this search failed.
        googleMap.clear();
        // Only code 1000 with at least one path is drawn.
        if (errorCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            PolylineOptions line = new PolylineOptions();
            // Only the first path is drawn, with its steps' polylines joined in order into one
            // line.
            for (RideStep step : result.getPaths().get(0).getSteps()) {
                for (LatLonPoint point : step.getPolyline()) {
                    line.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
            googleMap.addPolyline(line).setColor(Color.parseColor("#1976D2"));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(result.getStartPos().getLatitude(), result.getStartPos().getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_green)));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(result.getTargetPos().getLatitude(), result.getTargetPos().getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red)));
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Opens the landscape screen and skips the parent's handling of this click.
        if (view.getId() == R.id.land_portait_btn) {
            startActivity(new Intent(getActivity(), LandMainActivity.class));
            return;
        }
        //结束导航时一并清除Google地图上的路线
        if (view.getId() == R.id.speak_search_btn && googleMap != null) {
            googleMap.clear();
        }
        // The parent still handles every other click, including speak_search_btn after the map is
        // cleared.
        super.onViewClicked(view);
    }
}
