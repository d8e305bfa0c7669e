package com.ixdetec.erpmem.acom.http.gson

/**
 * 서버로 전송 시 Request Body를 처리하기 위한 Class
 *
 * @property key Arraylist<[String]> Process 를 결정하기 위한 key 값들을 담는 리스트
 * @property value Arraylist<[String]> Server 쪽에 전달하는 변수들과 그 값을 담는 리스트
 */
data class ParaB(
    var key: ArrayList<String>?,
    var value: ArrayList<String>?
)
