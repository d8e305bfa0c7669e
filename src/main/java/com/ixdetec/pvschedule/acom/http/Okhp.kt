/*
 * Sends each screen's request to the order server and applies the reply to that screen.
 * networkData is the entry point. It drops a repeat of the same mode within 500 ms, stores the
 * mode in Sson, and builds parameters from the current screen in getResult. It then hands them to
 * requestWebServer on a new thread, which enqueues a GET on the shared client. onModeResponse
 * takes the Response of such a call, reads the stored mode again, and parses and updates the UI on
 * the main thread. Some replies start the next request themselves: A01 can fall back to A02, B02
 * chains B03, and B04 reloads through B02.
 */
package com.ixdetec.pvschedule.acom.http

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.LognA
import com.ixdetec.pv_ordersystem.acoe.gson.LognA_V1
import com.ixdetec.pv_ordersystem.acoe.popUp.LognA_P1
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pv_ordersystem.acom.Glba
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainA
import com.ixdetec.pv_ordersystem.main.MainB
import com.ixdetec.pv_ordersystem.main.adpt.MainA_Adpt
import com.ixdetec.pv_ordersystem.main.adpt.MainB_Adpt
import com.ixdetec.pv_ordersystem.main.gson.MainA_V1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V2
import com.ixdetec.pvschedule.acom.http.gson.Para
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.net.URLEncoder

object Okhp {

    /**
     * One client serves every request, so its connection and thread pools are shared. enqueue runs
     * each call on the client's dispatcher threads and invokes the Callback there, not on the UI
     * thread.
     */
    val client = OkHttpClient()

    //Record time and mode of the previous request
    var preTime : Long = 0
    /**
     * Only networkData reads and writes these two fields. preTime is reset by every request that
     * passes the check, but preMode only when at least 500 ms have passed since the last one.
     */
    var preMode : String = ""

    /**
     * Each code is sent as the mode query value and stored with Sson.mode. getResult and
     * onModeResponse read it back to choose parameters and reply handling. A code with no branch
     * there sends no parameters and its reply is ignored.
     */
    const val A01 = "A01" // Auto Login
    const val A02 = "A02" // Login
    const val B01 = "B01" // Main A(Schedule List)
    const val B02 = "B02" // Main B(Schedule Detail)
    const val B03 = "B03" // Main B(Schedule Detail2)
    const val B04 = "B04" // Main B(Schedule Update)

    //Send a GET request to the web server
    fun requestWebServer(
                                 context: Context?,
                                 mode: String,
                                 parameter : Array<Para>?,
                                 callback: Callback) {
        // The URL is built as base?mode=X followed by &key=value for each Para, and a null array
        // sends only the mode. If urlInfo returns an empty string, the URL is just the parameters.
        // OkHttp's url() then rejects it with IllegalArgumentException, and the first catch
        // reports it.
        try {

            //Set Parameters, each value percent-encoded so that & + # and spaces reach the server as typed
            val sb = StringBuilder()
            parameter?.let {
                for (i in it) {
                    // URLEncoder encodes for forms, turning a space into + and a literal + into
                    // %2B. Replacing + afterwards therefore rewrites only spaces: "a b+c" becomes
                    // a%20b%2Bc. A null value is written as the text null by the string template.
                    sb.append("&").append(i.key + "=" + URLEncoder.encode("${i.value}", "UTF-8").replace("+", "%20"))
                }
            }

            //Get Url Info
            val connect = urlInfo(context, mode) + sb

            //Log the parameters and the url, with the password masked
            val passwordPattern = Regex("LognPw=[^&]*")
            // The pattern stops at the next &, so only the password value is hidden. For example,
            // &LognDn=x&LognPw=abc is logged as &LognDn=x&LognPw=***.
            Func.log("data", sb.toString().replace(passwordPattern, "LognPw=***"))
            Func.log("connect", connect.replace(passwordPattern, "LognPw=***"))

            //Add all parameters
            val request = Request.Builder().url(connect).build()

            //Do Enqueue
            client.newCall(request).enqueue(callback)

            //When error occurs, handle it
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Func.onResponseError(context)
        } catch (e: Exception) {
            e.printStackTrace()
            Func.onResponseError(context)
        }
    }

    //Set Url Info | request URL with mode
    private fun urlInfo(context: Context?, mode : String): String {
        // Server states 0 and 1 give the same address. Any other state leaves the URL empty, which
        // requestWebServer turns into an error report.
        val server = Sson.ServerState(context)
        var url = ""

        if (server == 0 || server == 1)
           url = "http://orders.example/PVORDER/BSQL/funcC.asp" + "?mode=" + mode

        return url
    }

