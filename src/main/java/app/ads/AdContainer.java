/*
 * Gathers the resource ids of one native-ad layout into a plain holder, filled by a chained
 * builder that starts from the layout id.
 */
package app.ads;

/**
 * View ids of a native-ad layout: the layout itself and the views an ad fills in.
 */
public class AdContainer {
    /**
     * Any id the builder is never given stays 0, the int default.
     */
    public int layoutId;
    public int iconId;
    public int titleId;
    public int imageId;
    public int bodyId;
    public int callToActionId;
    public int adOptionsContainerId;
    public int advertiserId;
    public int ratingId;

    public static class Builder {
        /**
         * Every setter writes into this one instance and build hands it back as is, so setters
         * called after build still change the returned container, and building twice yields the
         * same object.
         */
        private final AdContainer container = new AdContainer();

        public Builder(int layoutId) {
            container.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            container.titleId = id;
            return this;
        }

        public Builder bodyId(int id) {
            container.bodyId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            container.callToActionId = id;
            return this;
        }

        public Builder iconId(int id) {
            container.iconId = id;
            return this;
        }

        public Builder imageId(int id) {
            container.imageId = id;
            return this;
        }

        public Builder adOptionsContainerId(int id) {
            container.adOptionsContainerId = id;
            return this;
        }

        public Builder advertiserId(int id) {
            container.advertiserId = id;
            return this;
        }

        public Builder ratingId(int id) {
            container.ratingId = id;
            return this;
        }

        public AdContainer build() {
            return container;
        }
    }
}
