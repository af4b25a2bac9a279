// Stand-in for Realm Java (io.realm.annotations, whose native library runs on Android only): marks
// the field that identifies a stored object; saving an object with a stored key replaces it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
