/*
 * Declares an empty class with no properties, so its instances carry no data.
 */
package com.bririvan.blindbox.bean

class BoxSingleBean
