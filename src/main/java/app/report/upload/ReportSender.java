package app.report.upload;

import app.report.queue.ReportQueueManager;

/**
 * Sends again what the report queue holds from earlier (stored when an upload failed).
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
        ReportQueueManager.getInstance().uploadPendingReports();
    }
}
