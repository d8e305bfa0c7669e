package com.ixdetec.pv_ordersystem.acoe.gson

//儲存請求下載的庫存資訊用本文(V2)
data class IntoA_V2(
    var DUseA: Int,   //當前需取得的DUse資料編號（金庫）
    var DUseB: Int,   //當前需取得的DUse資料編號（收入&支出登記）
    var DUseC: Int,   //當前需取得的DUse資料編號（班次登錄）
    var DUseD: Int,   //當前需取得的DUse資料編號（營業用紀錄）
    var PayCeCust: Int //客戶精算時的收款方式
)
