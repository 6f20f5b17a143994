package unnamed

fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
  require(selectors.isNotEmpty())
  return Comparator { a, b -> compareBySelectors(a, b, selectors) }
}

@Suppress("UNCHECKED_CAST")
fun <T> compareBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
  for (selector in selectors) {
    val c = compareNullable(
      selector(a) as? Comparable<Any?>,
      selector(b) as? Comparable<Any?>
    )
    if (c != 0) return c
  }
  return 0
}

@Suppress("UNCHECKED_CAST")
fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
  return when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> a.compareTo(b)
  }
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
  return Comparator { a, b -> a.compareTo(b) }
}
