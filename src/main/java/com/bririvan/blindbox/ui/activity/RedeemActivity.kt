/*
 * Shows the user's redeem codes in a pull-to-refresh list, claims the code typed into a text
 * field, and uses a chosen unused code. Each network action goes through HttpUtils.doHttp with a
 * body block, an error block that toasts a timeout, and a final block that closes the shared
 * loading dialog. After a successful claim or use, the list reloads through getAll. The dialog is
 * created before onData wires any listener, so handlers can rely on load being set.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.RedeemBean
import com.bririvan.blindbox.databinding.ActivityRedeemBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedeemActivity() : BaseActivity() {
    lateinit var binding: ActivityRedeemBinding

    lateinit var load: LoadingDialog
    /**
     * Stays null until initAdapter runs, which is why getAll reaches it only through safe calls.
     */
    var setup: BindingAdapter? = null
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RedeemActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Deferred with post so the dialog is built once the content view is in place; load is
        // lateinit, so reading it before this runnable runs would throw.
        binding.root.post {
            load = LoadingDialog(this)
            load.show()
            onData()
        }
    }

    private fun onData() {
        binding.top.title.text = getString(R.string.redeem_code)
        binding.top.back.clickWithTrigger {
            finish()
        }

        initAdapter()
        binding.tvReceive.setOnClickListener {
            HttpUtils.doHttp(lifecycleScope, {
                load.show()
                // Reads the field at click time; an empty field is sent as is.
                val response = BoxApi.redeemReceive(binding.etRedeem.text.toString())

                // Every non-200 status, 401 included, gets the generic error toast here, unlike in
                // getAll.
                if (response.code() == 200) {
                    getAll()
                } else {
                    toast(getString(R.string.system_error))
                }
            }, {
                it.printStackTrace()
                toast(getString(R.string.timeout))
            }, {
                load.close()
            })
        }
        getAll()
        binding.refresh.onRefresh {
            getAll()
        }
    }

    fun getAll() {
        HttpUtils.doHttp(lifecycleScope ,{
            val response = BoxApi.getRedeemList()
            when (response.code()) {
                200 -> {
                    val data = response.body()?.list
                    if (data != null) {
                        binding.refresh.finishRefresh()
                        // A null body or empty list leaves the rows already shown untouched.
                        if (data.isNotEmpty()) {
                            // Old rows are cleared first so the fresh list replaces them instead
                            // of adding to them.
                            setup?._data?.clear()
                            setup?.notifyDataSetChanged()
                            binding.refresh.addData(data)
                            // The whole list comes in one response, so load-more is switched off.
                            binding.refresh.setNoMoreData(true)
                        }
                    }
                }

                401 -> {
                    toast(getString(R.string.token_invalid))
                    // This screen stays open beneath the login screen.
                    LoginActivity.start(this)
                }

                else -> {
                    toast(getString(R.string.system_error))
                }
            }
        }, {
            it.printStackTrace()
            toast(getString(R.string.timeout))
        }, {
            // Runs on success, error and failure alike, so the dialog never stays open and the
            // pull-to-refresh or load-more under way ends (no-ops once addData has ended it).
            load.close()
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()
        })
    }

    private fun initAdapter() {
        setup = binding.list.linear().setup {
            addType<RedeemBean>(R.layout.adapter_redeem_item)
            onFastClick(R.id.tvUse) {
                // Read inside the click so it gives the bean of the tapped row.
                val dataModel = getModel<RedeemBean>()
                HttpUtils.doHttp(lifecycleScope, {
                    load.show()
                    val response = BoxApi.redeemUse(dataModel.id)
                    if (response.code() == 200) {
                        getAll()
                        // getAll runs in its own coroutine, so the list reload and the opening of
                        // the depot screen go on at the same time.
                        startActivity(Intent(this@RedeemActivity, MyDepotActivity::class.java).putExtra("page","not_open"))
                    } else {
                        toast(getString(R.string.system_error))
                    }
                }, {
                    it.printStackTrace()
                    toast(getString(R.string.timeout))
                }, {
                    load.close()
                }
                )

            }

            onBind {
                // 数据与View绑定
                val data = getModel<RedeemBean>()
                findView<TextView>(R.id.tvName).text = data.example_name
                findView<TextView>(R.id.tvPrice).text = data.example_price
                findView<TextView>(R.id.tvCDKEY).text = data.code
                // Only statuses 1 to 3 have labels; any other value shows blank.
                findView<TextView>(R.id.tvStatus).text = when (data.status) {
                    1 -> getString(R.string.to_be_use)
                    2 -> getString(R.string.used)
                    3 -> getString(R.string.invalid)
                    else -> ""
                }
                // collection_time is in seconds and Date takes milliseconds, so 90 becomes 90000.
                findView<TextView>(R.id.tvTime).text = formatDate(data.collection_time * 1000)
                // Only status 1 (to be used) shows the use button.
                findView<TextView>(R.id.tvUse).isVisible = data.status == 1
            }
        }
    }

    fun formatDate(timestamp: Long): String {
        val date = Date(timestamp)
        // Formats with the device's default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return sdf.format(date)
    }
}
