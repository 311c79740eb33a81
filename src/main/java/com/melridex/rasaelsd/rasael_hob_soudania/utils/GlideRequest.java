package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.b.a.i;
import b.b.a.k;
import b.b.a.l;

import com.bumptech.glide.load.h;
import com.bumptech.glide.load.n.j;

/**
* Request builder whose chained calls return this type.
*/
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {
  /**
   * Package-private, so builders come only from GlideRequests.i() in this package.
   */
  GlideRequest(@NonNull b.b.a.e glide, @NonNull l requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) { super(glide, requestManager, transcodeClass, context); }

  /**
   * This calls super and returns this, so the caller keeps the same builder instance. The same
   * pattern is used by x0, y0 and withThumbnail.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> k0(@Nullable b.b.a.s.e<TranscodeType> requestListener) {
    super.k0(requestListener);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> a(@NonNull b.b.a.s.a_2<?> o) {
    return (GlideRequest<TranscodeType>) super.a(o);
  }

  /**
   * Added names that wrap super.c() and super.g(). The casts assume the parent returns this same
   * subclass.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> copy() {
    return (GlideRequest<TranscodeType>) super.c();
  }

  /**
   * The cast holds because clone keeps the runtime class, so the copy is still a GlideRequest.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> e(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.e(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> f(@NonNull j diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.f(diskCacheStrategy);
  }

  /**
   * A second copy entry point that differs from copy() only in which parent method it wraps.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> copyFull() {
    return (GlideRequest<TranscodeType>) super.g();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> i(@NonNull com.bumptech.glide.load.p.c.j downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.i(downsampleStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> j(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.j(resourceId);
  }

  /**
   * Two overloads exist, so a String argument binds to y0 and any other object binds to x0.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> x0(@Nullable Object model) {
    super.x0(model);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> y0(@Nullable String model) {
    super.y0(model);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> Q() {
    return (GlideRequest<TranscodeType>) super.Q();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> R() {
    return (GlideRequest<TranscodeType>) super.R();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> S() {
    return (GlideRequest<TranscodeType>) super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> V(int width, int height) {
    return (GlideRequest<TranscodeType>) super.V(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> W(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.W(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> X(@NonNull i priority) {
    return (GlideRequest<TranscodeType>) super.X(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> b0(@NonNull h<Y> option,
      @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.b0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> c0(@NonNull com.bumptech.glide.load.g option) {
    return (GlideRequest<TranscodeType>) super.c0(option);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> d0(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.d0(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> e0(boolean isCacheable) {
    return (GlideRequest<TranscodeType>) super.e0(isCacheable);
  }

  /**
   * The multiplier is passed straight to super.B0 unchecked; the builder itself is returned for
   * chaining.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> withThumbnail(float multiplier) {
    super.B0(multiplier);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> f0(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.f0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> j0(boolean retrieveFromCache) {
    return (GlideRequest<TranscodeType>) super.j0(retrieveFromCache);
  }
}
