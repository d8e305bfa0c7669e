package com.ixdetec.pv_ordersystem.acoe.gson

//儲存版本同步及定期同步參數資料用本文(V3)
data class IntoA_V3(
    var Vers: String, //新版本號碼
    var DSec: Int     //資料定時同步秒數
)
