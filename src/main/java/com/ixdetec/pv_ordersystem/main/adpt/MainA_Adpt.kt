/*
 * Shows a list of MainA_V1 records in a RecyclerView, one row per record, all from the same row
 * layout. onCreateViewHolder inflates that row and onBindViewHolder copies five string fields of
 * the record into its text views. onBindViewHolder also makes the whole row layout clickable and
 * forwards the row's position to whatever listener setOnItemClickListener registered.
 */
package com.ixdetec.pv_ordersystem.main.adpt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.main.gson.MainA_V1

class MainA_Adpt(private var list: ArrayList<MainA_V1>) : RecyclerView.Adapter<MainA_Adpt.ViewHolder>() {
    private var context: Context? = null
    /**
     * This is null until setOnItemClickListener is called, and the safe call in onBindViewHolder
     * makes a tap do nothing while it is null.
     */
    private var mListener: OnClickListener? = null


    interface OnClickListener {
        fun onClick(position: Int)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val a1: TextView = view.findViewById<TextView>(R.id.a1)
        val a3: TextView = view.findViewById<TextView>(R.id.a3)
        val a4: TextView = view.findViewById<TextView>(R.id.a4)
        val a5: TextView = view.findViewById<TextView>(R.id.a5)
        val a6: TextView = view.findViewById<TextView>(R.id.a6)

        val a0: LinearLayout = view.findViewById<LinearLayout>(R.id.mainAItemLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent's context is kept so that the inflater comes from the same context the
        // RecyclerView runs in.
        context = parent.context
        var layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // item_1 is inflated for row which is objects
        var view = layoutInflater.inflate(R.layout.activity_main_a_item_1, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // item_1
        holder.a1.text = list[position].dateR
        holder.a3.text = list[position].comNmSale
        holder.a4.text = list[position].dateA
        holder.a5.text = list[position].userNm
        holder.a6.text = list[position].dStateNm

        // The lambda captures the position this holder was bound with, and that value is what the
        // listener receives.
        holder.a0.setOnClickListener {
            mListener?.onClick(position)
        }
    }

    /**
     * Passing null removes the listener, so later taps are ignored.
     */
    fun setOnItemClickListener(listener: OnClickListener?) {
        mListener = listener
    }

}
