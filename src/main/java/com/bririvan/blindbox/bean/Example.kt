/*
 * Holds an example's name, picture, price and status; here the price is an Int, while BoxList uses
 * Long.
 */
package com.bririvan.blindbox.bean

data class Example(
    val example_name: String,
    val example_picture: String,
    val example_price: Int,
    val status: Int
)
