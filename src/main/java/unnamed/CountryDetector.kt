package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Asks the geo-IP service ([CountryInfoClient], through [CountryCodeParser]) for the device's country;
 * an empty answer or a failure counts as unavailable.
 */
class CountryDetector(
    private val listener: CountryDetectListener,
    private val source: CountryInfoSource = CountryCodeParser()
) {
    fun detect() {
        // subscribeOn moves the whole chain upstream, so both the request and the parsing run on
        // the io scheduler. Only the listener calls run on the main thread.
        source.fetchCountryInfo()
            .map { source.parseCountryCode(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ code ->
                if (code.isEmpty()) listener.onCountryUnavailable() else listener.onCountryDetected(code)
            }, {
                // A failure is logged and then reported like an empty code, so the listener hears
                // exactly once per detect call.
                ErrorLogger.log(it)
                listener.onCountryUnavailable()
            })
    }
}
