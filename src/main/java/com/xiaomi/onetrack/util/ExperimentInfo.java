package com.xiaomi.onetrack.util;

public class ExperimentInfo {
    private final String experimentId;

    public ExperimentInfo(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getExperimentId() {
        return experimentId;
    }
}
