/*
 * Narrows Glide's fluent RequestBuilder so that every chained option returns GlideRequest instead
 * of the base type, letting calls such as placeholder, error and override chain without casts at
 * the call site. Most overrides pass straight to super and cast its result. listener, both load
 * overloads and withThumbnail instead call super, ignore what it returns and hand back this. The
 * type parameter is the resource class the request produces, for example Drawable from
 * asDrawable() or Bitmap from asBitmap() in GlideRequests.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
* Request builder whose chained calls return this type.
*/
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so builders come only from GlideRequests.as() in this package.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) { super(glide, requestManager, transcodeClass, context); }

  /**
   * This calls super and returns this, so the caller keeps the same builder instance. The same
   * pattern is used by both load methods and withThumbnail.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    super.listener(requestListener);
    return this;
  }

  /**
   * Merges an options object into this request; both GlideRequestOptions and plain RequestOptions
   * fit the BaseRequestOptions parameter.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  /**
   * The cast assumes the parent returns this same subclass.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * Returns a copy of the builder, cast back to GlideRequest, so a shared base request can be
   * varied for each use.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  /**
   * Sets the disk caching strategy for this request, for example DiskCacheStrategy.ALL or
   * DiskCacheStrategy.NONE.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * The same cast as in centerCrop().
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * Picks how a source larger than the requested size is scaled down, for example
   * DownsampleStrategy.AT_MOST.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
  }

  /**
   * Takes a drawable resource id that is shown when the load fails; the int is not checked here.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  /**
   * Two overloads exist, so a String argument binds to load(String) and any other object to load(Object).
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    super.load(model);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String model) {
    super.load(model);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * Replaces the target's own size with fixed pixel values; override(200, 100) requests an image
   * 200 wide and 100 high whatever the view measures.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * Takes a drawable resource id that is shown while the load is in progress.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Generic over the option's value type Y, so set(option, value) compiles only when the value
   * matches the Option's declared type.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option,
      @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  /**
   * Adds the key to the cache key, so a new key forces a fresh load instead of reusing a cached
   * result for the same model.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key option) {
    return (GlideRequest<TranscodeType>) super.signature(option);
  }

  /**
   * Lint uses the annotation to flag values outside 0 to 1; nothing checks the range at run time
   * here. A value of 0.5 requests half the target's width and height.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Passing true skips the memory cache for this load.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean isCacheable) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(isCacheable);
  }

  /**
   * The multiplier is passed straight to super.thumbnail unchecked; the builder itself is returned for
   * chaining.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> withThumbnail(float multiplier) {
    super.thumbnail(multiplier);
    return this;
  }

  /**
   * Accepts only a Bitmap transformation, so any custom crop has to be written against Bitmap.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * With true, the item loads only when it is found in the cache, and the source is never fetched.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean retrieveFromCache) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(retrieveFromCache);
  }
}
