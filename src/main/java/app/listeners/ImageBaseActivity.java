/*
 * Base activity that keeps its window in a fixed system-UI mode and offers Glide helpers that load
 * a URL into an ImageView, either plain or circle-cropped. Both loaders first ask isContextAlive,
 * so no request starts for a finishing or destroyed activity. Both print and swallow any exception
 * instead of crashing the screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageBaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            Window window = getWindow();
            View decorView = window.getDecorView();
            final View rootView = decorView.getRootView();
            // Sticky immersive fullscreen, applied again after every layout pass
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    rootView.post(new Runnable() {
                        @Override
                        public final void run() {
                            View view = rootView;
                            view.setSystemUiVisibility(5124);
                        }
                    });
                }
            });
            rootView.setSystemUiVisibility(5124);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    public boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        try {
            if (isContextAlive(context)) {
                // With a dead context nothing is loaded and the view keeps what it showed. A null
                // view throws inside the try, so the failure is only printed.
                RequestBuilder<Drawable> request = Glide.with(context).load(url);
                if (imageView == null) {
                    throw new NullPointerException();
                }
                request.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCroppedImage(Context context, ImageView imageView, String url) {
        try {
            if (isContextAlive(context)) {
                // circleCropTransform crops the image to a circle before it reaches the view. Dead
                // contexts and null views are handled as in loadImage.
                RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(RequestOptions.circleCropTransform());
                if (imageView == null) {
                    throw new NullPointerException();
                }
                request.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
