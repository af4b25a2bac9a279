// Stand-in for Realm Java (io.realm, whose native library runs on Android only): the marker every
// stored class carries.
package io.realm;

public interface RealmModel {
}
