package com.ixdetec.pv_ordersystem.acoe.gson

import com.google.gson.annotations.SerializedName

//登入資料用本文(V1)
data class LognA_V1(
    @SerializedName("CeUser") var ceUser: Int,    //使用者編號
    @SerializedName("UserNm") var userNm: String  //使用者帳號
)
