/*
 * Keeps the app's small settings and login values in the private SharedPreferences file
 * "bee_value". Each public pair of overloads uses one fixed key. The form with a value writes to
 * the key, and the form without one reads it back. Both go through the private typed helpers,
 * which write with commit() and read with defaults of "", 0, false or 0L. A null Context turns a
 * write into a no-op and makes a read return that same default, so callers never need to check for
 * null. deleteValue is the only public method that takes an arbitrary key.
 */
package com.ixdetec.pv_ordersystem.acom

import android.content.Context
import android.content.SharedPreferences

object Sson {

    /**
     * Writes synchronously: commit() blocks the calling thread until the file is saved, and its
     * boolean result is ignored. A null value removes the key under the SharedPreferences
     * contract, so the next read returns "".
     */
    private fun stringValue(context: Context, key: String, value: String?){
        val sf_edit = context.getSharedPreferences("bee_value", Context.MODE_PRIVATE).edit()
        sf_edit.putString(key, value)
        sf_edit.commit()
    }
    /**
     * Returns "" both for a missing key and for a stored null, so callers cannot tell an empty
     * setting from an unset one.
     */
    private fun stringValue(context: Context, key: String): String{
        val sf= context.getSharedPreferences("bee_value", Context.MODE_PRIVATE)
        return sf.getString(key, "") ?: ""
    }
    private fun integerValue(context: Context, key: String, value: Int){
        val sf_edit = context.getSharedPreferences("bee_value", Context.MODE_PRIVATE).edit()
        sf_edit.putInt(key, value)
        sf_edit.commit()
    }
    /**
     * A key that was never written reads as 0, the same as an explicit 0.
     */
    private fun integerValue(context: Context, key: String):Int{
        val sf= context.getSharedPreferences("bee_value", Context.MODE_PRIVATE)
        return sf.getInt(key, 0)
    }
    private fun booleanValue(context: Context, key: String, value: Boolean){
        val sf_edit = context.getSharedPreferences("bee_value", Context.MODE_PRIVATE).edit()
        sf_edit.putBoolean(key, value)
        sf_edit.commit()
    }
    /**
     * A key that was never written reads as false, so a flag is only true after an explicit write
     * of true.
     */
    private fun booleanValue(context: Context, key: String):Boolean{
        val sf= context.getSharedPreferences("bee_value", Context.MODE_PRIVATE)
        return sf.getBoolean(key, false)
    }

    private fun longValue(context: Context, key: String, value: Long){
        val sf_edit = context.getSharedPreferences("bee_value", Context.MODE_PRIVATE).edit()
        sf_edit.putLong(key, value)
        sf_edit.commit()
    }
    /**
     * A key that was never written reads as 0L.
     */
    private fun longValue(context: Context, key: String): Long{
        val sf= context.getSharedPreferences("bee_value", Context.MODE_PRIVATE)
        return sf.getLong(key, 0)
    }

    /**
     * Removes any key whatever its type. This lets a caller reset one of the settings below to its
     * default.
     */
    fun deleteValue(context: Context, key: String){
        val sf= context.getSharedPreferences("bee_value", Context.MODE_PRIVATE)
        val sf_edit = sf.edit()
        sf_edit!!.remove(key)
        // apply() updates the in-memory map at once and writes to disk in the background. A read
        // right after this call already sees the key as missing, unlike the helpers above, which
        // write with commit().
        sf_edit!!.apply()
    }


    // MARKET 3 탭 메뉴 VISIBLE설정
    fun menu3Visible(context: Context?, value: Int) {
        // Each key must keep one type. Reading an Int key through a String or Boolean accessor
        // would make SharedPreferences throw ClassCastException.
        if (context != null) integerValue(context, "menu3Visible", value)
    }
    fun menu3Visible(context: Context?): Int {
        // With a null context this returns 0, the same value as an unset key.
        return if(context != null) integerValue(context, "menu3Visible")
        else 0
    }

    // HNHP 자동로그인 체크
    fun HNHPAutologinCheck(context: Context?, value: Int) {
        if (context != null) integerValue(context, "HNHPAutologinCheck", value)
    }
    fun HNHPAutologinCheck(context: Context?): Int {
        return if(context != null) integerValue(context, "HNHPAutologinCheck")
        else 0
    }

    // MARKET 2 탭 메뉴 VISIBLE설정
    fun menu2Visible(context: Context?, value: Int) {
        if (context != null) integerValue(context, "menu2Visible", value)
    }
    fun menu2Visible(context: Context?): Int {
        return if(context != null) integerValue(context, "menu2Visible")
        else 0
    }

    // MARKET 1 탭 메뉴 VISIBLE설정
    fun menu1Visible(context: Context?, value: Int) {
        if (context != null) integerValue(context, "menu1Visible", value)
    }
    fun menu1Visible(context: Context?): Int {
        return if(context != null) integerValue(context, "menu1Visible")
        else 0
    }

    // 팝업페이지 URL설정
    fun popUpPageInfo(context: Context?, value: String?) {
        // Passing a null value clears the stored string through the stringValue rule above.
        if (context != null) stringValue(context, "popUpPageInfo", value)
    }
    fun popUpPageInfo(context: Context?): String {
        return if(context != null) stringValue(context, "popUpPageInfo")
        else ""
    }

    // 사무소 재고조회 LOAD URL설정
    fun stockAmbInfo(context: Context?, value: String?) {
        if (context != null) stringValue(context, "stockAmbInfo", value)
    }
    fun stockAmbInfo(context: Context?): String {
        return if(context != null) stringValue(context, "stockAmbInfo")
        else ""
    }

    // 결제 CeCust번호 설정
    fun payCeCust(context: Context?, value: Int) {
        if (context != null) integerValue(context, "payCeCust", value)
    }
    fun payCeCust(context: Context?): Int {
        return if(context != null) integerValue(context, "payCeCust")
        else 0
    }

