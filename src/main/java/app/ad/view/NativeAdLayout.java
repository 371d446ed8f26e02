/*
 * Builder-style holder of view ids for a native ad layout, of which the built NativeAdLayout keeps
 * only the root view. The constructor reads each id through the Builder's static getters but
 * discards the results. placeholderId is a final 0. setLogoId and setMediaViewId write bodyId and
 * advertiserId rather than fields of their own. titleId has no setter, so it stays 0.
 */
package app.ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdLayout {
    public View view;

    /**
     * The builder must not be null; a null builder fails with NullPointerException in the getters,
     * before the root view is read.
     */
    public NativeAdLayout(@NonNull Builder builder) {
        Builder.getPlaceholderId(builder); // 获取 placeholderId
        Builder.getDescriptionId(builder); // 获取 descriptionId
        Builder.getCallToActionId(builder); // 获取 callToActionId
        Builder.getIconId(builder); // 获取 iconId
        Builder.getAdvertiserId(builder); // 获取 advertiserId
        Builder.getMediaId(builder); // 获取 mediaId
        Builder.getBodyId(builder); // 获取 bodyId
        Builder.getTitleId(builder); // 获取 titleId
        // The root view is the only value kept, and getView returns it.
        this.view = Builder.getRootView(builder);
    }

    public View getView() {
        return this.view;
    }

    public static final class Builder {
        /**
         * Final and fixed at 0, so no setter can change it.
         */
        public final int placeholderId = 0;
        public View rootView;
        /**
         * No setter writes titleId, so it keeps its default of 0.
         */
        public int titleId;
        public int descriptionId;
        public int iconId;
        public int advertiserId;
        public int mediaId;
        public int bodyId;
        public int callToActionId;

        public Builder(View rootView) {
            // The returned map is discarded; nothing is stored.
            Collections.emptyMap();
            this.rootView = rootView;
        }

        // 静态方法来获取字段值
        public static View getRootView(Builder builder) {
            return builder.rootView;
        }

        public static int getPlaceholderId(Builder builder) {
            return builder.placeholderId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getDescriptionId(Builder builder) {
            return builder.descriptionId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        @NonNull
        public final Builder setAdvertiserId(int n) {
            this.advertiserId = n;
            return this;
        }

        @NonNull
        public final NativeAdLayout build() {
            // Each build makes a new NativeAdLayout from the Builder's current state, so one
            // Builder can build several.
            return new NativeAdLayout(this);
        }

        @NonNull
        public final Builder setBodyId(int n) {
            this.bodyId = n;
            return this;
        }

        /** The logo box: the body id, as the other views pass it. */
        @NonNull
        public final Builder setLogoId(int n) {
            // setBodyId writes the same field, so whichever of the two runs last decides bodyId.
            return setBodyId(n);
        }

        /** The media box: the advertiser id, as the other views pass it. */
        @NonNull
        public final Builder setMediaViewId(int n) {
            // This shares advertiserId with setAdvertiserId; for example, setAdvertiserId(5) then
            // setMediaViewId(7) leaves advertiserId at 7.
            return setAdvertiserId(n);
        }

        @NonNull
        public final Builder setMediaId(int n) {
            this.mediaId = n;
            return this;
        }

        @NonNull
        public final Builder setDescriptionId(int n) {
            this.descriptionId = n;
            return this;
        }

        @NonNull
        public final Builder setIconId(int n) {
            this.iconId = n;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int n) {
            this.callToActionId = n;
            return this;
        }
    }
}
