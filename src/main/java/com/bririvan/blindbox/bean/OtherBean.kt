/*
 * Serializable bean with four read-only strings and three reassignable label strings.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

class OtherBean : Serializable {
    val name: String=""
    val link: String=""
    val image: String=""
    val url: String=""
    var life: String = "Life"
    var shop: String = "商城"
    var rights: String = "权益"
    /**
     * It starts at zero, and only this class can change it.
     */
    var step = 0
        private set

}
