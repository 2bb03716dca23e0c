// CacheEntry is internal to the app module, which is the only user of these parameters.
@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.talnetix.iphonegallery

/**
 * Wraps a map from string keys to nullable cache entries. Equality and hashing follow only that
 * map, so two instances with equal maps are equal.
 */
class Parameters(internal val entries: Map<String, CacheEntry<*>?>) :
    Iterable<Pair<String, CacheEntry<*>?>> {

    companion object {
        /**
         * A shared instance with no entries.
         */
        val EMPTY = Parameters(emptyMap());
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Parameters) return false
        return entries == other.entries
    }

    override fun hashCode(): Int = entries.hashCode()

    override fun iterator(): Iterator<Pair<String, CacheEntry<*>?>> {
        // Builds a fresh list of key/value pairs on each call, so an iteration sees the map as it
        // was when iterator() ran.
        val list = entries.map { Pair(it.key, it.value) };
        return list.iterator();
    }

    override fun toString(): String = "Parameters(entries=$entries)"
}
