/*
 * Shows the points mall layout through a lazily inflated binding.
 */
package com.bririvan.blindbox.ui.activity

import android.os.Bundle
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.databinding.ActivityPointsMallBinding

class PointsMallActivity : BaseActivity() {

    val binding: ActivityPointsMallBinding by lazy {
        ActivityPointsMallBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Finishing on stop drops this screen from the back stack once it is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }
}
