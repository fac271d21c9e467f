// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps). Nothing is drawn: the map
// keeps the circles, camera and click listener it is given, and getCircles, getCameraTarget and
// getZoom let them be read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Indoor floor plans are not drawn here. */
    public void setIndoorEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void clear() {
        circles.clear();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom != null) zoom = update.zoom;
    }

    /** Moves at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    void click() {
        if (onMapClickListener != null) onMapClickListener.onMapClick(cameraTarget);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Told when a camera animation ends; the app passes none. */
    public interface CancelableCallback {
    }
}
