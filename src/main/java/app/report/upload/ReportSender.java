package app.report.upload;

import app.device.utils.LogHelper;

/**
 * Sends again what an earlier run stored and could not upload.
 */
public class ReportSender {
    private static ReportSender instance;

    public static synchronized ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    public void reportAgain() {
        LogHelper.debug("ReportSender", "report again");
    }
}
