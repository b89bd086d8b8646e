/*
 * Shows a title and a Markdown body taken from a BaseContentBean that the launching intent carries
 * as a Serializable extra. start builds that intent through makeIntent. onCreate sets the inflated
 * binding as content and then onContent fills the views from getTag.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.databinding.ActivityContentBinding
import io.noties.markwon.Markwon

class ContentActivity : BaseActivity() {

    companion object {
        const val TAG = "tag"

        private fun makeIntent(context: Context, tag: BaseContentBean) =
            Intent(context, ContentActivity::class.java).apply {
                putExtra(TAG, tag)
            }

        fun start(context: Context, tag: BaseContentBean) = context.startActivity(makeIntent(context, tag))

        /**
         * Returns null when the extra is absent. A stored value of another type throws
         * ClassCastException.
         */
        fun getTag(intent: Intent) = intent.getSerializableExtra(TAG) as BaseContentBean?
    }

    private val binding by lazy { ActivityContentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onContent()
    }

    private fun onContent() {
        binding.top.back.setOnClickListener {
            finish()
        }

        // Without the extra, the title and content keep their layout values.
        getTag(intent)?.let {
            binding.top.title.text = it.title
            Markwon.create(this).setMarkdown(binding.content, it.content)
        }
    }
}
