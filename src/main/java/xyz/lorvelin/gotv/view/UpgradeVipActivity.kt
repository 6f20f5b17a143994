package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.TransactionDetails
import com.movies.free.app.download.R
import org.json.JSONArray
import org.json.JSONException
import unnamed.AdGate
import unnamed.AppConfig
import unnamed.BillingManager
import unnamed.ErrorLogger
import unnamed.SpaceItemDecoration
import unnamed.VipPackAdapter
import unnamed.ViewIds

class UpgradeVipActivity : BaseActivity() {

    private val billingManager by lazy { BillingManager.getInstance(this) }
    private lateinit var billingListener: BillingManager.PurchaseListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_upgrade_vip)
        initToolbar()
        initPackageList()
        addListener()
    }

    override fun onDestroy() {
        removeListener()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        billingManager.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (AdGate.isVip() || AdGate.isLifetime()) {
            super.onBackPressed()
        } else {
            AdGate.setOneTimeUpgradeShown(true)
            startActivity(Intent(this, OneTimeUpgradeLifetimeActivity::class.java))
            finish()
        }
    }

    private fun initToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { view: View -> onBackPressed() }
        findViewById<Toolbar>(ViewIds.toolbar).inflateMenu(R.menu.menu_upgrade_vip)
        findViewById<Toolbar>(ViewIds.toolbar).setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.restore) {
                showRestorePurchaseTips(this@UpgradeVipActivity)
            }
            false
        }
    }

    private fun initPackageList() {
        val packs = parseVipPacks()
        val adapter = VipPackAdapter(billingManager, packs)
        adapter.setOnPackClick { pack: VipPack ->
            if (pack.type == "sub") {
                if (AdGate.getUserId().isEmpty()) {
                    billingManager.subscribe(this, pack.id)
                } else {
                    billingManager.updateSubscription(this, AdGate.getUserId(), pack.id)
                }
            } else {
                billingManager.purchase(this, pack.id)
            }
        }
        findViewById<RecyclerView>(ViewIds.packagesView).setAdapter(adapter)
        findViewById<RecyclerView>(ViewIds.packagesView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(ViewIds.packagesView).addItemDecoration(SpaceItemDecoration(RecyclerView.VERTICAL, resources.getDimensionPixelOffset(R.dimen.padding_material)))
    }

    private fun parseVipPacks(): MutableList<VipPack> {
        val packs = mutableListOf<VipPack>()
        try {
            val jsonArray = JSONArray(AppConfig.instance.getPackageVip())
            for (i in 0 until jsonArray.length()) {
                val `object` = jsonArray.getJSONObject(i)
                val id = `object`.getString("id")
                val title = `object`.getString("title")
                val price = `object`.getString("price")
                val discount = if (`object`.has("discount")) `object`.getString("discount") else ""
                val type = `object`.getString("type")
                val alert = if (`object`.has("alert")) `object`.getString("alert") else ""
                val icon = `object`.getString("icon")
                val offerSub = "sub" == type && !billingManager.isSubscribed(id)
                val offerLifetime = "lifetime" == type && !billingManager.isPurchased(id)
                if (offerSub || offerLifetime) {
                    val pack = VipPack(id, title, price, discount, type, alert, icon)
                    packs.add(pack)
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }

        return packs
    }

    private fun addListener() {
        billingListener = object : BillingManager.PurchaseListener {
            override fun onProductPurchased(productId: String?,
                                            details: TransactionDetails?) {
                finish()
            }

            override fun onBillingError(errorCode: Int, error: Throwable?) {
                Toast.makeText(this@UpgradeVipActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
            }
        }
        billingManager.addListener(billingListener)
    }

    private fun removeListener() {
        billingManager.removeListener(billingListener)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpgradeVipActivity::class.java))
        }
    }
}
