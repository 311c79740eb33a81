package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import b.b.a.i;

import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.n.j;

/**
* Request options whose chained calls return this type.
*/
public final class GlideRequestOptions extends b.b.a.s.f implements Cloneable {

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions X(@NonNull i priority) {
    return (GlideRequestOptions) super.X(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions b0(@NonNull h<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.b0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions c0(@NonNull com.bumptech.glide.load.g option) {
    return (GlideRequestOptions) super.c0(option);
  }

  /**
   * The argument is annotated to lie between 0.0 and 1.0 inclusive.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions d0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequestOptions) super.d0(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions e0(boolean isCacheable) {
    return (GlideRequestOptions) super.e0(isCacheable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions f0(@NonNull l<Bitmap> transformation) {
    return (GlideRequestOptions) super.f0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions j0(boolean retrieveFromCache) {
    return (GlideRequestOptions) super.j0(retrieveFromCache);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a(@NonNull b.b.a.s.a_2<?> o) {
    return (GlideRequestOptions) super.a(o);
  }

  @Override
  @NonNull
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  /**
   * The cast holds because clone keeps the runtime class of this object.
   */
  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions e(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.e(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions f(@NonNull j diskCacheStrategy) {
    return (GlideRequestOptions) super.f(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions i(@NonNull com.bumptech.glide.load.p.c.j downsampleStrategy) {
    return (GlideRequestOptions) super.i(downsampleStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions j(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.j(resourceId);
  }

  /**
   * This calls super and returns this rather than casting super's result, so the same instance is
   * always returned.
   */
  @Override
  @NonNull
  public GlideRequestOptions P() {
    super.P();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions Q() {
    return (GlideRequestOptions) super.Q();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions R() {
    return (GlideRequestOptions) super.R();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions S() {
    return (GlideRequestOptions) super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions V(int width, int height) {
    return (GlideRequestOptions) super.V(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions W(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.W(resourceId);
  }
}
