package com.talnetix.iphonegallery

import androidx.collection.ArrayMap

/**
 * Iterator over the entries of the given [container]. Each call to [next] returns this object,
 * which then acts as the entry at the current [index].
 */
class MapEntryIterator<K, V>(
    val container: ArrayMap<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>>, MutableMap.MutableEntry<K, V>
{

    /**
     * Starts before the first entry so the first next() moves to 0; for an empty container
     * hasNext() is false at once.
     */
    var index: Int = -1
    /**
     * Fixed when the iterator is built; only remove() lowers it, so changes made to the container
     * by other means are not tracked.
     */
    var lastIndex: Int = container.size - 1
    var allowEntryRetention = false

    override fun next(): MutableMap.MutableEntry<K, V> {
        if (hasNext()) {
            index += 1
            allowEntryRetention = true

            return this
        } else throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < lastIndex

    override fun remove() {
        // Allowed once per next(); a second remove() without a new next() throws.
        if (!allowEntryRetention) throw IllegalStateException()
        else {
            container.removeAt(index)

            // Steps back so the following next() lands on the entry that moved into the removed
            // place: removing at 2 sets index to 1, and next() reads the former entry 3 at 2.
            index -= 1
            lastIndex -= 1
            allowEntryRetention = false
        }
    }

    override val key: K
        get() = if (allowEntryRetention) container.keyAt(index)
        else throw IllegalStateException("This container does not support retaining Map.Entry objects")

    override val value: V
        get() = if (allowEntryRetention) container.valueAt(index)
        else throw IllegalStateException("This container does not support retaining Map.Entry objects")

    /**
     * Sets the value at the current [index] and returns the previous one.
     */
    override fun setValue(newValue: V): V =
        if (allowEntryRetention) container.setValueAt(index, newValue)
        else throw IllegalStateException("This container does not support retaining Map.Entry objects")

    /**
     * Returns the hash of the key at the current [index] xor the hash of its value, a null
     * counting as 0.
     * Throws an [IllegalStateException] if there is no current entry.
     */
    override fun hashCode(): Int {
        if (!allowEntryRetention) {
            throw IllegalStateException("This container does not support retaining Map.Entry objects")
        }
        val key = container.keyAt(index)
        val value = container.valueAt(index)

        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (!allowEntryRetention) {
            throw IllegalStateException("This container does not support retaining Map.Entry objects")
        }

        // Compares both key and value with ==; anything that is not a Map.Entry gives false.
        return (other as? Map.Entry<*, *>)?.let { entry ->
            entry.key == container.keyAt(index) && entry.value == container.valueAt(index)
        } ?: false
    }

    override fun toString(): String {
        // Reads key and value, so this throws when there is no current entry.
        return "$key=$value"
    }
}
