package com.renrotor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quarevex.BillingFragment1;
import com.quarevex.DispatchFragment1;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric with the stand-in server (stubs/StubServer.java) on the proxy
 * port: mvn -q test -Dtest=Start -Dpartycode=P001. Prints what each tab shows and saves a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.setNetworks(true, false);
        Host.savePartyCode(System.getProperty("partycode", "P001"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> ShadowToast.shownToastCount()
                + Math.min(1, Host.list(activity, DispatchFragment1.class).getChildCount())
                + Math.min(1, Host.list(activity, BillingFragment1.class).getChildCount()) >= 2);

        System.out.println("Dispatch:");
        Host.rows(Host.list(activity, DispatchFragment1.class)).forEach(row -> System.out.println("  " + row));
        System.out.println("Outstanding:");
        Host.rows(Host.list(activity, BillingFragment1.class)).forEach(row -> System.out.println("  " + row));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
