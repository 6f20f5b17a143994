package unnamed

import xyz.lorvelin.gotv.model.ColorCategory

/**
 * The colour pairs that category chips are drawn in: a background and a text colour that stays
 * readable on it.
 */
object CategoryColors {
    /**
     * The two pale backgrounds get dark text and the rest get white. toInt() is needed because a
     * 0xFF… literal is a Long in Kotlin, beyond Int's positive range.
     */
    val colors: List<ColorCategory> = listOf(
        ColorCategory(0xFFE53935.toInt(), 0xFFFFFFFF.toInt()),
        ColorCategory(0xFF1E88E5.toInt(), 0xFFFFFFFF.toInt()),
        ColorCategory(0xFF43A047.toInt(), 0xFFFFFFFF.toInt()),
        ColorCategory(0xFF8E24AA.toInt(), 0xFFFFFFFF.toInt()),
        ColorCategory(0xFFFDD835.toInt(), 0xFF212121.toInt()),
        ColorCategory(0xFFFB8C00.toInt(), 0xFF212121.toInt())
    )

    /** One of the pairs, picked at random. */
    fun next(): ColorCategory = colors[RandomKt.nextRandomInt(0..colors.size)]
}
