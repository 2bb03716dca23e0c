/*
 * Maps int keys to values in two parallel arrays whose first _size keys stay sorted ascending, so
 * get and put find keys by binary search and treat a negative result as the complemented insertion
 * point. A CoroutineLauncher.DELETED value marks a free slot: get reports it as null and put may
 * refill it. append writes past the end when the key is the largest, and otherwise defers to put.
 */
package com.talnetix.iphonegallery

@Suppress("UNCHECKED_CAST")
class IntSparseArray : Cloneable {
    @JvmField
    var _size: Int

    @JvmField
    var _keys: IntArray

    @JvmField
    var _values: Array<Any?>

    init {
        // smallest ideal size of at least 40 bytes, counted in 4-byte slots
        var minimumSize = 40
        // The loop stops at i = 6, since 64 - 12 = 52, which gives 52 / 4 = 13 starting slots.
        for (i in 4 until 32) {
            val targetCap = 1 shl i
            val newSize = targetCap - 12
            if (40 <= newSize) {
                minimumSize = newSize
                break
            }
        }
        val minimumCapacity = minimumSize / 4
        _keys = IntArray(minimumCapacity)
        _values = arrayOfNulls<Any?>(minimumCapacity)
        _size = 0
    }

    fun append(key: Int, value: Any?) {
        // Appending keeps the sort order only when the key exceeds the last one.
        if (_size == 0 || key > _keys[_size - 1]) {

            val size = _size
            if (size >= _keys.size) {
                // For a full array of 13 slots this asks for 56 bytes, which rounds up to 116, so
                // the arrays grow to 29 slots.
                val n = (size + 1) * 4
                var minimumSize = n
                for (i in 4 until 32) {
                    val targetCap = 1 shl i
                    val newSize = targetCap - 12
                    if (newSize >= minimumSize) {
                        minimumSize = newSize
                        break
                    }
                }
                val minimumCapacity = minimumSize / 4
                _keys = _keys.copyOf(minimumCapacity)
                _values = _values.copyOf(minimumCapacity)
            }
            _keys[_size] = key
            _values[_size] = value
            _size++
            return
        }
        put(key, value)
    }

    public override fun clone(): IntSparseArray {
        // Cloning the arrays lets the copy change on its own; the stored values are still shared.
        val clone = super.clone() as IntSparseArray
        clone._keys = _keys.clone()
        clone._values = _values.clone()
        return clone
    }

    fun get(key: Int): Any? {
        val i = AnimatorHolder.binarySearch(_size, key, _keys)
        if (i >= 0) {
            val temp = _values[i]
            if (temp !== CoroutineLauncher.DELETED) {
                return temp
            }
        }
        return null
    }

    fun put(key: Int, value: Any?) {
        val i = AnimatorHolder.binarySearch(_size, key, _keys)
        if (i >= 0) {
            _values[i] = value
            return
        }
        val index = i.inv()
        // A deleted slot at the insertion point is reused without shifting.
        if (index < _size && _values[index] === CoroutineLauncher.DELETED) {
            _keys[index] = key
            _values[index] = value
            return
        }

        val size = _size
        if (size >= _keys.size) {
            val n = size + 1
            var minimumSize = n * 4
            for (exponent in 4 until 32) {
                val targetCap = 1 shl exponent
                val newSize = targetCap - 12
                if (newSize >= minimumSize) {
                    minimumSize = newSize
                    break
                }
            }
            val minimumCapacity = minimumSize / 4
            _keys = _keys.copyOf(minimumCapacity)
            _values = _values.copyOf(minimumCapacity)
        }

        // For keys 2, 5, 9 and a new key 7, index is 2, so 9 moves to index 3.
        val length = _size - index
        if (length != 0) {
            _keys.copyInto(_keys, index + 1, index, _size)
            _values.copyInto(_values, index + 1, index, _size)
        }
        _keys[index] = key
        _values[index] = value
        _size++
    }

    override fun toString(): String {
        if (_size <= 0) {
            return "{}"
        }

        val buffer = StringBuilder(_size * 28)
        buffer.append('{')
        repeat(_size) { i ->
            if (i > 0) {
                buffer.append(", ")
            }
            val key: Int = _keys[i]
            buffer.append(key)
            buffer.append('=')
            val value = _values[i]
            // A map holding itself prints a label instead of recursing.
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
