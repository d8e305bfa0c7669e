/*
 * Holds one key and one value as mutable, nullable strings.
 */
package com.ixdetec.pvschedule.acom.http.gson

data class Para (
    var key : String?,
    var value: String?
)
