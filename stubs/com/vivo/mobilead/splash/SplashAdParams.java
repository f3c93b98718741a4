// Stand-in for the vivo ad SDK (not served by any registry here): a splash ad request's settings.
package com.vivo.mobilead.splash;

public class SplashAdParams {

    final String positionId;
    final int fetchTimeout;
    final String appTitle;
    final String appDesc;
    final int splashOrientation;

    private SplashAdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.appTitle = builder.appTitle;
        this.appDesc = builder.appDesc;
        this.splashOrientation = builder.splashOrientation;
    }

    public static class Builder {

        private final String positionId;
        private int fetchTimeout;
        private String appTitle;
        private String appDesc;
        private int splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
