/*
 * Stand-in for Realm's Sort (io.realm): the order RealmResults.sort applies.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
