package com.ixdetec.pv_ordersystem.main.gson

/**
 * Sub페이지 발주서 V1
 * ProdNm = 품목 / SizeX = 사이즈 / SockP = 재고 / SizeE = 추가사이즈 / NoteA = 비고
 */
data class MainB_V1 (
    var ProdNm: String,
    var SizeX: String,
    val SockP: String,
    val SizeE: String,
    val NoteA: String,
    val CeProd: String

)
