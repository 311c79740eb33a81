/*
 * Static helpers that move between the app's screens and hand text or links to other apps. Each
 * open method except openDeveloperPage builds an explicit Intent, puts ids and positions as extras
 * under fully qualified string keys, starts the target activity and then finishes the caller, so
 * Back does not return to it. The receiving activities must read the same key strings, and
 * openPost and openPosts share the POST_POSITION key.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melridex.rasaelsd.rasael_hob_soudania.ContentActivity;
import com.melridex.rasaelsd.rasael_hob_soudania.MainActivity;
import com.melridex.rasaelsd.rasael_hob_soudania.PostsActivity;
import com.melridex.rasaelsd.rasael_hob_soudania.R;
import com.melridex.rasaelsd.rasael_hob_soudania.SearchActivity;
import com.melridex.rasaelsd.rasael_hob_soudania.SplashActivity;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Post;

public class Navigator {

    /**
     * post must be non-null because its id is read, and only that id is sent, not the Post object.
     */
    public static void openPost(Activity cont, Post post, String fromActivity,
                                int postPosition){
        Intent i = new Intent(cont, ContentActivity.class);
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.ID", post.getId());
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.FROM",fromActivity );
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", postPosition);
        cont.startActivity(i);
        cont.finish();
    }

    public static void openMain(Activity cont) {
        Intent i = new Intent(cont, MainActivity.class);
        cont.startActivity(i);
        cont.finish();
    }

    public static void openDeveloperPage(Activity activity){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        // Checks that at least one installed app can handle the view intent, because startActivity
        // with no match would throw; otherwise a long toast shows the error string.
        if (activity.getPackageManager().queryIntentActivities(browserIntent, 0).size() > 0){
            activity.startActivity(browserIntent);
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * category must be non-null because its id is read; categoryPosition and postPosition are
     * passed through as given, with no range check.
     */
    public static void openPosts(Activity cont, Category category, int categoryPosition, int postPosition) {
        Intent i = new Intent(cont, PostsActivity.class);
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.ID", category.getId());
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.POSITION", categoryPosition);
        i.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", postPosition);
        cont.startActivity(i);
        cont.finish();
    }

    /**
     * type is sent as-is, so a null type reaches SearchActivity as a null extra.
     */
    public static void openSearch(Activity cont, String type) {
        Intent intent = new Intent(cont, SearchActivity.class);
        intent.putExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE", type);
        cont.startActivity(intent);
        cont.finish();
    }

    public static void openSplash(Activity cont) {
        Intent intent = new Intent(cont, SplashActivity.class);
        cont.startActivity(intent);
        cont.finish();

    }

    public static void shareText(Activity activity, String shareText) {
        Intent share_i = new Intent(Intent.ACTION_SEND);
        share_i.setType("text/plain");
        share_i.putExtra(Intent.EXTRA_TEXT, shareText);
        // Wraps the send intent in a chooser titled by share_chooser_title, so the user picks the
        // target app each time; unlike the open methods, this leaves the calling activity running.
        activity.startActivity(Intent.createChooser(share_i, activity.getResources().getString(R.string.share_chooser_title)));
    }
}
