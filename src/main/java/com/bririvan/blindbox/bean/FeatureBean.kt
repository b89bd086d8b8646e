/*
 * Serializable pair of an Int count and a Rules list; nothing here ties count to the list's size.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class FeatureBean(
        val count: Int,
        val list: List<Rules>
): Serializable
