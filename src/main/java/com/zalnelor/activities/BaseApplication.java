package com.zalnelor.activities;

import android.app.Application;

import com.zalnelor.services.session.UserSessionHelper;
import com.facebook.FacebookSdk;

public class BaseApplication extends Application {

    private void initRealm() {
        // Opens the default database once with its configuration and closes it again
        io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder(this)
                .name("default.realm")
                .schemaVersion(0L)
                .deleteRealmIfMigrationNeeded()
                .build()).close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRealm();
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        UserSessionHelper.loadUser(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        registerReceiver(new com.zalnelor.services.ConnectionChangeReceiver(), new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
