// Stand-in for the Baidu map SDK (not served): the device's position shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    public double latitude;
    public double longitude;
    public float accuracy;

    public static class Builder {
        public MyLocationData data = new MyLocationData();

        public Builder latitude(double latitude) {
            data.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            data.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            data.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return data;
        }
    }
}
