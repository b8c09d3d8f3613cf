/*
 * Stand-in for Realm's RealmResults (io.realm): a live view of the rows matching a query, worked
 * out again on each read, so it follows inserts and deletes made through its Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields;
    private final List<String> values;
    private final Field sortField;
    private final Sort sortOrder;

    RealmResults(Realm realm, Class<E> clazz, List<Field> fields, List<String> values, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.fields = fields;
        this.values = values;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    /**
     * This stub has only this overload, unlike Realm, which also has sort(fieldName) for ascending
     * order and sorting on several fields at once.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, fields, values, Realm.field(clazz, fieldName), sortOrder);
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E row : rows) {
            realm.delete(row);
        }
        return !rows.isEmpty();
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmModel row : realm.rows(clazz)) {
            if (matches(row)) {
                if (row instanceof RealmObject) {
                    ((RealmObject) row).realm = realm;
                }
                rows.add((E) row);
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(row -> (Comparable) Realm.value(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private boolean matches(RealmModel row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.value(row, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