    //Set Url Info | URL without mode
    private fun urlInfo(context: Context?): String {
        // Uses the same server check as the overload above, but for a different script and without
        // a mode query.
        val server = Sson.ServerState(context)
        var url = ""

        if (server == 0 || server == 1)
                   url = "http://orders.example/PV/BSQL/funcD.asp"

        return url
    }


    //Get Img Uri
    //Explain : Use when you want to download an image from the server.
    fun imageUri(fileName : String) : Uri {

        // appendPath encodes each segment, so a file name with a space stays one segment, e.g. "a
        // b.png" becomes /BSQL/img/a%20b.png.
        return Uri.Builder()
            .scheme("http")
            .authority("orders.example")
            .appendPath("BSQL")
            .appendPath("img")
            .appendPath(fileName)
            .build()
    }

    //Request data from the server for the given mode
    fun networkData(ctx: Any, view: View?, callback: Callback, mode : String) {
        Func.log("networkData 1", "mode : $mode, diffTime : ${System.currentTimeMillis() - preTime}, preMode: $preMode")
        val activity = Func.getActivity(ctx)

        //If the same mode is requested again in a short time, ignore it
        if(System.currentTimeMillis()-preTime >=500) {
            Func.log("networkData", "If(1)")
            preMode = mode
        }
        else if((System.currentTimeMillis()-preTime <500) && preMode == mode) {
            Func.log("networkData", "If(2)")
            return
        }

        preTime = System.currentTimeMillis()

        //Network Start!
        Glba.loadingStart()
        // The mode must be stored before getResult, which picks its parameters from Sson.mode.
        // onModeResponse later dispatches on it too. A newer call overwrites it, so a reply is
        // handled as the most recently started mode.
        Sson.mode(activity,mode)
        // Parameters are read from views and the intent here, on the calling thread, before the
        // worker thread starts. A null result still sends the request, with only the mode.
        val result: Array<Para>? = getResult(ctx, view)


        //Thread | Request To Server!
        try {
            // The new thread only enqueues the call, and requestWebServer catches its own errors.
            // The catches below therefore cover only creating and starting the thread.
            object : Thread() {
                override fun run() {
                    requestWebServer(
                        activity,
                        mode,
                        result,
                        callback
                    )
                }

            }.start()

            //When error occurs, handle it
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Func.onResponseError(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            Func.onResponseError(activity)
        }
    }



    //Input Information (Considered as parameters)
    private fun getResult(ctx: Any, view: View?): Array<Para>? {
        val activity = Func.getActivity(ctx)
        val result : Array<Para>?

        try {
            Func.log("getResult", "mode : ${Sson.mode(activity)}")
            // The parameter set is chosen from the stored mode, not from an argument, so
            // networkData must call Sson.mode first. Any exception reports an error and returns
            // null.
            when (Sson.mode(activity)) {
                //AutoLogin
                A01 -> run {
                    // A01 and A02 send the same three values. The string template turns a missing
                    // activity or EditText into the text null rather than failing.
                    val ceAmb = "${Sson.CeAmb(activity)}"
                    val loginId = "${activity?.findViewById<EditText>(R.id.lognAIdEditText)?.text}"
                    val password = "${activity?.findViewById<EditText>(R.id.passwordEditText)?.text}"

                    result = arrayOf(Para("CeAmb", ceAmb), Para("LognDn", loginId), Para("LognPw", password))
                }

                //Login
                A02 -> run {
                    val ceAmb = "${Sson.CeAmb(activity)}"
                    val loginId = "${activity?.findViewById<EditText>(R.id.lognAIdEditText)?.text}"
                    val password = "${activity?.findViewById<EditText>(R.id.passwordEditText)?.text}"

                    result = arrayOf(Para("CeAmb", ceAmb), Para("LognDn", loginId), Para("LognPw", password))
                }

                //MainActivity A(LIST)
                B01 -> run {
                    val ceAmb = "${Sson.CeAmb(activity)}"
                    // Each dot in the picker text becomes a dash, e.g. "1.2.3" becomes "1-2-3";
                    // text without dots is sent unchanged.
                    val dateA = "${activity?.findViewById<EditText>(R.id.datePickerFirst)?.text}".replace(".", "-")
                    val dateB = "${activity?.findViewById<EditText>(R.id.datePickerSecond)?.text}".replace(".","-")
                    val ceUser = "${Sson.CeUser(activity)}"

                    result = arrayOf(Para("CeAmb", ceAmb), Para("DateA", dateA), Para("DateB", dateB), Para("CeUser", ceUser))
                }

                //MainActivity B(Detail)
                B02 -> run {
                    val ceAmb = "${Sson.CeAmb(activity)}"
                    // CeAcep comes from the extra that the B01 item click puts on the MainB
                    // intent. If it is absent it stays null and is sent as the text null.
                    val ceAcep = activity?.intent?.getStringExtra("CeAcep")

                    result = arrayOf(Para("CeAmb", ceAmb), Para("CeAcep", ceAcep))
                }

                //MainActivity B(Detail2)
                B03 -> run {
                    val ceAmb = "${Sson.CeAmb(activity)}"
                    val ceAcep = activity?.intent?.getStringExtra("CeAcep")

                    result = arrayOf(Para("CeAmb", ceAmb), Para("CeAcep", ceAcep))
                }

                //MainActivity B(UPDATE USER DATA)
                B04 -> run {
                    val ceAcep = activity?.intent?.getStringExtra("CeAcep")
                    // ctx is cast to MainB, so B04 only works from that screen. From any other
                    // screen the ClassCastException lands in the generic catch and null is
                    // returned. Unlike the other modes, B04 does not send CeAmb.
                    val mdState = "${(ctx as MainB).mDState}"

                    result = arrayOf(Para("CeAcep", ceAcep), Para("DState", mdState))
                }

                else -> {
                    // An unknown mode sends the request with no parameters.
                    result = null
                }
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
            Func.onResponseError(activity)
            return null

        } catch (e: Exception) {
            e.printStackTrace()
            Func.onResponseError(activity)
            return null
        }

        return result
    }

    /**
     * Reads the stored mode and returns null on every path. Errors go to Func.onResponseErrorNoAct
     * instead of onResponseError.
     */
    private fun getFormResult(ctx: Any, view: View?) : ArrayList<Para>? {
        val activity = Func.getActivity(ctx)
        try {
            Sson.mode(activity)
            return null
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Func.onResponseErrorNoAct(activity)
            return null

        } catch (e: Exception) {
            e.printStackTrace()
            Func.onResponseErrorNoAct(activity)
            return null
        }
    }

    //Handle the server's response
    fun onModeResponse(ctx: Any, view: View?, response: Response, callback: Callback) {
        val activity = Func.getActivity(ctx)
        try {
            // The body is read on the callback thread before switching to the UI thread. OkHttp
            // allows string() only once per response. A null body throws here and is reported by
            // the outer catches.
            val body = response.body!!.string()
            Func.log("onModeResponse", "Mode : ${Sson.mode(activity)}")
            Func.log("onModeResponse", "서버에서 응답한 Body : ${Func.unicodeConvert(body)}")

            //Process the data acquired in the response in the UI thread
            activity?.runOnUiThread(Runnable {
                try {
                    // Dispatch uses the mode stored in Sson now, which belongs to the latest
                    // networkData call.
                    when (Sson.mode(activity)) {

                        A01 -> run {
                            ctx as LognA
                            // An empty array means auto login found no match, so a normal login
                            // (A02) starts with the same callback. It passes the 500 ms check
                            // because its mode differs.
                            if (body == "[]")
                                networkData(ctx, null, callback, A02)

                            else {
                                val lognAList: ArrayList<LognA_V1> =
                                    Gson().fromJson(body,
                                        object : TypeToken<List<LognA_V1>>(){}.type)

                                //call MainA Activity
                                if (lognAList[0] != null) {

                                    // Auto login stores CeUser 0, whereas A02 stores the ceUser
                                    // from the reply.
                                    Sson.CeUser(activity, 0)
                                    Sson.UserNm(activity, lognAList[0].userNm)
                                    Sson.isAutoLoginChecked(activity, ctx.findViewById<SmoothCheckBox>(R.id.checkBox).isChecked)

                                    val intent = Intent(activity, MainA::class.java)
                                    // CLEAR_TASK together with NEW_TASK clears the task before
                                    // MainA opens, so Back from MainA does not return to the login
                                    // screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                } else
                                    networkData(ctx, null, callback, A02)
                            }
                            //Network End!
                            Glba.loadingEnd()
                        }

                        A02 -> run {
                            ctx as LognA
                            // An empty array and a null first element both show the same popup
                            // asking the user to check ID and password, and the login screen stays
                            // open.
                            if (body == "[]") {
                                val intent = Intent(activity, LognA_P1::class.java)
                                intent.putExtra("detailText", "아이디와 비밀번호를 확인해주세요.")
                                Func.startPopupActivity(activity, intent)
                            }
                            else {
                                val lognAList: ArrayList<LognA_V1> =
                                    Gson().fromJson(body,
                                        object : TypeToken<List<LognA_V1>>() {}.type)

                                if (lognAList[0] != null) {
                                    Sson.CeUser(activity, lognAList[0].ceUser)
                                    Sson.UserNm(activity, lognAList[0].userNm)
                                    Sson.isAutoLoginChecked(activity, ctx.findViewById<SmoothCheckBox>(R.id.checkBox).isChecked)
                                    val intent = Intent(activity, MainA::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                } else {
                                    //Show the login error popup
                                    val intent = Intent(activity, LognA_P1::class.java)
                                    intent.putExtra("detailText", "아이디와 비밀번호를 확인해주세요.")
                                    Func.startPopupActivity(activity, intent)
                                }
                            }
                            //Network End!
                            Glba.loadingEnd()
                        }

                        B01 -> run {
                            // The adapter and the click listener share this one list, so a clicked
                            // position indexes the same entry that is shown.
                            val mainAList: ArrayList<MainA_V1> =
                                Gson().fromJson(body,
                                    object : TypeToken<List<MainA_V1>>(){}.type)

                            //Create an Adapter With the array
                            val mainARecyclerViewAdapter = MainA_Adpt(mainAList);

                            //Set Linear Layout Manager to RecyclerView(MainARecycler)
                            activity.findViewById<RecyclerView>(R.id.mainARecyclerView).layoutManager =
                                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                            //Load to RecyclerView(MainARecycler)
                            activity.findViewById<RecyclerView>(R.id.mainARecyclerView).adapter =
                                mainARecyclerViewAdapter

                            //Implementation of onClickListener
                            mainARecyclerViewAdapter.setOnItemClickListener(object : MainA_Adpt.OnClickListener{
                                override fun onClick(position: Int) {
                                    //call MainB Activity
                                    val intent = Intent(activity, MainB::class.java)
                                    // getResult reads CeAcep back for B02, B03 and B04 on the
                                    // MainB screen.
                                    intent.putExtra("CeAcep", mainAList[position].ceAcep)
                                    intent.putExtra("DStateNm", mainAList[position].dStateNm)
                                    activity.startActivity(intent)
                                }

                            })
                        }

                        B02 -> run {
                            // The list is stored in MainB.dataA before the chained B03 request
                            // fetches the header data for the same CeAcep.
                            val mainBList: ArrayList<MainB_V1> =
                                Gson().fromJson(body,
                                    object : TypeToken<List<MainB_V1>>(){}.type)

                            //Create an Adapter With the array
                            val mainBRecyclerViewAdapter = MainB_Adpt(mainBList)

                            //Set Linear Layout Manager to RecyclerView(MainBRecycler)
                            activity.findViewById<RecyclerView>(R.id.mainBRecyclerView).layoutManager =
                                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                            //Load to RecyclerView(MainBRecycler)
                            activity.findViewById<RecyclerView>(R.id.mainBRecyclerView).adapter =
                                mainBRecyclerViewAdapter

                            (ctx as MainB).dataA = mainBList

                            //To get a Part Data(mainBList[0])
                            networkData(ctx, null, callback, B03)
                        }

                        B03 -> run {
                            // Only the first element is used. An empty reply throws on index 0,
                            // before dataB or any view changes, and the inner catch reports it.
                            val mainBList2: ArrayList<MainB_V2> =
                                Gson().fromJson(body,
                                    object : TypeToken<List<MainB_V2>>(){}.type)
                            (ctx as MainB).dataB = mainBList2[0]

                            activity.findViewById<TextView>(R.id.mainBDetailTextViewE).text = mainBList2[0].comNmSale
                            activity.findViewById<TextView>(R.id.mainBDetailTextViewD).text = mainBList2[0].dateA
                            activity.findViewById<TextView>(R.id.mainBDetailTextViewC).text = mainBList2[0].addrsSale
                            activity.findViewById<TextView>(R.id.mainBDetailTextViewB).text = mainBList2[0].userNm
                            activity.findViewById<TextView>(R.id.mainBDetailTextViewA).text = mainBList2[0].noteM

                            // A state name of 취소 or 완료 disables both confirm buttons and paints
                            // them gray. Any other state leaves the buttons as they were.
                            if(mainBList2[0].dStateNm == "취소"
                                || mainBList2[0].dStateNm == "완료")
                            {
                                activity.findViewById<TextView>(R.id.confirmAButton).isEnabled = false
                                activity.findViewById<TextView>(R.id.confirmBButton).isEnabled = false
                                activity.findViewById<TextView>(R.id.confirmAButton).background = ContextCompat.getDrawable(activity, R.color.grayText)
                                activity.findViewById<TextView>(R.id.confirmBButton).background = ContextCompat.getDrawable(activity, R.color.grayText)
                            }
                        }

                        B04 -> run {
                            // After an update, B02 reloads the list and its reply chains B03, so
                            // the detail screen refreshes through two more requests.
                            networkData(ctx, null, callback, B02)
                        }
                    }


                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    Func.onResponseError(activity)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    Func.onResponseError(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Func.onResponseError(activity)
                }
            })

            //When error occurs, handle it
        } catch (e: JsonSyntaxException) {
            // These catches cover reading the body and posting to the UI thread. Errors inside the
            // Runnable are handled by the inner catches.
            e.printStackTrace()
            Func.onResponseError(activity)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Func.onResponseError(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            Func.onResponseError(activity)
        }
    }


}
