/*
 * Shows the address list in a RecyclerView driven by a BindingAdapter, loads it through
 * HttpUtils.doHttp in getList, and offers a dialog to enter a new address. Row binding and row
 * taps are handed to AddressItemBinder and AddressItemClick, and a save that returns 200 runs the
 * ReloadListAction built in onCreate. Both requests read the response the same way: 200 applies
 * the result, 401 shows the token message and opens LoginActivity, and any other code shows a
 * system error. The second block passed to doHttp shows a timeout message.
 */
package com.bririvan.blindbox.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.AddressBean
import com.bririvan.blindbox.databinding.DialogNewAddressBinding
import com.bririvan.blindbox.databinding.LayoutTitleBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast

/**
 * The user's delivery addresses: a tap makes one the default, "add" saves a new one.
 */
class AddressActivity : BaseActivity() {
    /**
     * Assigned in onCreate before getList runs, because getList writes its models; reading it
     * earlier throws for an uninitialized lateinit.
     */
    private lateinit var adapter: BindingAdapter

    companion object {
        /**
         * Plain launch with no extras; the screen needs nothing from its caller.
         */
        fun start(ctx: Context) = ctx.startActivity(Intent(ctx, AddressActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        val top = LayoutTitleBinding.bind(findViewById(R.id.top)!!)
        top.title.setText(R.string.address_title)
        top.back.clickWithTrigger { finish() }
        // linear() gives the list a linear layout manager, and setup returns the BindingAdapter
        // that is kept in adapter.
        adapter = findViewById<RecyclerView>(R.id.list)!!.linear().setup {
            addType<AddressBean>(R.layout.adapter_address_item)
            onBind(AddressItemBinder)
            // Inside setup, this is the BindingAdapter, so the click handler gets both the
            // activity and the list's adapter.
            onFastClick(R.id.item, block = AddressItemClick(this@AddressActivity, this))
        }
        // The callback passed here runs only after the server accepts the new address.
        findViewById<View>(R.id.add)!!.clickWithTrigger { newAddress(ReloadListAction(this)) }
        // First load; later reloads go through getList again.
        getList()
    }

    fun getList() {
        HttpUtils.doHttp(lifecycleScope, {
            val response = BoxApi.getAddressList()
            when (response.code()) {
                // A null body or list sets models to null rather than keeping the old rows.
                200 -> adapter.models = response.body()?.list
                401 -> {
                    toast(R.string.token_invalid)
                    // The address screen is not finished, so it stays under the login screen.
                    LoginActivity.start(this)
                }
                else -> toast(R.string.system_error)
            }
        }, {
            toast(R.string.timeout)
        })
    }

    /**
     * The region and tag chosen in the dialog live in these local variables, which its listeners
     * capture and which are read when sure is tapped.
     */
    private fun newAddress(onSaved: () -> Unit) {
        val binding = DialogNewAddressBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).show()
        var tag = ""
        var region = emptyList<String>()
        // The region ("province city area") is typed, as no region picker is at hand.
        binding.address.setOnClickListener {
            val input = EditText(this).apply { setHint(R.string.address_region_hint) }
            AlertDialog.Builder(this).setView(input)
                .setPositiveButton(R.string.dialog_sure) { _, _ ->
                    region = input.text.split(Regex("\\s+")).filter { it.isNotEmpty() }
                    binding.address.text = region.joinToString(" ")
                }
                .setNegativeButton(R.string.dialog_cancel, null).show()
        }
        // home and company act as a single choice: tapping one selects it, clears the other, and
        // takes its label as the tag.
        arrayOf(binding.home, binding.company).forEach { view ->
            view.setBackgroundResource(R.drawable.address_choice_bg)
            view.setOnClickListener {
                binding.home.isSelected = view === binding.home
                binding.company.isSelected = view === binding.company
                tag = view.text.toString()
            }
        }
        binding.sure.clickWithTrigger {
            // The trimmed name, phone and detail address, in that order, as the indexes below
            // expect.
            val fields = listOf(binding.name.text, binding.phone.text, binding.address1.text).map { it.toString().trim() }
            // Saving needs at least one region word and all three fields non-empty after trimming.
            if (region.isEmpty() || fields.any { it.isEmpty() }) return@clickWithTrigger toast(R.string.address_fill_all)
            HttpUtils.doHttp(lifecycleScope, {
                // The first region word goes as the first region argument, the second or "" as the
                // next, and the rest joined by spaces as the third. For example, "A B C D" sends
                // A, B and "C D", while a single word sends A, "" and "". A typed tag wins over
                // the chosen chip. The checkbox is sent as "1" or "0".
                val response = BoxApi.newAddress(
                    fields[0], fields[1], region[0], region.getOrElse(1) { "" }, region.drop(2).joinToString(" "),
                    fields[2], binding.tagContent.text.toString().trim().ifEmpty { tag }, "0",
                    if (binding.choice.isChecked) "1" else "0"
                )
                when (response.code()) {
                    200 -> {
                        // The dialog closes only on 200, so the input stays in place after an
                        // error or a timeout.
                        dialog.dismiss()
                        onSaved()
                    }
                    401 -> {
                        toast(R.string.token_invalid)
                        LoginActivity.start(this)
                    }
                    else -> toast(R.string.system_error)
                }
            }, {
                toast(R.string.timeout)
            })
        }
    }
}
