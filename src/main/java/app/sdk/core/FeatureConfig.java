/*
 * Immutable set of feature switches built through the nested Builder. The Builder holds mutable
 * public flags with defaults (logging off, everything else on). build copies them into the final
 * fields of a new FeatureConfig, so later changes to the builder do not affect configs already
 * built. The constructor reads two flags directly and the rest through the Builder's static
 * getters, which return the same fields.
 */
package app.sdk.core;

public final class FeatureConfig {

    public final boolean logEnabled;
    public final boolean eventEnabled;
    public final boolean crashReportEnabled;
    public final boolean anrEnabled;
    public final boolean networkEnabled;
    public final boolean sessionEnabled;

    public FeatureConfig(Builder builder) {
        this.logEnabled = builder.logEnabled;
        this.eventEnabled = builder.eventEnabled;

        this.crashReportEnabled = Builder.getCrashReportEnabled(builder);
        this.anrEnabled = Builder.getAnrEnabled(builder);
        this.networkEnabled = Builder.getNetworkEnabled(builder);
        this.sessionEnabled = Builder.getSessionEnabled(builder);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isEventEnabled() {
        return eventEnabled;
    }

    public static final class Builder {

        /**
         * Logging is the only switch that defaults to off and the only one with a setter that can
         * turn it on.
         */
        public boolean logEnabled = false;
        public boolean crashReportEnabled = true;
        public boolean anrEnabled = true;
        public boolean networkEnabled = true;
        public boolean sessionEnabled = true;
        public boolean eventEnabled = true;

        public static boolean getLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static boolean getEventEnabled(Builder builder) {
            return builder.eventEnabled;
        }

        public static boolean getAnrEnabled(Builder builder) {
            return builder.anrEnabled;
        }

        public static boolean getCrashReportEnabled(Builder builder) {
            return builder.crashReportEnabled;
        }

        public static boolean getNetworkEnabled(Builder builder) {
            return builder.networkEnabled;
        }

        public static boolean getSessionEnabled(Builder builder) {
            return builder.sessionEnabled;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Crash reporting and session tracking can only be switched off through the fluent
         * methods; the ANR, network and event flags have no such method and change only by writing
         * the public fields.
         */
        public Builder disableCrashReport() {
            this.crashReportEnabled = false;
            return this;
        }

        public Builder disableSession() {
            this.sessionEnabled = false;
            return this;
        }

        /**
         * Each call makes a new snapshot, so one builder can produce several independent configs.
         */
        public FeatureConfig build() {
            return new FeatureConfig(this);
        }
    }
}
