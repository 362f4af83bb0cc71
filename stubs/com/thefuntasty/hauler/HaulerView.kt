// Stand-in for HaulerView (com.thefuntasty.hauler, not served here), written from
// GifViewerActivity's calls: a container whose content can be dragged up or down; let go past a
// quarter of the view's height, the drag calls the dismiss listener, and short of it the content
// slides back. Horizontal moves stay with the content (the viewer's pages).
package com.thefuntasty.hauler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class HaulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal var onDragDismissed: (() -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                dragging = abs(dy) > touchSlop && abs(dy) > abs(event.rawX - downX)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dy = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start(event)
            MotionEvent.ACTION_MOVE -> {
                if (abs(dy) > touchSlop) dragging = true
                if (dragging) moveContent(dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging && event.actionMasked == MotionEvent.ACTION_UP && abs(dy) > height / 4f) {
                    onDragDismissed?.invoke()
                } else {
                    for (i in 0 until childCount) getChildAt(i).animate().translationY(0f)
                }
                dragging = false
            }
        }
        return true
    }

    private fun start(event: MotionEvent) {
        downX = event.rawX
        downY = event.rawY
        dragging = false
    }

    private fun moveContent(dy: Float) {
        for (i in 0 until childCount) getChildAt(i).translationY = dy
    }
}

fun HaulerView.setOnDragDismissedListener(listener: () -> Unit) {
    onDragDismissed = listener
}
