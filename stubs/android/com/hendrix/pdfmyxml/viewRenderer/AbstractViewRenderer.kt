// Stand-in for pdfmyxml, which no registry here serves: one PDF page, drawn from a layout.
package com.hendrix.pdfmyxml.viewRenderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class AbstractViewRenderer(private val context: Context, private val layoutResId: Int) {

    /** Fills the inflated page layout before it is drawn. */
    abstract fun initView(view: View)

    /** Inflates the page layout, lets initView fill it and lays it out at width x height px. */
    fun render(width: Int, height: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        initView(view)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        return view
    }
}
