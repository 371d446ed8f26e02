/*
 * Single-method callback that passes one string result to its receiver.
 */
package app.prileno;

public interface StringCallback {
    void onResult(String data);
}
