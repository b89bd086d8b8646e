/*
 * Shows a help screen with a header image, a list of common questions and a list of question
 * categories, all filled from one network call. start stores the calling activity in the companion
 * before launching. The online-service button casts that stored caller to MainActivity, switches
 * its pager to page 2 and closes this screen, and onDestroy releases it. Setup runs in a posted
 * runnable: the adapters are configured first so the response models have somewhere to go. Tapping
 * a category opens a rules screen with its problems, and tapping a question opens its detail
 * screen.
 */
package com.bririvan.blindbox.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.bean.CategorySubProblem
import com.bririvan.blindbox.bean.Problem
import com.bririvan.blindbox.databinding.ActivityHelpBinding
import com.bririvan.blindbox.utils.toast
import kotlinx.coroutines.launch
import java.io.IOException

// 帮助
class HelpActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use sees the
     * same attached views.
     */
    private val binding by lazy { ActivityHelpBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.onlineService.setOnClickListener {
            (activity as MainActivity).binding.viewpage2.currentItem = 2
            finish()
        }
        // Runs onHelp on a later main-loop pass, after the content view has been set.
        binding.root.post {
            onHelp()
        }
    }

    private fun onHelp() {
        binding.top.back.setOnClickListener {
            finish()
        }
        binding.top.title.text = getString(R.string.connect)
        // Each list needs its adapter set up before the models are handed to it below.
        initAdapter()
        // The coroutine belongs to the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            val response = try {
                BoxApi.helpInfo()
            } catch (e: IOException) {
                // Offline or timed out: a centred timeout toast, and the screen stays empty.
                toast(R.string.timeout, Gravity.CENTER)
                return@launch
            }
            // Only status 200 fills the screen. Any other status shows a system-error toast, and a
            // 200 with a null body leaves the screen empty.
            when (response.code()) {
                200 -> {
                    response.body()?.let {
                        Glide.with(this@HelpActivity)
                            .load(if (!it.boothPicture.startsWith("http")) "https://cdn.example" + it.boothPicture else it.boothPicture)//显示完整后的图片
                            .placeholder(R.drawable.bg_trans)//图片加载出来前，显示的图片
                            .into(binding.headImg)
                        binding.list.setModels(it.commonProblem)
                        binding.typeList.setModels(it.categorySubProblem)
                    }
                }

                else -> {
                    toast(R.string.system_error, Gravity.CENTER)
                }
            }
        }
    }

    private fun initAdapter() {
        binding.typeList.linear().setup {
            addType<CategorySubProblem> { R.layout.adapter_help_item }
            // Opens the rules screen with the category's name and its list of problems.
            onFastClick(R.id.item) {
                val item = getModel<CategorySubProblem>()
                LotteryRulesActivity.start(
                    this@HelpActivity,
                    2,
                    item.name,
                    item.problems
                )
            }
            onBind {
                val model = getModel<CategorySubProblem>()
                findView<TextView>(R.id.title).text = model.name
            }
        }
        binding.list.linear().setup {
            addType<Problem> { R.layout.adapter_help_item }
            onFastClick(R.id.item) {
                val model = getModel<Problem>()
                // Passes the question's id, title and content, wrapped in a BaseContentBean, to
                // the detail screen.
                QestionDetailsActivity.start(
                    this@HelpActivity,
                    BaseContentBean(model.id, model.title, model.content)
                )
            }
            onBind {
                val model = getModel<Problem>()
                findView<TextView>(R.id.title).text = model.title
            }
        }
    }


    override fun onDestroy() {
        // Clears the stored caller once this screen finishes, so the companion does not keep it; a
        // recreation (rotation) keeps it for the new instance's online-service button.
        if (isFinishing) activity = null
        super.onDestroy()
    }


    companion object {
        /**
         * The activity that called start, held statically until this screen finishes.
         */
        private var activity: Activity? = null
        private fun makeIntent(ctx: Context): Intent {
            return Intent(
                ctx,
                HelpActivity::class.java,
            )
        }

        /**
         * Records ctx as the caller before launching, so the online-service button can reach it.
         */
        fun start(ctx: Activity) {
            activity = ctx
            ctx.startActivity(makeIntent(ctx))
        }
    }
}
