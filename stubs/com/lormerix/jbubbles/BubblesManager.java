package com.lormerix.jbubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bubbles manager of the maker's own bubbles library (com.lormerix.jbubbles, not
 * fetched), written from ClipboardMonitorService's calls: it shows bubbles (BubbleLayout) as overlay
 * windows through the WindowManager, at the position given, and the trash layout at the bottom while
 * a bubble is dragged. A bubble dropped on the trash, or removed, leaves the screen and its remove
 * listener is told; recycle removes every bubble and the trash.
 */
public final class BubblesManager {
    private final Context context;
    private final WindowManager windowManager;
    private final int trashLayoutId;
    private final List<BubbleLayout> bubbles = new ArrayList<>();
    private View trash;

    private BubblesManager(Builder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        trashLayoutId = builder.trashLayoutId;
    }

    /** Adds the trash, hidden until a bubble is dragged. */
    public void initialize() {
        if (trashLayoutId != 0 && trash == null) {
            trash = LayoutInflater.from(context).inflate(trashLayoutId, null);
            trash.setVisibility(View.GONE);
            WindowManager.LayoutParams params = overlayParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(trash, params);
        }
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        if (bubble == null || bubbles.contains(bubble)) {
            return;
        }
        WindowManager.LayoutParams params = overlayParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        bubble.manager = this;
        bubble.windowParams = params;
        windowManager.addView(bubble, params);
        bubbles.add(bubble);
    }

    public void removeBubble(BubbleLayout bubble) {
        if (bubble == null || !bubbles.remove(bubble)) {
            return;
        }
        windowManager.removeView(bubble);
        bubble.manager = null;
        bubble.notifyRemoved();
    }

    public void recycle() {
        for (BubbleLayout bubble : new ArrayList<>(bubbles)) {
            removeBubble(bubble);
        }
        if (trash != null) {
            windowManager.removeView(trash);
            trash = null;
        }
    }

    void moveBubble(BubbleLayout bubble, int x, int y) {
        bubble.windowParams.x = x;
        bubble.windowParams.y = y;
        windowManager.updateViewLayout(bubble, bubble.windowParams);
        if (trash != null) {
            trash.setVisibility(View.VISIBLE);
        }
    }

    void dropBubble(BubbleLayout bubble) {
        if (trash == null) {
            return;
        }
        boolean onTrash = Rect.intersects(screenRect(bubble), screenRect(trash));
        trash.setVisibility(View.GONE);
        if (onTrash) {
            removeBubble(bubble);
        }
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @SuppressWarnings("deprecation")
    private static WindowManager.LayoutParams overlayParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public static final class Builder {
        private final Context context;
        private int trashLayoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrashLayout(int layoutId) {
            trashLayoutId = layoutId;
            return this;
        }

        public BubblesManager build() {
            return new BubblesManager(this);
        }
    }
}
