package com.mic.etoast2;

import android.content.Context;

/**
 * Stand-in for etoast2's Toast, on the platform Toast. etoast2 takes the duration in
 * milliseconds; the platform offers two lengths, so anything over two seconds shows long.
 */
public class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        int length = duration > 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT;
        return new Toast(android.widget.Toast.makeText(context, text, length));
    }

    public void show() {
        toast.show();
    }
}
