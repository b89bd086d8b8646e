/*
 * Lets the user pick between two payment options before paying. Tapping wxLayout selects option 1
 * and tapping aliLayout selects option 2; each swaps the choice_pay and choice_pay_un backgrounds
 * of imgWx and imgAli and records the choice in payMethod. The title bar's back button closes the
 * screen.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.databinding.ActivityPayBinding
import com.bririvan.blindbox.utils.clickWithTrigger

class PayActivity : BaseActivity() {
    private lateinit var binding: ActivityPayBinding
    /**
     * Selected option: 1 for the wx row, 2 for the ali row; it starts at 1.
     */
    var payMethod = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onData()
    }

    private fun onData() {
        binding.pay.clickWithTrigger {
        }
        binding.payTitle.back.clickWithTrigger {
            finish()
        }
        binding.payTitle.title.text = getString(R.string.payer)
        binding.wxLayout.setOnClickListener {
            // Tapping the row that is already selected changes nothing.
            if(payMethod != 1){
                binding.imgWx.setBackgroundResource(R.drawable.choice_pay)
                binding.imgAli.setBackgroundResource(R.drawable.choice_pay_un)
                payMethod = 1
            }
        }
        binding.aliLayout.setOnClickListener {
            if(payMethod != 2){
                binding.imgWx.setBackgroundResource(R.drawable.choice_pay_un)
                binding.imgAli.setBackgroundResource(R.drawable.choice_pay)
                payMethod = 2
            }
        }

    }


    companion object {
        /**
         * Opened through start from any Context; no extras are put on the Intent.
         */
        private fun makeIntent(context: Context): Intent= Intent(context,PayActivity::class.java)
        fun start(context: Context){
            context.startActivity(makeIntent(context))
        }
    }
}
