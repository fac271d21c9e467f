// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps). Gestures and map buttons
// belong to the renderer, which the stand-in does not have, so the settings are accepted only.
package com.google.android.gms.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
