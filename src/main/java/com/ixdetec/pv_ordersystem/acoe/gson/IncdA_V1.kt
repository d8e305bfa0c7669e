package com.ixdetec.pv_ordersystem.acoe.gson

//重要下載成功通知用本文(V1)
data class IncdA_V1(
    var ImgName: String, //主機上的图档名称
    var Link: String     //图档路径
)
