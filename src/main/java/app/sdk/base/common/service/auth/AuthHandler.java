package app.sdk.base.common.service.auth;

/**
 * The service that keeps the amount paid this month: told of each paid amount, asked for the sum.
 */
public interface AuthHandler {
    void onDurationRecorded(int duration);

    int getAmount();
}
