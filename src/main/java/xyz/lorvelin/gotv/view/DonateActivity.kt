/*
 * Lists donation packs and buys them through the billing manager. onCreate builds the list from a
 * JSON array in the app config, leaving out products already purchased. It also registers a
 * listener whose purchase callback rebuilds the list, so a bought pack disappears; billing errors
 * only show a toast. A list item click starts a purchase, and activity results are forwarded to
 * the billing manager.
 */
package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.TransactionDetails
import org.json.JSONArray
import org.json.JSONException
import com.movies.free.app.download.R
import unnamed.AppConfig
import unnamed.BillingManager
import unnamed.DonatePackAdapter
import unnamed.ErrorLogger
import unnamed.SpaceItemDecoration
import unnamed.ViewIds

class DonateActivity : BaseActivity() {
    private val billingManager: BillingManager by lazy {
        BillingManager.getInstance(this)
    }
    private val purchaseListener = object : BillingManager.PurchaseListener {
        override fun onProductPurchased(s: String, details: TransactionDetails) {
            showPacks()
        }

        override fun onBillingError(i: Int, e: Throwable?) {
            Toast.makeText(this@DonateActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Parses the config string as an array of objects with id, title, price and icon strings. A
     * missing key or malformed JSON throws JSONException, which is logged and stops parsing. Packs
     * parsed before the error are still returned, and input that fails at once gives an empty
     * list.
     */
    private fun loadPacks(): List<DonatePack> {
        val result = mutableListOf<DonatePack>()
        try {
            val data = AppConfig.instance.packsDonate
            val json = JSONArray(data)
            val len = json.length()
            (0 until len).forEach {
                json.getJSONObject(it)?.apply {
                    val productId = getString("id")
                    val title = getString("title")
                    val price = getString("price")
                    val icon = getString("icon")
                    // Packs that were already bought are not offered again.
                    if (!billingManager.isPurchased(productId)) {
                        result.add(DonatePack(productId, title, price, icon))
                    }
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
        return result
    }

    private fun registerListener() {
        billingManager.addListener(purchaseListener)
    }

    /**
     * Runs again after every purchase, so it replaces the adapter and layout manager on the
     * existing view instead of assuming a fresh one.
     */
    private fun showPacks() {
        val packs = loadPacks()
        val adapter = DonatePackAdapter(packs)
        adapter.setOnItemClickListener {
            billingManager.purchase(this, it.id)
        }
        val packagesView = findViewById<RecyclerView>(ViewIds.packagesView)
        packagesView.adapter = adapter
        packagesView.layoutManager = LinearLayoutManager(this)
        // Removes the decoration added by a previous call; without this, each rebuild would stack
        // another spacing decoration and widen the gaps.
        if (packagesView.itemDecorationCount > 0)
            packagesView.removeItemDecorationAt(0)
        val padding = resources.getDimensionPixelOffset(R.dimen.padding_material)
        packagesView.addItemDecoration(SpaceItemDecoration(LinearLayoutManager.VERTICAL, padding))
    }

    private fun setupToolbarNavigation() {
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the billing manager sees the result of the purchase flow started from a
        // pack click in showPacks.
        billingManager.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)
        setupToolbarNavigation()
        showPacks()
        registerListener()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DonateActivity::class.java))
        }
    }
}
