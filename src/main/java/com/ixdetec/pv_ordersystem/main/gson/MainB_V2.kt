package com.ixdetec.pv_ordersystem.main.gson

import com.google.gson.annotations.SerializedName

/**
 * Sub 발주서 진행 상태 V2
 * ComNmAmb = 제조사명 / ComNmSale = 매출처명 / DateR = 발주일
 * DateA = 입고일 / AddrsSale = 입고지
 */
data class MainB_V2(
                    @SerializedName("ComNmAmb") val comNmAmb: String,
                    @SerializedName("ComNmSale") val comNmSale: String,
                    @SerializedName("DateR") val dateR: String,
                    @SerializedName("DateA") val dateA: String,
                    @SerializedName("AddrsSale") val addrsSale: String,
                    @SerializedName("UserNm") val userNm: String,
                    @SerializedName("NoteM") val noteM: String,
                    @SerializedName("DStateNm") val dStateNm: String

)
