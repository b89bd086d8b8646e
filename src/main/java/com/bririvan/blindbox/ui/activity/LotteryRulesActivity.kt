/*
 * Shows a list of titled text entries whose source depends on an integer tag in the launching
 * intent. Tags 0 and 1 fetch a feature list from the rules API using a fixed key, while tag 2 uses
 * a problem list and a title passed in the intent. Callers go through start, which packs these
 * extras via makeIntent, and the activity reads them back with getTag, getData and getTitle.
 * onData configures the adapter first, then loads entries inside HttpUtils.doHttp on
 * lifecycleScope, and tapping a row opens a detail screen that is again chosen by the tag.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.bean.FeatureBean
import com.bririvan.blindbox.bean.Problem
import com.bririvan.blindbox.bean.Rules
import com.bririvan.blindbox.databinding.ActivityLotteryRulesBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.toast
import kotlinx.coroutines.CancellationException
import java.io.Serializable

// tag 0: [抽盒规则]、1: [免责声明]、2: 传入的问题列表
class LotteryRulesActivity : BaseActivity() {
    private lateinit var binding: ActivityLotteryRulesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLotteryRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Posting defers onData to a later pass of the main thread's queue instead of running it
        // inside onCreate.
        binding.root.post { onData() }
    }

    private fun onData() {
        // The adapter is set up before any branch below calls setModels on the same list.
        initAdapter()
        binding.top.back.setOnClickListener { finish() }
        HttpUtils.doHttp(lifecycleScope, {
            try {
                // A missing TAG extra reads as 0, so the rules are shown by default. Any other
                // value matches no branch and leaves the title and list empty.
                when (getTag(intent)) {
                    0 -> {
                        binding.top.title.text = getString(R.string.lottery_rules)
                        // The title is set before the request, so it still shows if the fetch
                        // throws.
                        showFeatures(HttpUtils.rulesApi.getFeatures("box-rule"))
                    }
                    1 -> {
                        binding.top.title.text = getString(R.string.disclaimers)
                        showFeatures(HttpUtils.rulesApi.getFeatures("box-login"))
                    }
                    2 -> {
                        val data = getData(intent)
                        binding.top.title.text = getTitle(intent)
                        // Problems are mapped to BaseContentBean so that one row type and one
                        // click handler serve every tag.
                        val m: MutableList<BaseContentBean> = ArrayList()
                        for (bean in data) {
                            m.add(BaseContentBean(bean.id, bean.title, bean.content))
                        }
                        binding.list.setModels(m)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Cancellation is rethrown so a cancelled lifecycle scope stops the coroutine
                // rather than showing an error toast.
                if (e is CancellationException) throw e
                toast(R.string.system_error)
            }
        })
    }

    private fun initAdapter() {
        binding.list.linear().setup {
            addType<BaseContentBean>(R.layout.adapter_rules_item)
            onFastClick(R.id.item) {
                val bean = getModel<BaseContentBean>()
                // Tag 2 rows open the question detail screen, and all other tags open
                // ContentActivity with the tapped bean.
                if (getTag(intent) == 2) QestionDetailsActivity.start(this@LotteryRulesActivity, bean) else ContentActivity.start(this@LotteryRulesActivity, bean)
            }
            onBind {
                val bean = getModel<BaseContentBean>()
                findView<TextView>(R.id.content_title).text = bean.title
            }
        }
    }

    private fun showFeatures(features: FeatureBean) {
        // An empty response leaves the list as it was, and no empty-state message is shown.
        if (features.list.isNotEmpty()) {
            val m: MutableList<BaseContentBean> = ArrayList()
            val rules: List<Rules> = features.list
            for (bean in rules) {
                m.add(BaseContentBean(bean.id, bean.title, bean.content))
            }
            binding.list.setModels(m)
        }
    }


    companion object {
        const val TAG = "tag"

        const val DATA = "data"
        const val TITLE = "title"

        /**
         * The title is always stored, even when it is null, while the list is stored only when it
         * is non-null.
         */
        private fun makeIntent(context: Context, tag: Int = 0, title: String? = null, bean: List<Problem>? = null): Intent {
            return Intent(context, LotteryRulesActivity::class.java).apply {
                putExtra(TAG, tag)
                putExtra(TITLE, title)
                bean?.let { putExtra(DATA, it as Serializable) }
            }
        }

        fun start(context: Context, tag: Int = 0, title: String? = null, bean: List<Problem>? = null) {
            context.startActivity(makeIntent(context, tag, title, bean))
        }

        fun getTag(intent: Intent): Int {
            return intent.getIntExtra(TAG, 0)
        }

        fun getData(intent: Intent): List<Problem> {
            // Throws if DATA is absent or not a list. For tag 2 the surrounding try in onData
            // catches it, so the screen stays empty with an error toast.
            return intent.getSerializableExtra(DATA) as MutableList<Problem>
        }

        fun getTitle(intent: Intent): String? {
            return intent.getStringExtra(TITLE)
        }
    }
}
