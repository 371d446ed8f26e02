/*
 * Describes one request by type id, placement id, enabled flag, label and group name, built
 * through RequestConfigBuilder. The constructor copies the builder's five fields through its
 * static accessors, so changing the builder after build leaves earlier results untouched, and each
 * build call returns a new object. Unset values keep typeId -1, enabled false and null strings.
 */
package app.bridge.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RequestConfig {
    public String placementId;
    public String label;
    public String groupName;
    public int typeId = -1;
    public boolean enabled = false;

    /**
     * A null builder throws NullPointerException at the first accessor call.
     */
    public RequestConfig(RequestConfigBuilder builder) {
        this.typeId = RequestConfigBuilder.getTypeId(builder);
        this.placementId = RequestConfigBuilder.getPlacementId(builder);
        this.enabled = RequestConfigBuilder.isEnabled(builder);
        this.label = RequestConfigBuilder.getLabel(builder);
        this.groupName = RequestConfigBuilder.getGroupName(builder);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getLabel() {
        return label;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The builder has no withGroupName, so groupName stays null unless set here, through this
     * field, or through the builder's public field.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 79) + typeId
                + HexDecryptUtils.decrypt(new byte[]{}, 238)
                + placementId + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 186) + enabled
                + HexDecryptUtils.decrypt(new byte[]{}, 250)
                + label + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 229) + groupName + "'}";
    }

    /**
     * Example: new RequestConfigBuilder().withTypeId(3).withPlacementId("p").build() yields typeId
     * 3, placementId p, enabled false and null label and group name. Each with method returns the
     * same builder for chaining.
     */
    public static class RequestConfigBuilder {
        public String placementId;
        public int typeId = -1;
        public boolean enabled = false;
        public String label;
        public String groupName;

        /**
         * Static accessors take the builder as a parameter and are what the RequestConfig
         * constructor reads from.
         */
        public static String getPlacementId(RequestConfigBuilder builder) {
            return builder.placementId;
        }

        public static String getGroupName(RequestConfigBuilder builder) {
            return builder.groupName;
        }

        public static String getLabel(RequestConfigBuilder builder) {
            return builder.label;
        }

        public static boolean isEnabled(RequestConfigBuilder builder) {
            return builder.enabled;
        }

        public static int getTypeId(RequestConfigBuilder builder) {
            return builder.typeId;
        }

        public RequestConfigBuilder withTypeId(int adType) {
            this.typeId = adType;
            return this;
        }

        public RequestConfigBuilder withPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public RequestConfigBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RequestConfigBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
