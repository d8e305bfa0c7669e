package com.ixdetec.pv_ordersystem.acoe.adpt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.gson.LognA_V1
import com.ixdetec.pv_ordersystem.acom.Func

/**
 * LognA 에서 사용하는 리스트 adapter 클래스
 *
 * @property list 아이템 데이터가 담긴 리스트
 */
class LognA_Adpt(private var list: ArrayList<LognA_V1>) : RecyclerView.Adapter<LognA_Adpt.ViewHolder>() {

    private val classTag: String = "LognA_Adpt"
    /**
     * The value starts at 0, so the first row is drawn as selected on the first bind.
     */
    private var selectedItemPosition = 0                                    // 체크된 아이템의 포지션 저장하는 변수(색 변경 때문에)
    private var mListener: OnClickListener? = null                            // 뷰어댑터 내 인터페이스 onclick 변수 선언(객체 생성)
    private var context : Context? = null

    fun setOnItemClickListener(listener: OnClickListener){
        mListener = listener
    }

    /**
     * 아이템 클릭 리스너 위한 인터페이스
     *
     */
    interface OnClickListener{
        /**
         * 아이템 클릭 시 호출
         *
         * @param position
         */
        fun onClick(position: Int)
    }

    // 아이템 레이아웃을 가지고 와서 ViewHolder 로 반환한다
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        Func.log(classTag, "onCreateViewHolder")
        // onBindViewHolder casts this context to Activity, so the RecyclerView must be inflated
        // with an Activity context.
        context = parent.context
        val view = (context!!.getSystemService (Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.logn_a_item_1, parent, false)
        return ViewHolder(view)
    }

    // 리스트뷰의 전체 개수를 가져옴
    override fun getItemCount(): Int {
        return list.size
    }

    // 아이템에 텍스트와 색상, 클릭 리스너를 지정한다
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val textView: Button = holder.lognAAmbNmItem

        // Every row shows the same fixed text. The list only sets the row count.
        textView.text = "가나다상사"

        // 기본 색상 (검은색 글씨, 흰색 배경)
        textView.background = ContextCompat.getDrawable(context as Activity, R.color.white)
        textView.setTextColor(ContextCompat.getColor(context as Activity, R.color.black))

        holder.lognAAmbNmItem.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the row that is already selected does not call the listener again.
                if (selectedItemPosition != position) {
                    textView.background = ContextCompat.getDrawable(context as Activity, R.color.dark_gray)
                    textView.setTextColor(ContextCompat.getColor(context as Activity, R.color.white))
                    selectedItemPosition = position
                    mListener?.onClick(position)                                    // 뷰어댑터 내 인터페이스 추상함수 실행
                }
                // Every row is rebound, so the previously selected row goes back to the default
                // colours.
                notifyDataSetChanged()
            }
        })
        // 선택된 아이템의 색상 변경
        if (selectedItemPosition != -1 && position == selectedItemPosition) {
            textView.background = ContextCompat.getDrawable(context as Activity, R.color.dark_gray)
            textView.setTextColor(ContextCompat.getColor(context as Activity, R.color.white))
        }

    }

    /**
     * 커스텀 ViewHolder
     *
     * @property lognAAmbNmItem [RecyclerView]item 의 버튼
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val lognAAmbNmItem: Button = view.findViewById(R.id.lognAAmbNmItem)   // 아이템 내 버튼
    }
}
