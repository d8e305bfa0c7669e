package com.ixdetec.pv_ordersystem.main.gson

/**
 * Sub 발주서 발주현황 누적 종합 페이지 V3 (발주서 발주현황)
 * DateR = 발주일 / ComNmBuy = 매입처명 / ComNmSale = 매출처명 / DateA = 입고일
 * UserNm = 발주자 / DStateNm = 결재상태명 / AddrA = 주소 / NoteA = 비고
 */
data class MainB_V3 (

    val DateR: String,
    val ComNmBuy: String,
    val ComNmSale: String,
    val DateA: String,
    val UserNm: String,
    val DStateNm: String,
    val AddrA: String,
    val NoteA: String

)
