/*
 * Keeps static references to the process's Application and to whichever activity is currently
 * resumed, so static code without a Context can reach both. The nested App calls init from
 * onCreate, which stores the application and registers lifecycle callbacks; only the resumed and
 * paused callbacks do anything. Until init has run, get returns null and getPackageName throws a
 * NullPointerException, because app is still null.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the running Application and the activity in the foreground for the static SDK calls.
 * The application class that the manifest names, App, hands itself over at process start.
 */
public class OkApplication {

    private static Application app;
    /**
     * volatile so that a read from any thread sees the latest value written by the lifecycle
     * callbacks.
     */
    private static volatile Activity currentActivity;

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            OkApplication.init(this);
        }
    }

    public static void init(Application application) {
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only when the pausing activity is still the stored one, so a pause
                // delivered after another activity has resumed does not wipe the newer reference.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application get() {
        return app;
    }

    /**
     * The resumed activity, or null when none is in the foreground.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getPackageName() {
        return app.getPackageName();
    }
}
