package com.appinit.base;

import android.app.Application;
import android.content.Context;

/**
 * A module that follows the application's start; lower priorities run first.
 */
public abstract class ApplicationModule {
    public abstract int getPriority();

    public abstract void attachBaseContext(Application context, Context attachContext);

    public abstract void onCreate(Application context);
}
