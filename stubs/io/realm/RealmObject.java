// Stand-in for Realm Java (io.realm, whose native library runs on Android only): the base class of
// the stored beans.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
