package app.sdk.platform.base.registry.callback;

/**
 * Told by the event bridge when it retries a session event.
 */
public interface RetryCallback {
}
