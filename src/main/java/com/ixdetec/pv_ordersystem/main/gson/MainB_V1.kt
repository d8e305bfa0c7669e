package com.ixdetec.pv_ordersystem.main.gson

import com.google.gson.annotations.SerializedName

/**
 * Sub페이지 발주서 V1
 * ProdNm = 품목 / SizeX = 사이즈 / SockP = 재고 / SizeE = 추가사이즈 / NoteA = 비고
 */
data class MainB_V1 (
    @SerializedName("ProdNm") var prodNm: String,
    @SerializedName("SizeX") var sizeX: String,
    @SerializedName("SockP") val sockP: String,
    @SerializedName("SizeE") val sizeE: String,
    @SerializedName("NoteA") val noteA: String,
    @SerializedName("CeProd") val ceProd: String

)
