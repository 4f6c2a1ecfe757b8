/*
 * Launches MainActivity under Robolectric, waits until the shelf RecyclerView has an adapter with
 * at least one row, and then lets the main looper settle before reading the screen. The recursive
 * texts walk collects every non-empty TextView under the decor view and prints the result. The
 * decor view is then drawn into a bitmap and written as a PNG under target in the working
 * directory. Native graphics mode lets that drawing produce real pixels.
 */
package com.mob.slworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.slworld.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app the way its host does, against the stand-in server,
 * prints the texts on the home screen and saves a picture of its window under target/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.shelf_collection);
        waitUntil("the shop front", () -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() > 0);
        // Twenty rounds of idle plus a 50 ms sleep, about one second in all, give work posted
        // after the first rows arrive time to run before the texts and the picture are taken.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View root = home.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Texts on the home screen:\n");
        texts(root, out);
        System.out.println(out);

        // The bitmap takes the decor view's laid-out size, so setup must already have laid the
        // window out; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(System.getProperty("user.dir"), "target/home.png");
        // mkdirs creates target if the build has not made it yet; its result is ignored because it
        // also returns false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Picture of the window: " + file);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE returns before its children are read, so text inside a GONE
        // or INVISIBLE parent is left out even when the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
