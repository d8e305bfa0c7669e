/*
 * Shared UI helpers for the app's screens: debug-only logging, the common one-button error popup,
 * popup launches with a fade animation, number and date formatting, date order checks and the
 * screen size. Error paths open CommonYesDialog with the errorMsg string under the titleText
 * extra, then hide the loading overlay through Glba.loadingEnd. The nested DatePickerCustom binds
 * one or two TextViews to a DatePickerDialog. init fills the fields and attaches a click listener;
 * the listener records which field was tapped and opens the dialog at that field's date;
 * dateSetListener writes the picked date back as yyyy.MM.dd. With a single field, the picked date
 * is first checked against today.
 */
package com.ixdetec.pv_ordersystem.acom

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdetec.pv_ordersystem.BuildConfig
import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import java.io.IOException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object Func {
    /**
     * Named values for displaySize's xy flag: false selects the width and true selects the height.
     */
    const val width:Boolean = false
    const val height:Boolean = true

    fun log(classTag: String, msg: String){
        // Messages are written only when BuildConfig.SERVER_INFO is 0; any other build value drops
        // every message.
        BuildConfig.SERVER_INFO.let {
            if(it == 0)
                Log.d("AppLog"+" :: "+classTag, msg)
        }
    }

    /**
     * A Fragment resolves to its host activity, which is null while it is detached. Any type other
     * than Fragment or Activity gives null.
     */
    fun getActivity(ctx: Any?): Activity? {
        return when (ctx) {
            is Fragment -> ctx.activity
            is Activity -> ctx
            else -> null
        }
    }


    /**
     * The popup is started for a result with request code 5119. The context is cast to Activity,
     * so it must be one. The loading overlay is hidden even when context is null.
     */
    fun onResponseError(context: Context?) {
        if (context != null) {
            val errorDialogIntent = Intent(context,CommonYesDialog::class.java)
            errorDialogIntent.putExtra(Glba.titleText,context.getString(R.string.errorMsg))
            (context as Activity).startActivityForResult(errorDialogIntent, 5119)
        }
        Glba.loadingEnd()
    }
    /**
     * Same as onResponseError, except the popup is started without a request code, so the caller
     * receives no onActivityResult for it.
     */
    fun onResponseErrorNoAct(context: Context?) {
        if (context != null) {
            val errorDialogIntent = Intent(context,CommonYesDialog::class.java)
            errorDialogIntent.putExtra(Glba.titleText,context.getString(R.string.errorMsg))
            (context as Activity).startActivity(errorDialogIntent)
        }
        Glba.loadingEnd()
    }

    fun hideKeyboard(context: Context?, textView: TextView) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(textView.windowToken, 0);
    }

    // 콜백함수 오류시
    fun callbackFail(activity: Activity?, classTag: String, e: IOException) {
        // When activity is null nothing happens, and the loading overlay stays as it was. The log,
        // the overlay change and the popup launch are posted to the UI thread because they touch
        // views and start an activity.
        if (activity != null) {
            activity.runOnUiThread {
                log(classTag,"콜백오류:"+e.message)
                Glba.loadingEnd()
                val errorDialogIntent = Intent(activity, CommonYesDialog::class.java)
                errorDialogIntent.putExtra(Glba.titleText, activity.getString(R.string.errorMsg))
                startPopupActivity(activity, errorDialogIntent)
            }
        }
    }

    // ctx: Fragment 또는 Activity
    fun  startPopupActivityForResult(ctx: Any?, intent: Intent, requestCode: Int) {
        // getActivity is resolved twice; a null result skips both calls. The transition override
        // follows the start call so that the fade applies to that launch.
        getActivity(ctx)?.startActivityForResult(intent, requestCode)
        getActivity(ctx)?.overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)

    }
    fun   startPopupActivity(activity: Activity?, intent: Intent) {
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)

    }

    //유니코드를 한글로 변환하는 함수
    fun unicodeConvert(str:String):String {
        // 변환된 문자열을 담을 문자열변수
        val reStr = StringBuilder()
        // 문자열을 처음부터 끝까지 반복
        var i = 0;
        while (i < str.length) {
            // 현재 반복중인 문자가 역슬래시(\\)이고 다음 문자가 u 이면
            if (str[i] == '\\' && str.get(i + 1) == 'u') {
                // 4자리 16진수 코드를 문자 하나로 변환한다.
                val str2 = str.substring(i + 2, i + 6)
                val ch = (Integer.parseInt(str2, 16)).toChar()
                reStr.append(ch)
                // Adds 5 here and 1 more below, stepping over all six characters of the escape.
                i += 5
            } else {
                // 그 외의 경우
                // 변환시키지 않고 붙인다.
                reStr.append(str[i])
            }

            i++
        }
        return reStr.toString();
    }

    // Int 형
    fun numberCommaConverter(context: Context, num: Int) : String {
        // Groups digits in threes with the default locale's separator; for example, 1234567
        // becomes 1,234,567 in an English locale.
        val formatter = DecimalFormat("###,###")
        return formatter.format(num)
    }

    // Long 형
    fun numberCommaConverter(context: Context, num: Long) : String {
        val formatter = DecimalFormat("###,###")
        return formatter.format(num)
    }

    //  Float 형
    fun numberCommaConverter(num: Float) : String {
        // Unlike the other overloads, this one does no grouping. It keeps at most two fraction
        // digits and drops trailing zeros, so 3.14159f gives 3.14 and 2.0f gives 2.
        val formatter = DecimalFormat("#.##")
        return formatter.format(num)
    }


    // String 형
    fun numberCommaConverter(num: String) : String {
        // Only text that parses as a Double is reformatted, so 1234.567 becomes 1,234.57. Any
        // other text is returned unchanged.
        if (isStringDouble(num)) {
            val formatter = DecimalFormat("###,###.##");
            return formatter.format(num.toDouble());
        } else {
            return num;
        }
    }

    /**
     * The conversion is attempted and the NumberFormatException is caught; the parsed value itself
     * is discarded.
     */
    private fun isStringDouble(s: String) : Boolean{
        return try {
            s.toDouble()
            true;
        } catch (e: NumberFormatException) {
            false
        }
    }


    // 오늘 날짜 구하기 (yyyy-MM-dd)
    fun getToday(): String {
        // Uses the device's default locale and time zone.
        val sdtFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentTime = java.util.Date()

        try {
            val currentTimeFormat =
                sdtFormat.format(currentTime)
            return currentTimeFormat
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    // 조회시작날짜가 조회끝날짜보다 나중인지 확인
    @Throws(ParseException::class)
    fun datePickerCheckInSearch(
            context: Context?,
            datePickerFirst: TextView,
            datePickerSecond: TextView,
            state: Boolean
    ): Boolean {
        // Both fields must hold yyyy.MM.dd text. Otherwise parse throws a ParseException, which is
        // declared for the caller.
        val formatter = SimpleDateFormat("yyyy.MM.dd")
        val dateA: Date? = datePickerFirst.text.toString().let {
            formatter.parse(
                    it
            )
        }
        val dateB = formatter.parse(datePickerSecond.text.toString())

        // Date.compareTo gives 1 only when the start is later, so equal dates pass. With state
        // true the user also sees a popup about the order; with state false the check is silent.
        if (dateA!!.compareTo(dateB) == 1) {
            if (state) {
                if (context != null) {
                    val yesDialogIntent = Intent(context, CommonYesDialog::class.java)
                    yesDialogIntent.putExtra(Glba.titleText, "조회시작 날짜가 조회끝 날짜보다 이전이어야 합니다.")
                    context.startActivity(yesDialogIntent)
                }
            }
            return false
        }
        return true
    }


    // 선택날짜가 오늘날짜보다 이전인지 확인
    fun datePickerCheckInSearch(context: Context, selectDate: String): Boolean {
        val formatter = SimpleDateFormat("yyyy.MM.dd")
        val dateA: Date = formatter.parse(selectDate)
        // Today is formatted and parsed back so that it has no time of day. This lets a selected
        // date equal to today compare as 0 and pass.
        val dateB: Date = formatter.parse(formatter.format(java.util.Date()))
        // Only a date strictly before today fails and shows the popup.
        if (dateA.compareTo(dateB) == -1) {
            val yesDialogIntent = Intent(context, CommonYesDialog::class.java)
            yesDialogIntent.putExtra(Glba.titleText, "요청일은 오늘자 날짜보다 나중이어야 합니다.")
            context.startActivity(yesDialogIntent)
            return false
        }
        return true
    }

    //  DisplayMetrics 디스플레이 사이즈 구하기
    // Y : Ture, X :False
    fun displaySize(activity: Activity, xy: Boolean): Int {
        // density is used only to log the size in dp. The value returned is in pixels, as reported
        // by Display.getSize.
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics);
        val density = metrics.density

        val display: Display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width: Int = size.x
        val height: Int = size.y
        log("IncdA","width : $width, height : $height")
        log("IncdA","width-dp : " + width / density+ ", height-dp : " + height / density)
        return if(xy) height else width
    }



    // DatePicker
    class DatePickerCustom {
        private var context: Context? = null
        private lateinit var datePickerFirst: TextView
        private var datePickerSecond: TextView? = null
        private var calendar = Calendar.getInstance()
        /**
         * Year, month and day are captured when the object is created. mMonth is 1-based (January
         * is 1), unlike Calendar's 0-based month.
         */
        private var mYear = calendar.get(Calendar.YEAR)
        private var mMonth = calendar.get(Calendar.MONTH)+1
        private var mDay = calendar.get(Calendar.DAY_OF_MONTH)
        /**
         * True when the first field opened the dialog, false when the second did.
         */
        private var datePickerClickFlag = true


        /**
         * Single-field form. With no second field, picked dates are checked against today.
         */
        constructor(context: Context?, datePickerFirst: TextView) : this(
            context,
            datePickerFirst,
            null
        )


        constructor(context: Context?, datePickerFirst: TextView, datePickerSecond: TextView?){
            this.context = context
            this.datePickerFirst = datePickerFirst
            this.datePickerSecond = datePickerSecond
        }

        constructor(context: Context?, datePickerFirst: TextView, fragment: Any, timeSelect: Boolean) : this(
            context,
            datePickerFirst,
            null
        ){
            mTimeSelect = timeSelect
            mFragment = fragment
        }



        //firstDate, secondDate format: yyyy.mm.dd
        fun init(date: String?){
            // Only an empty string fills in today's date. Any other value, including null, is
            // shown as is. With two fields, the first gets the same day of the previous month, or
            // that month's last day when it is shorter, and December of the year before in January.
            if(date == ""){
                // mMonth - 1 turns the stored month back into Calendar's 0-based value before
                // stepping back one month.
                val prevDate = SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().apply { set(mYear, mMonth - 1, mDay); add(Calendar.MONTH, -1) }.time)
                // Month and day are zero-padded so the text is always 10 characters long, which
                // the click listener's subSequence(0, 10) relies on.
                val mm = if (mMonth < 10) "0" + mMonth else mMonth.toString()
                val dd = if (mDay < 10) "0" + mDay else mDay.toString()

                datePickerSecond?.also {
                    datePickerFirst.text = prevDate
                    it.text = "$mYear.$mm.$dd"
                    datePickerFirst.setOnClickListener(datePickerDialogClickListener)
                    it.setOnClickListener(datePickerDialogClickListener)
                }?: run {
                    datePickerFirst.text = "$mYear.$mm.$dd"
                    datePickerFirst.setOnClickListener(datePickerDialogClickListener)
                }
            } else{
                datePickerFirst.text = date.toString()
                datePickerFirst.setOnClickListener(datePickerDialogClickListener)
            }

        }

        private var mTimeSelect = false
        private var mFragment: Any? = null


        private val datePickerDialogClickListener = View.OnClickListener {
            // Records which field opened the dialog, so dateSetListener knows which TextView
            // receives the picked date.
            datePickerClickFlag = it == datePickerFirst
            val split: List<String>
            // A first field showing the 선택안함 text opens the dialog at the creation date instead of
            // parsing the field.
            if(datePickerFirst.text.toString() != "선택안함") {
                // Only the first 10 characters of the first field are read, so any text after the
                // date is ignored. The second field's text is split whole.
                val firstDate = datePickerFirst.text.subSequence(0, 10).toString()
                if (datePickerClickFlag) {
                    split = firstDate.split(".")
                } else {
                    split = datePickerSecond!!.text.toString().split(".")
                }
            } else{
                // mMonth is already 1-based like the parsed text, so both branches go through the
                // same -1 below.
                split = listOf(mYear.toString(),mMonth.toString(),mDay.toString())
            }

            val y = split[0].toInt()
            // DatePickerDialog takes a 0-based month, so field text with month 05 opens on month
            // index 4.
            val m = split[1].toInt() -1
            val d = split[2].toInt()
            // Without a context, no dialog opens.
            context?.let { c-> DatePickerDialog(c, dateSetListener, y, m, d).show() }


        }

        // DatePicker(달력) 리스너, 달력에서 월을 선택했을경우 항상 10자리로 출력하기 위해
        private val dateSetListener: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { datePicker: DatePicker?, year: Int, m: Int, day: Int ->
            val month = if (m < 9) "0"+(m +1).toString() else (m +1).toString()
            // Together with the month line above, this pads both parts to two digits: m = 0 and
            // day = 5 become 01 and 05.
            val dd = if (day < 10) "0"+day.toString() else day.toString()

            // Only the single-field picker checks the date against today. A past date shows the
            // popup and leaves the field unchanged, and without a context the pick is dropped.
            if(datePickerSecond == null){
                if(context == null || !datePickerCheckInSearch(context!!, "$year.$month.$dd")) {
                    return@OnDateSetListener
                }
            }

            // The flag set by the click listener chooses the field that receives the date.
            if (datePickerClickFlag) {
                datePickerFirst.text = "$year.$month.$dd"
            } else if (!datePickerClickFlag) {
                datePickerSecond!!.text = "$year.$month.$dd"
            }

        }

    }
}
