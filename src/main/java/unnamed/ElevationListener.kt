package unnamed

/** A screen of the main activity that draws its own separator while the app bar is not raised. */
interface ElevationListener {
    /**
     * isElevated is true while the app bar is raised, and screens hide their own separator then.
     */
    fun onElevationChanged(isElevated: Boolean)
}
