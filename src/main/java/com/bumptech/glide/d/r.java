package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bumptech.glide.i_2;

import java.util.HashSet;

public class r extends Fragment {
    private final HashSet<r> d;
    private final a_2 b;
    private final p c;
    private r e;
    private i_2 a;

    public r() {
        this(new a_2());
    }

    @SuppressLint({"ValidFragment"})
    public r(a_2 b) {
        this.c = new t(this);
        this.d = new HashSet<>();
        this.b = b;
    }

    private void a(r r1) {
        this.d.add(r1);
    }

    private void b(r r1) {
        this.d.remove(r1);
    }

    a_2 a() {
        return this.b;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.e = o.a().a(j().f());
        if (this.e != this) {
            this.e.a(this);
        }
    }

    public void a(i_2 a1) {
        this.a = a1;
    }

    public i_2 b() {
        return this.a;
    }

    public p c() {
        return this.c;
    }

    @Override
    public void d() {
        super.d();
        if (this.e != null) {
            this.e.b(this);
            this.e = null;
        }
    }

    @Override
    public void e() {
        super.e();
        this.b.a();
    }

    @Override
    public void f() {
        super.f();
        this.b.b();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.a != null) {
            this.a.a();
        }
    }

    @Override
    public void u() {
        super.u();
        this.b.c();
    }
}
