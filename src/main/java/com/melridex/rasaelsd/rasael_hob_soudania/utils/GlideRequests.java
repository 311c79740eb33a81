package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
* Request manager that hands out {@link GlideRequest} builders and keeps its
* options as {@link GlideRequestOptions}.
*/
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle connectivityMonitor, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) { super(glide, connectivityMonitor, requestManagerTreeNode, context); }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadString(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * Any options object that is not already a GlideRequestOptions is passed through a new
   * GlideRequestOptions before being stored. The stored options are therefore always this
   * subclass.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    super.setRequestOptions(toSet instanceof GlideRequestOptions ? (GlideRequestOptions) toSet : new GlideRequestOptions().apply(toSet));
  }

  /**
   * This builds the subclass directly instead of delegating. The casts in asBitmap(), asDrawable() and
   * loadString() assume the parent routes through here, so every builder is a GlideRequest.
   */
  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }
}
