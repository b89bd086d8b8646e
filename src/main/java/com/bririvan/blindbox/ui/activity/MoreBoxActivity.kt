/*
 * Lists boxes in a two-column grid loaded from BoxApi.getBoxHome, ordered by a three-entry
 * spinner. Setup runs from a posted message, not directly in onCreate. The spinner writes sort and
 * asks the refresh layout to reload. The refresh handler reads sort, requests the list and hands
 * the result to the grid through addData. autoRefresh at the end of setup starts the first load,
 * and tapping a grid item opens BoxDetailsActivity with that item's BoxList.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.bririvan.blindbox.API_PAGE_SIZE
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.databinding.ActivityMoreBoxBinding
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.GridSpaceItemDecoration
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection

class MoreBoxActivity : BaseActivity() {

    private lateinit var binding: ActivityMoreBoxBinding
    /**
     * Sort code sent to getBoxHome; the spinner keeps it one above its selected position, so the
     * default 1 matches the first entry.
     */
    var sort = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // post queues onData on the root view's message queue, so the list, spinner and first load
        // are set up after onCreate has returned.
        binding.root.post {
            onData()
        }
    }

    private fun onData() {
        binding.desc.adapter = SimpleAdapter(
            this,
            arrayListOf(
                hashMapOf("name" to getString(R.string.recommend_order)),
                hashMapOf("name" to getString(R.string.rise_desc)),
                hashMapOf("name" to getString(R.string.decline_desc))
            ),
            R.layout.item_order,
            arrayOf("name"),
            intArrayOf(R.id.content_title)
        )
        binding.desc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions 0, 1 and 2 become sort 1, 2 and 3; the refresh then reloads from the
                // first page with the new order.
                sort = position + 1
                binding.refresh.refresh()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        binding.moreBoxTitle.back.clickWithTrigger {
            finish()
        }
        binding.moreBoxTitle.title.text = getString(R.string.more_box)
        // A 7dp gap between grid cells, converted to pixels for the current screen density.
        val spaceItemDecoration = GridSpaceItemDecoration(DensityUtils.dp2px(this,7f))
        binding.list.addItemDecoration(spaceItemDecoration)
        binding.list.grid(2).setup {
            addType<BoxList>(R.layout.adapter_more_box)
            onClick(R.id.item){
                // getModel() passes the tapped row's BoxList to the details screen.
                BoxDetailsActivity.start(this@MoreBoxActivity,getModel(),0L)
            }
            onBind {
                val data = getModel<BoxList>()
                findView<TextView>(R.id.name).text = data.example_name
                // The price is stored in fen and shown in yuan after the ¥ sign.
                findView<TextView>(R.id.money).text = "¥${Utils.fenToYuanTrimmed(data.example_price)}"
                DisplayUtils.displayImg(this@MoreBoxActivity,data.example_picture,findView(R.id.img))
            }
        }
        binding.refresh.onRefresh {
            // Resetting the page index to 1 makes addData treat the response as the first page
            // instead of adding to the previous one.
            setIndex(1)
            lifecycleScope.launch {
                // Only IOException is handled here: the refresh is ended, a toast is shown, and
                // the list keeps its earlier items.
                val response = try { BoxApi.getBoxHome(sort = sort) } catch (e: IOException) {
                    finishRefresh()
                    toast(getString(R.string.network_error), Gravity.CENTER)
                    return@launch
                }
                when(response.code()){
                    // apply returns the non-null body, so the finishRefresh on the right of ?:
                    // runs only when the body is null.
                    HttpURLConnection.HTTP_OK -> response.body()?.apply {
                        // a full page of 2000 items means more may follow
                        addData(list) { list.size == API_PAGE_SIZE }
                    } ?: finishRefresh()
                    // On 401 the user is sent to login while this screen stays open. The list
                    // keeps whatever it showed before; every answer ends the refresh.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        finishRefresh()
                        toast(getString(R.string.token_invalid), Gravity.CENTER)
                        LoginActivity.start(this@MoreBoxActivity)
                    }
                    else -> {
                        finishRefresh()
                        toast(R.string.system_error, Gravity.CENTER)
                    }
                }
            }

        }.autoRefresh()
    }


    companion object {
        private fun makeIntent(context: Context): Intent= Intent(context,MoreBoxActivity::class.java)
        fun start(context: Context){
            context.startActivity(makeIntent(context))
        }
    }
}
