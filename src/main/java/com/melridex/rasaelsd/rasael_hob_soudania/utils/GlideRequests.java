package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.b.a.l;
import b.b.a.p.h;
import b.b.a.p.m;

/**
* Request manager that hands out {@link GlideRequest} builders and keeps its
* options as {@link GlideRequestOptions}.
*/
public class GlideRequests extends l {
  public GlideRequests(@NonNull b.b.a.e glide, @NonNull h connectivityMonitor, @NonNull m requestManagerTreeNode, @NonNull Context context) { super(glide, connectivityMonitor, requestManagerTreeNode, context); }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadString(@Nullable String string) {
    return (GlideRequest<Drawable>) super.q(string);
  }

  /**
   * Any options object that is not already a GlideRequestOptions is passed through a new
   * GlideRequestOptions before being stored. The stored options are therefore always this
   * subclass.
   */
  @Override
  protected void t(@NonNull b.b.a.s.f toSet) {
    super.t(toSet instanceof GlideRequestOptions ? (GlideRequestOptions) toSet : new GlideRequestOptions().a(toSet));
  }

  /**
   * This builds the subclass directly instead of delegating. The casts in j(), k() and
   * loadString() assume the parent routes through here, so every builder is a GlideRequest.
   */
  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> i(
      @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<ResourceType>(a, this, resourceClass, b_4);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> j() {
    return (GlideRequest<Bitmap>) super.j();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> k() {
    return (GlideRequest<Drawable>) super.k();
  }
}
