// Stand-in for Realm Java (io.realm, whose native library runs on Android only): a query over one
// class's stored objects. Conditions join with AND; or() starts another AND group, so the query
// matches an object that meets every condition of at least one group. Ranges include both bounds; lessThan leaves its bound out.
// As in Realm, a value whose type does not fit the field's (a text for a number field, say) is
// refused with an IllegalArgumentException; numbers of any kind compare with number fields.
package io.realm;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return condition(fieldName, value, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return condition(fieldName, value, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return condition(fieldName, from, v -> inOrder(from, v) && inOrder(v, to));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, value, v -> inOrder(value, v));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return condition(fieldName, value, v -> inOrder(value, v));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, value, v -> inOrder(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return condition(fieldName, value, v -> inOrder(v, value) && compare(v, value) < 0);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /** Orders the results by the field; nulls come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<Object> byField = Comparator.comparing(row -> Realm.read(field, row),
                Comparator.nullsFirst(RealmQuery::compare));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) found.add(row);
        }
        if (order != null) found.sort(order);
        return new RealmResults<>(realm, clazz, found);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value, Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType().isPrimitive() ? MethodType.methodType(field.getType()).wrap().returnType() : field.getType();
        if (value != null && !(Number.class.isAssignableFrom(type) ? value instanceof Number : type.isInstance(value))) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + value.getClass().getSimpleName() + ", expected " + type.getSimpleName() + ".");
        }
        groups.get(groups.size() - 1).add(row -> test.test(Realm.read(field, row)));
        return this;
    }

    private boolean matches(Object row) {
        for (List<Predicate<Object>> group : groups) {
            if (group.stream().allMatch(p -> p.test(row))) return true;
        }
        return false;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) return compare(stored, value) == 0;
        return Objects.equals(stored, value);
    }

    /** Whether low <= high; a null on either side never matches a range. */
    private static boolean inOrder(Object low, Object high) {
        return low != null && high != null && compare(low, high) <= 0;
    }

    /** Compares numbers by value, dates by time, strings and booleans naturally; null sorts lowest. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
