package com.ixdetec.pv_ordersystem.main.gson

import com.google.gson.annotations.SerializedName

/**
 * 발주서 발주현황 누적 종합 페이지 V1 (발주서 발주현황)
 * DateR = 발주일 / ComNmBuy = 매입처명 / ComNmSale = 매출처명 / DateA = 입고일
 * UserNm = 발주자 / DStateNm = 결재상태명 / CeAcep = 결재 수락 여부 값 (Y/N)
 */
data class MainA_V1 (

    @SerializedName("DateR") val dateR: String,
    @SerializedName("ComNmBuy") val comNmBuy: String,
    @SerializedName("ComNmSale") val comNmSale: String,
    @SerializedName("DateA") val dateA: String,
    @SerializedName("UserNm") val userNm: String,
    @SerializedName("DStateNm") val dStateNm: String,
    @SerializedName("CeAcep") val ceAcep: String

)
