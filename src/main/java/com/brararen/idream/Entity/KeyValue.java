package com.brararen.idream.Entity;

/** A key with its value, e.g. a button's label and its click listener. */
public class KeyValue<K, V> {

    private K key;
    private V value;

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
