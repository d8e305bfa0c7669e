// Stand-in for the PDFView library, which no registry here serves: a plain view that MainB_F1's
// layout holds and sizes. Nothing loads a PDF into it.
package com.pdfview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PDFView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
