package com.zalnelor.rest.callbacks;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

// Leaves out fields tied to the Realm class when (de)serializing.
final class RealmExclusionStrategy implements ExclusionStrategy {
  @Override public boolean shouldSkipField(FieldAttributes f) {
    // This is an exact class match, so a subclass of RealmObject is not equal to RealmObject.class.
    return f.getDeclaringClass().equals(RealmObject.class);
  }

  @Override public boolean shouldSkipClass(Class<?> klass) {
    return false;
  }
}
