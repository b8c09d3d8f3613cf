/*
 * Stand-in for Realm's RealmConfiguration (io.realm): names the in-memory store a Realm opens. An
 * in-memory store lives only as long as the process, so it never needs a migration: the schema
 * version and the migration rule are taken and not used.
 */
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
