/*
 * Static entry points that return Glide's request manager for a Context or a FragmentActivity,
 * cast to GlideRequests; the cast succeeds only when Glide.with hands back that subclass.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideProvider {

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
