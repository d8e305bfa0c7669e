/*
 * Binds MainB_V1 product records into one row layout, main_b_pdf_page_item, and fills all four
 * text views for every item. It makes no per-item layout choice and has no click handling, so each
 * row goes through the same inflate and bind path.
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

class MainB_F1_Adpt(var list: ArrayList<MainB_V1>) : RecyclerView.Adapter<MainB_F1_Adpt.ViewHolder>() {
    var context: Context? = null

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val a1: TextView = view.findViewById<TextView>(R.id.mainBPDFItem1)
        val a2: TextView = view.findViewById<TextView>(R.id.mainBPDFItem2)
        val a3: TextView = view.findViewById<TextView>(R.id.mainBPDFItem3)
        val a4: TextView = view.findViewById<TextView>(R.id.mainBPDFItem4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent's context supplies the inflater, so rows inflate with the RecyclerView's
        // context.
        context = parent.context

        var layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = layoutInflater.inflate(R.layout.main_b_pdf_page_item, parent, false)

        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.a1.text = list[position].prodNm
        holder.a2.text = list[position].sizeX
        // This uses the same single-space join as MainB_Adpt, so "12" and "EA" give "12 EA".
        holder.a3.text = list[position].sockP + " " + list[position].sizeE
        // noteA is set even when it is empty, unlike MainB_Adpt, which gives empty notes a
        // three-field layout with no note view.
        holder.a4.text = list[position].noteA
    }
}
