/*
 * Compares the lowercased package name against an expected length and three Base64-decoded
 * fragments, and finishes the calling activity unless every check passes.
 */
package com.branerex.effect.photo.maker.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        String first = new String(Base64.decode("Y29tLnNtb29r", 0));
        String second = new String(Base64.decode("ZmZlY3QucGhvdG8=", 0));
        String third = new String(Base64.decode("YWtlci5lZGl0b3I=", 0));
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // The length must match exactly; the expected number is itself decoded from Base64.
        if (packageName.length() == Integer.valueOf(new String(Base64.decode("MzU=", 0))).intValue()) {
            if (packageName.contains(third.toLowerCase(Locale.getDefault())) && packageName.contains(first.toLowerCase(Locale.getDefault()))) {
                if (packageName.contains(second.toLowerCase(Locale.getDefault()))) {
                    return;
                }
            }
        }
        ((Activity) context).finish();
    }
}
