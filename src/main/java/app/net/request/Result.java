/*
 * Carries data, an Error, or both from an HTTP call. The static factories each pick one
 * constructor, and isSuccess requires non-null data and no error.
 */
package app.net.request;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {

    public final T data;

    public final Error error;

    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    /**
     * Allows data and error together; such a result does not count as a success.
     */
    public Result(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> failure(Error error) {
        return new Result<>(error);
    }

    public static <T> Result<T> of(T data, Error error) {
        return new Result<>(data, error);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data);
    }

    public Error getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // success(null) also reports failure, because data is null.
        return data != null && error == null;
    }

}
