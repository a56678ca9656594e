package com.zalnelor.activities;

import android.app.Application;

import com.zalnelor.services.session.UserSessionHelper;
import com.facebook.aa;

public class BaseApplication extends Application {

    private void initRealm() {
        // Opens the default database once with its configuration and closes it again
        io.realm.b_2.a(new io.realm.i(this)
                .a("default.realm")
                .a(0L)
                .a()
                .b()).close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRealm();
        io.a.a.a.f.a(this, new com.a.a.a_2());
        UserSessionHelper.loadUser(this);
        aa.a(getApplicationContext());
    }
}
