// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

/**
 * The own position shown by the map's location layer. Nothing is drawn, so the values given to
 * the builder are dropped.
 */
public class MyLocationData {

    MyLocationData() {
    }

    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        /**
         * Accuracy radius in metres.
         */
        public Builder accuracy(float accuracy) {
            return this;
        }

        /**
         * Heading in degrees.
         */
        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
