// Stand-in for Realm Java (io.realm, whose native library runs on Android only): sort order of a
// query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
