package com.ixdetec.pv_ordersystem.acoe.gson

//登入資料用本文(V2)
data class LognA_V2(
    var Https: String  //取得的網址
)
