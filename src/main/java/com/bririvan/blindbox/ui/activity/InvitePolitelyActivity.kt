/*
 * Shows the invitation-etiquette screen, whose only behaviour is a back button that closes it.
 * binding is assigned in onCreate before anything reads it, and the back listener is attached in a
 * runnable posted to the root view. start launches the screen from any Context with an explicit
 * intent.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.databinding.ActivityInvitePolitelyBinding

// 邀约礼仪
class InvitePolitelyActivity : BaseActivity() {
    /**
     * Reading this before onCreate assigns it throws, because it is lateinit.
     */
    private lateinit var binding: ActivityInvitePolitelyBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvitePolitelyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.post {
            invite()

        }
    }

    private fun invite() {
        binding.top.back.setOnClickListener {
            finish()
        }
    }


    companion object {
        private fun makeIntent(ctx: Context): Intent {
            return Intent(
                ctx,
                InvitePolitelyActivity::class.java,
            )
        }

        fun start(ctx: Context) {
            ctx.startActivity(makeIntent(ctx))
        }
    }
}