    /**
     * The time is stored as an opaque string. No parsing or format check happens here, so readers
     * must agree on its format.
     */
    fun versionAlarmCheckTime(context: Context?, value: String) {
        if (context != null) stringValue(context, "versionAlarmCheckTime", value)
    }
    fun versionAlarmCheckTime(context: Context?): String {
        return if(context != null) stringValue(context, "versionAlarmCheckTime")
        else ""
    }

    /**
     * Stored as a string like versionAlarmCheckTime, with the same "" default when unset or when
     * the context is null.
     */
    fun popUpAlarmCheckTime(context: Context?, value: String) {
        if (context != null) stringValue(context, "popUpAlarmCheckTime", value)
    }
    fun popUpAlarmCheckTime(context: Context?): String {
        return if(context != null) stringValue(context, "popUpAlarmCheckTime")
        else ""
    }

    /**
     * The Int version code is stored with the same 0 default as the other Int keys. A reader
     * cannot tell 0 from "never saved".
     */
    fun versionCode(context: Context?, value: Int) {
        if (context != null) integerValue(context, "versionCode", value)
    }
    fun versionCode(context: Context?): Int {
        return if(context != null) integerValue(context, "versionCode")
        else 0
    }

    fun versionName(context: Context?, value: String?) {
        if (context != null) stringValue(context, "versionName", value)
    }
    fun versionName(context: Context?): String {
        return if(context != null) stringValue(context, "versionName")
        else ""
    }

    /**
     * The class name is kept only as text. Nothing here checks that such a class exists.
     */
    fun fragmentClassName(context: Context?, value: String?) {
        if (context != null) stringValue(context, "fragmentClassName", value)
    }
    fun fragmentClassName(context: Context?): String {
        return if(context != null) stringValue(context, "fragmentClassName")
        else ""
    }

    /**
     * The Boolean flag defaults to false when unset or when the context is null.
     */
    fun isAutoLoginChecked(context: Context?, value: Boolean) {
        if (context != null) booleanValue(context, "isAutoLoginChecked", value)
    }
    fun isAutoLoginChecked(context: Context?): Boolean {
        return if(context != null) booleanValue(context, "isAutoLoginChecked")
        else false
    }


    fun CeUser(context: Context?, value: Int) {
        if (context != null) integerValue(context, "CeUser", value)
    }
    fun CeUser(context: Context?): Int {
        return if(context != null) integerValue(context, "CeUser")
        else 0
    }
    fun UserNm(context: Context?, value: String?) {
        if (context != null) stringValue(context, "UserNm", value)
    }
    fun UserNm(context: Context?): String {
        return if(context != null) stringValue(context, "UserNm")
        else ""
    }

    /**
     * firstLoginChecked and firstLoginCheckedB are separate keys, so writing one never changes the
     * other.
     */
    fun firstLoginChecked(context: Context?, value: Boolean) {
        if (context != null) booleanValue(context, "firstLoginChecked", value)
    }
    fun firstLoginChecked(context: Context?): Boolean {
        return if(context != null) booleanValue(context, "firstLoginChecked")
        else false
    }

    /**
     * This is an independent Boolean key with the same false default.
     */
    fun firstLoginCheckedB(context: Context?, value: Boolean) {
        if (context != null) booleanValue(context, "firstLoginCheckedB", value)
    }
    fun firstLoginCheckedB(context: Context?): Boolean {
        return if(context != null) booleanValue(context, "firstLoginCheckedB")
        else false
    }

    fun mode(context: Context?, value: String?) {
        if (context != null) stringValue(context, "mode", value)
    }
    fun mode(context: Context?): String {
        return if(context != null) stringValue(context, "mode")
        else ""
    }

    fun CeAmb(context: Context?, value: Int) {
        if (context != null) integerValue(context, "CeAmb", value)
    }
    fun CeAmb(context: Context?): Int {
        return if(context != null) integerValue(context, "CeAmb")
        else 0
    }
    /**
     * CeCust and payCeCust are stored under different keys, so setting one leaves the other
     * unchanged.
     */
    fun CeCust(context: Context?, value: Int) {
        if (context != null) integerValue(context, "CeCust", value)
    }
    fun CeCust(context: Context?): Int {
        return if(context != null) integerValue(context, "CeCust")
        else 0
    }
    fun CustNm(context: Context?, value: String?) {
        if (context != null) stringValue(context, "CustNm", value)
    }
    fun CustNm(context: Context?): String {
        return if(context != null) stringValue(context, "CustNm")
        else ""
    }
    fun AmbNm(context: Context?, value: String?) {
        if (context != null) stringValue(context, "AmbNm", value)
    }
    fun AmbNm(context: Context?): String {
        return if(context != null) stringValue(context, "AmbNm")
        else ""
    }
    fun CustId(context: Context?, value: String?) {
        if (context != null) stringValue(context, "CustId", value)
    }
    fun CustId(context: Context?): String {
        return if(context != null) stringValue(context, "CustId")
        else ""
    }
    /**
     * The Boolean defaults to false, so it reads as unset until true is written.
     */
    fun SecA(context: Context?, value: Boolean) {
        if (context != null) booleanValue(context, "SecA", value)
    }
    fun SecA(context: Context?): Boolean {
        return if(context != null) booleanValue(context, "SecA")
        else false
    }

    /**
     * The Int defaults to 0 when unset or when the context is null.
     */
    fun ServerState(context: Context?, value: Int) {
        if (context != null) integerValue(context, "ServerState", value)
    }
    fun ServerState(context: Context?): Int {
        return if(context != null) integerValue(context, "ServerState")
        else 0
    }
}
