/*
 * Drives the app to its main screen with AppStartTest.startApp. It prints every visible, non-empty
 * text in view-tree order and saves the drawn decor view as a PNG. Native graphics mode makes the
 * drawing produce real pixels rather than an empty bitmap.
 */
package com.melsavia.prymat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavia.prymat.activity.AppStartTest;
import com.melsavia.prymat.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity under Robolectric and shows what the main screen
 * holds: its texts on standard output and a picture in target/main-screen.png. Not part of the
 * test run; the README's start command runs it.
 */
@RunWith(ApacheHttpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppStartTest.startApp();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Main screen of " + activity.getString(R.string.app_name) + ":");
        printTexts(screen);

        // The decor view must already be laid out, because createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree, as its children
        // are not on screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view can be both a TextView and a ViewGroup, so both checks run rather than one or the
        // other.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in the order the views appear within their
        // parents.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
