package unnamed

/** Told what the geo-IP lookup found. */
interface CountryDetectListener {
    /**
     * CountryDetector calls this on the main thread, only with a non-empty code.
     */
    fun onCountryDetected(countryCode: String)

    /**
     * CountryDetector calls this on the main thread for an empty code and for any failure.
     */
    fun onCountryUnavailable()
}
