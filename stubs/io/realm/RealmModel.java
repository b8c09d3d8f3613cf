/*
 * Stand-in for Realm's RealmModel (io.realm): the type of every stored object.
 */
package io.realm;

public interface RealmModel {
}
