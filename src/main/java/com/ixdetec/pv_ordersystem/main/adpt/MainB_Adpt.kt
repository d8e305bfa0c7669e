/*
 * Shows MainB_V1 product rows and chooses one of two row layouts for each item. Items whose noteA
 * is empty use item_1 with three text views, and any other item uses item_2, which adds a fourth
 * view for the note. Because getItemViewType returns the position itself, the viewType that
 * reaches onCreateViewHolder is an index into list, and the layout is picked by reading that item.
 * onBindViewHolder then tells the two holder kinds apart by their class and fills the shared
 * fields the same way.
 */
package com.ixdetec.pv_ordersystem.main.adpt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.main.gson.MainB_V1

class MainB_Adpt(private var list: ArrayList<MainB_V1>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context? = null
    private var mListener: OnClickListener? = null


    interface OnClickListener {
        fun onClick(position: Int, option: String, prodCd: String)
    }

    /**
     * Holder for rows with an empty note, using the same first three ids as ViewHolderB.
     */
    class ViewHolderA(view: View): RecyclerView.ViewHolder(view) {
        val a1: TextView = view.findViewById<TextView>(R.id.mainb_a1)
        val a2: TextView = view.findViewById<TextView>(R.id.mainb_a2)
        val a3: TextView = view.findViewById<TextView>(R.id.mainb_a3)
    }
    class ViewHolderB(view: View): RecyclerView.ViewHolder(view) {
        val a1: TextView = view.findViewById<TextView>(R.id.mainb_a1)
        val a2: TextView = view.findViewById<TextView>(R.id.mainb_a2)
        val a3: TextView = view.findViewById<TextView>(R.id.mainb_a3)
        val a4: TextView = view.findViewById<TextView>(R.id.mainb_a4)
    }

    /**
     * For example, if list[2].noteA is "", the call with viewType 2 returns a ViewHolderA, and if
     * it holds any text it returns a ViewHolderB.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        var layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        
        // viewType is the item position (see getItemViewType)
        return when (list[viewType].noteA) {
            "" -> {
                // item_1 is inflated for row which is objects
                var view = layoutInflater.inflate(R.layout.activity_main_b_item_1, parent, false)
                ViewHolderA(view)
            } else -> {
                // item_2 is inflated for row which is objects
                var view = layoutInflater.inflate(R.layout.activity_main_b_item_2, parent, false)
                ViewHolderB(view)
            }
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderA -> {
                // item_1
                holder.a1.text = list[position].prodNm
                holder.a2.text = list[position].sizeX
                // sockP and sizeE are joined with one space, so "12" and "EA" show as "12 EA".
                holder.a3.text = list[position].sockP + " " + list[position].sizeE
            }
            is ViewHolderB -> {
                // item_2
                holder.a1.text = list[position].prodNm
                holder.a2.text = list[position].sizeX
                holder.a3.text = list[position].sockP + " " + list[position].sizeE
                holder.a4.text = list[position].noteA
            }
        }
    }

    /**
     * Stores the listener, and passing null clears it.
     */
    fun setOnItemClickListener(listener: OnClickListener?) {
        mListener = listener
    }

    /**
     * Returning the position gives every row its own view type, and the lookup of list[viewType]
     * in onCreateViewHolder depends on this. RecyclerView pools holders by view type, so a holder
     * is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
