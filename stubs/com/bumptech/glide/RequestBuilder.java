// Stand-in for Glide's request builder: loads nothing (a resource id is set on the view as is), its future fails.
package com.bumptech.glide;

import android.widget.ImageView;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class RequestBuilder<T> {
    private int resourceId;

    public RequestBuilder<T> load(String url) {
        return this;
    }

    public Future<T> submit() {
        CompletableFuture<T> future = new CompletableFuture<>();
        future.completeExceptionally(new UnsupportedOperationException("no image library"));
        return future;
    }

    public RequestBuilder<T> load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        return this;
    }

    public void into(ImageView view) {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        }
    }
}
