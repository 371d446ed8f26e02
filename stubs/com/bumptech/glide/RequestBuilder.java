// Stand-in for Glide's request builder: loads nothing, its future fails.
package com.bumptech.glide;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class RequestBuilder<T> {

    public RequestBuilder<T> load(String url) {
        return this;
    }

    public Future<T> submit() {
        CompletableFuture<T> future = new CompletableFuture<>();
        future.completeExceptionally(new UnsupportedOperationException("no image library"));
        return future;
    }
}
