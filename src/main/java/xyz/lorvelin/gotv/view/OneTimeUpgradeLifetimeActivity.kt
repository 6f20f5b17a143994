/*
 * Activity offering a discounted lifetime purchase for a limited time. Offer data is a JSON string
 * from AppConfig, parsed lazily into PackDiscount. When BillingManager reports store prices, those
 * are used in place of the JSON prices in the description text. A billing listener, added in
 * onCreate and removed in onDestroy, closes the screen after a purchase or shows a toast on error.
 * A countdown updates the display every second and closes the activity when it runs out.
 */
package xyz.lorvelin.gotv.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.anjlab.android.iab.v3.TransactionDetails
import com.movies.free.app.download.R
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.BillingManager
import unnamed.PackDiscount
import unnamed.ViewIds

class OneTimeUpgradeLifetimeActivity: BaseActivity() {

    private val billingManager: BillingManager by lazy { BillingManager.getInstance(this) }
    /**
     * Parsing throws JSONException on first access if the config string is not valid JSON or lacks
     * any of the four keys.
     */
    private val packDiscount: PackDiscount by lazy {
        val offerJson = AppConfig.instance.getPackDiscount()
        val jsonObject = JSONObject(offerJson)
        val id = jsonObject.getString("id")
        val discount = jsonObject.getString("discount")
        val price = jsonObject.getString("price")
        val priceDiscount = jsonObject.getString("price_discount")
        PackDiscount(id, discount, price, priceDiscount)
    }
    private var countDownTimer: CountDownTimer? = null

    /**
     * Remaining offer time starts at two minutes and is overwritten on each tick. After a pause,
     * onResume continues from the time left instead of restarting.
     */
    private var countdownMiliseconds: Long = 120 * 1000
    private val billingListener = object: BillingManager.PurchaseListener {
        override fun onProductPurchased(productId: String, details: TransactionDetails?) {
            finish()
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
            Toast.makeText(this@OneTimeUpgradeLifetimeActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_time_offer)
        registerBillingListener()
        findViewById<TextView>(ViewIds.descDiscount).text = buildDiscountText()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        billingManager.removeListener(billingListener)
        super.onDestroy()
    }

    private fun getPriceFromId(productId: String): String?
    = billingManager.getPurchaseDetails(productId)?.priceText

    private fun buildDiscountText(): SpannableString {
        // The live store price text comes first; the JSON value is used when BillingManager has no
        // details for that product id.
        val priceDiscount = getPriceFromId("lifetime_discount") ?: packDiscount.priceDiscount
        val price = getPriceFromId("lifetime") ?: packDiscount.price

        val text = getString(R.string.text_discount_raw)
                .replace("{price_discount}", priceDiscount)
                .replace("{discount}", packDiscount.discount)
                .replace("{price}", price)
        val result = SpannableString(text)
        // Discounted price in bold, regular price in italics
        result.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(priceDiscount), text.indexOf(priceDiscount) + priceDiscount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.setSpan(StyleSpan(Typeface.ITALIC), text.indexOf(price), text.indexOf(price) + price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    private fun registerBillingListener() {
        billingManager.addListener(billingListener)
    }

    fun buyNow(view: View) {
        // The signature, public with a View parameter, matches the form used by layout onClick
        // handlers.
        billingManager.purchase(this, packDiscount.id)
    }

    fun cancel(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        billingManager.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        countDownTimer = object : CountDownTimer(countdownMiliseconds, 1000) {
            override fun onFinish() {
                this@OneTimeUpgradeLifetimeActivity.finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                countdownMiliseconds = millisUntilFinished
                // For 95000 ms, min = 1 and seconds = 35, giving "01 : 35". Minutes get a fixed
                // leading 0, which fits the two-minute start.
                val min = millisUntilFinished / (1000 * 60)
                val seconds = millisUntilFinished / 1000 % 60
                val timeLeft = "0${min} : ${if (seconds >= 10) "$seconds" else "0$seconds"}"
                findViewById<TextView>(ViewIds.countdown).text = timeLeft
            }

        }
        countDownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling stops ticks while the activity is paused; onResume then builds a new timer
        // from countdownMiliseconds.
        countDownTimer?.cancel()
    }
}
