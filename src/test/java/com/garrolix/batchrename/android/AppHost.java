package com.garrolix.batchrename.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.server.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.MenuItemData;

/**
 * The run command's host (Robolectric standing in for the device): starts the server replacement,
 * launches the app from its launcher, prints what the home screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppHost {

    /**
     * Runs this test class through JUnit, exiting 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        // Must be set before JUnitCore starts Robolectric, or it has no effect.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Started before the app launches so its start-up requests reach the server.
        ApiServer server = TestHost.startServer();
        try {
            BrMainActivity main = TestHost.start();
            System.out.println("Home screen: " + main.getTitle());
            for (int i = 0; i < main.menuAdapter.getCount(); i++) {
                MenuItemData item = (MenuItemData) main.menuAdapter.getItem(i);
                // The title and subtitle are resource ids, resolved to text through getString.
                System.out.println("  [" + item.id + "] " + main.getString(item.title) + " - " + main.getString(item.subtitle));
            }
            Menu menu = main.toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  menu: " + menu.getItem(i).getTitle());
            }
            View root = main.getWindow().getDecorView();
            // Sized from the decor view laid out for 360x760 dp. A view that was never laid out
            // has width 0, and createBitmap then throws.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, resolved against the working directory.
            File png = new File("target/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Runs even when the launch or the screenshot fails.
            server.stop();
        }
    }
}
