/*
 * Stand-in for Realm's RealmObject (io.realm), the base of the app's stored classes. An object
 * that a query returned is managed by the Realm that ran the query and can be deleted through it;
 * one the app built itself is not.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.delete(this);
    }
}
