package com.zalnelor.rest.callbacks;

import com.google.a.b_2;
import com.google.a.c_2;

import io.realm.k;

// Leaves out fields tied to the Realm class when (de)serializing.
final class RealmExclusionStrategy implements b_2 {
  @Override public boolean a(c_2 f) {
    // This is an exact class match, so a subclass of k is not equal to k.class.
    return f.a().equals(k.class);
  }

  @Override public boolean a(Class<?> klass) {
    return false;
  }
}
