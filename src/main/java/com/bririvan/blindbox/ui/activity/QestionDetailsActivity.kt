/*
 * Shows one question carried in the launching intent and lets the user vote it helpful or not
 * helpful. onCreate starts a request for the current counts and the user's earlier vote. It also
 * posts onQuestion to the root view, so the title, HTML body and click wiring are set up on a
 * later main-thread pass. Each vote button sends likeOrDislike and redraws the counts and
 * selection from the reply. start and getTag share the TAG key, so the launcher and this screen
 * read the bean from the same extra.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import androidx.lifecycle.lifecycleScope
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.ActivityQestionDetailsBinding
import com.bririvan.blindbox.https.HttpUtils

class QestionDetailsActivity: BaseActivity() {

    /**
     * Assigned in onCreate before anything reads it, so touching it earlier throws.
     */
    lateinit var binding: ActivityQestionDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQestionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.post {
            onQuestion()
        }
        HttpUtils.doHttp(lifecycleScope) {
            binding.apply {
                // Either id may be null, when the intent lacks the bean or no user is stored, and
                // is sent as it is.
                val bean = HttpUtils.baseApi.commentDetail(getTag(intent)?.id,UserBean.getUserBean()?.id);
                // The counts always come from the server. is_comment 0 means no vote yet, so neither
                // button is selected; 1 marks helpful and 2 marks not helpful.
                help.text = bean.fabulous.toString()
                notHelp.text = bean.step_on.toString()
                if (bean.is_comment!=0){
                    helpImg.isSelected = bean.is_comment==1
                    notHelpImg.isSelected = bean.is_comment==2
                }
            }
        }
    }

    private fun onQuestion() {
        binding.top.back.setOnClickListener {
            finish()
        }
        binding.top.title.text = getString(R.string.question_details)
        val tag = getTag(intent)
        // Without the bean, only the back button and the screen title are set up.
        if (tag!=null) {
            binding.apply {
                title1.text = tag.title
                content.text = Html.fromHtml(tag.content)
                helpImg.setOnClickListener {
                    HttpUtils.doHttp(lifecycleScope) {
                        // Type 1 votes helpful: the counts come from the reply, and the selection
                        // moves to helpful.
                        val bean = HttpUtils.baseApi.likeOrDislike(UserBean.getUserBean()?.id,getTag(intent)?.id,1)
                        help.text = bean.fabulous.toString()
                        notHelp.text = bean.step_on.toString()
                        helpImg.isSelected = true
                        notHelpImg.isSelected = false
                    }
                }

                notHelpImg.setOnClickListener {
                    HttpUtils.doHttp(lifecycleScope) {
                        // Type 2 mirrors the helpful path with the selection reversed.
                        val bean = HttpUtils.baseApi.likeOrDislike(UserBean.getUserBean()?.id,getTag(intent)?.id,2)
                        help.text = bean.fabulous.toString()
                        notHelp.text = bean.step_on.toString()
                        helpImg.isSelected = false
                        notHelpImg.isSelected = true
                    }
                }
            }
        }
    }





    companion object {
        const val TAG = "tag"
        private fun makeIntent(
            context: Context,
            tag: BaseContentBean,
        ): Intent {
            val intent = Intent(context, QestionDetailsActivity::class.java)
            intent.putExtra(TAG, tag)
            return intent
        }

        fun start(context: Context, tag: BaseContentBean) {
            context.startActivity(
                makeIntent(context, tag)
            )
        }

        /**
         * Returns null when the extra is absent, while an extra of another type under TAG makes
         * the cast throw.
         */
        fun getTag(intent: Intent): BaseContentBean? {
            return intent.getSerializableExtra(TAG) as BaseContentBean?
        }
    }
}
