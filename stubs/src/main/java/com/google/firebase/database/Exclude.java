// Stand-in for com.google.firebase.database.Exclude (Firebase Realtime Database): marks a member
// that is not a stored property. The app puts it on methods only, which the stand-in's bean
// filling (fields, through Gson) never reads anyway.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
