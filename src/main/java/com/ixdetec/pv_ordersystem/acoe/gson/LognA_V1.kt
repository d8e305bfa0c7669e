package com.ixdetec.pv_ordersystem.acoe.gson

//登入資料用本文(V1)
data class LognA_V1(
    var CeUser: Int,    //使用者編號
    var UserNm: String  //使用者帳號
)
