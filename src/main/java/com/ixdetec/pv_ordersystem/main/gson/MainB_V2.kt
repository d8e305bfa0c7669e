package com.ixdetec.pv_ordersystem.main.gson

/**
 * Sub 발주서 진행 상태 V2
 * ComNmAmb = 제조사명 / ComNmSale = 매출처명 / DateR = 발주일
 * DateA = 입고일 / AddrsSale = 입고지
 */
data class MainB_V2(
                    val ComNmAmb: String,
                    val ComNmSale: String,
                    val DateR: String,
                    val DateA: String,
                    val AddrsSale: String,
                    val UserNm: String,
                    val NoteM: String,
                    val DStateNm: String

)
