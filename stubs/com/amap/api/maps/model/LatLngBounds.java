// Stand-in for the AMap SDK, for this project: a latitude/longitude box; the Builder grows it over the points included.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * With min and max, a box whose west lies east of its east is not taken as crossing the 180th
     * meridian, unlike the SDK.
     */
    public boolean contains(LatLng p) {
        return p != null
                && p.latitude >= Math.min(southwest.latitude, northeast.latitude)
                && p.latitude <= Math.max(southwest.latitude, northeast.latitude)
                && p.longitude >= Math.min(southwest.longitude, northeast.longitude)
                && p.longitude <= Math.max(southwest.longitude, northeast.longitude);
    }

    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng p) {
            if (Double.isNaN(south)) {
                south = north = p.latitude;
                west = east = p.longitude;
            } else {
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
            }
            return this;
        }

        /** Throws IllegalStateException when no point was included. */
        public LatLngBounds build() {
            if (Double.isNaN(south)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
