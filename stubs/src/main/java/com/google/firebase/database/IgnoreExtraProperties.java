// Stand-in for com.google.firebase.database.IgnoreExtraProperties (Firebase Realtime Database).
// DataSnapshot.getValue(Class) of the stand-in ignores unknown keys for every class.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
