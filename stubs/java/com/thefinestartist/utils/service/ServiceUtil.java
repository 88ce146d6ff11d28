// Stand-in for FinestWebView's utils (com.thefinestartist:utils): system services from Base's
// context.
package com.thefinestartist.utils.service;

import android.view.LayoutInflater;

import com.thefinestartist.Base;

public class ServiceUtil {
    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(Base.getContext());
    }
}
