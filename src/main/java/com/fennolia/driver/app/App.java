/*
 * The Application object, holding state that screens share through static fields: itself as
 * context, a price format, province and option lists that start empty, and the screen height.
 * onCreate registers Iconify's Material icon fonts and a lifecycle callback that counts started
 * activities to keep appIsRunning current. getAppComponent() builds the Dagger component with a
 * new AppModule on the first call and returns that instance afterwards.
 */
package com.fennolia.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.fennolia.driver.api.model.OptionModel;
import com.fennolia.driver.api.model.ProvinceModel;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class App extends Application {
    public static Context context;
    /**
     * Groups digits in threes with the default locale's separator, e.g. 1234567 becomes 1,234,567
     * where that separator is a comma; DecimalFormat is not thread-safe, so use it from one
     * thread.
     */
    public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#,###");
    public static ArrayList<ProvinceModel> provinceModels = new ArrayList<>();
    public static ArrayList<OptionModel> optionModels = new ArrayList<>();
    public static int height;
    // True while one of the app's activities is started.
    public static boolean appIsRunning;
    private static int startedActivities;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Iconify.with(new MaterialModule()).with(new MaterialCommunityModule());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The counter changes before the test: when activity A opens B, B starts before A
                // stops, so the count goes 1, 2, 1 and the flag stays true.
                appIsRunning = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appIsRunning = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
        }
        return appComponent;
    }

    public static void getMeasure(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stays 0 until some activity calls getMeasure.
        height = metrics.heightPixels;
    }
}
