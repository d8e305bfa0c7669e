package com.ixdetec.pv_ordersystem.acoe.gson

//儲存版本資料用本文(V1)
data class IntoA_V1(
    var Vers: String //新版本號碼
)
