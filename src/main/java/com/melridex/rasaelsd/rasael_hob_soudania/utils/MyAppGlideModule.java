/*
 * Extends Glide's AppGlideModule with an empty body, overriding none of its hooks.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.utils;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
