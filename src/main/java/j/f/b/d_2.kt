@file:JvmName("d_2")

package j.f.b

@JvmField
val a = arrayOfNulls<Any>(0)

/**
 * Copies elements into a new array, tolerating a size that changes during iteration; empty yields
 * the shared zero-length array.
 */
fun Collection<*>.a(): Array<Any?> {
    val size = size
    if (size == 0) return a
    val it = iterator()
    if (!it.hasNext()) return a

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result

            // more elements than the reported size: grow by about half
            var newSize = (i * 3 + 1).ushr(1)
            // Overflow of i * 3 wraps to a non-growing size; cap at Int.MAX_VALUE - 2, or fail
            // when already there.
            if(newSize <= i) {
                if(i >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // Fewer elements than reported: trim to the count actually read.
            return result.copyOf(i)
        }
    }
}

/**
 * Fills the given array when it fits, else a new array of its component type; null input throws.
 */
fun Collection<*>.b(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    // reuse the given array when it is large enough, else allocate one of the same component type
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result

            // more elements than the reported size: grow by about half
            var newSize = (i * 3 + 1).ushr(1)
            if(newSize <= i) {
                if(i >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            if (result === array) {
                // mark the end of the elements in the caller's array
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
