/*
 * Robolectric checks on three widgets inside a real Activity context. HehuaView is built from an
 * empty attribute set and then finished the way inflation would finish it. It is then switched
 * through four HomeItem types, and each time the source resources of its two background drawables
 * and its label are read back. FlashTextView and PowerCollectAnim are each measured, laid out and
 * drawn once onto an offscreen bitmap, and then their side effects are inspected.
 */
package com.weldeza.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.weldeza.app.R;
import com.weldeza.app.home.HomeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own Activity, which
     * setup() has already taken through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A HehuaView as a layout inflates it: built from attributes, then finished. */
    private HehuaView placedHehua() {
        HehuaView view = new HehuaView(activity, Robolectric.buildAttributeSet().build());
        // Constructing the view with new skips LayoutInflater, which is what normally calls
        // onFinishInflate; calling it here leaves the view as a layout would.
        view.onFinishInflate();
        return view;
    }

    private static void assertItem(HehuaView view, int bottom, int top, String text) {
        // Robolectric's drawable shadow remembers the resource id a drawable was loaded from, so
        // the image choice is checked without comparing pixels.
        assertEquals(bottom, shadowOf(view.findViewById(R.id.hehua_bottom).getBackground()).getCreatedFromResId());
        assertEquals(top, shadowOf(view.findViewById(R.id.hehua_top).getBackground()).getCreatedFromResId());
        assertEquals(text, ((TextView) view.findViewById(R.id.hehua_text)).getText().toString());
    }

    @Test
    public void hehuaShowsPairAndTextPerItemType() {
        HehuaView view = placedHehua();
        // One view is reused for all four types, so each check also proves that the previous pair
        // and text were replaced; only types 2 and 3 show the amount, with 1.5 shown as 1.5元.
        view.setItemType(new HomeItem(0, 0));
        assertItem(view, R.drawable.red, R.drawable.pong, "爆炸");
        view.setItemType(new HomeItem(1, 0));
        assertItem(view, R.drawable.yellow, R.drawable.pig, "好运");
        view.setItemType(new HomeItem(2, 1.5));
        assertItem(view, R.drawable.green_hehua, R.drawable.money, "1.5元");
        view.setItemType(new HomeItem(3, 2.25));
        assertItem(view, R.drawable.green_deep, R.drawable.power_water, "2.25克");
    }

    @Test
    public void flashTextAndPowerAnimDraw() {
        FlashTextView flash = new FlashTextView(activity, Robolectric.buildAttributeSet().build());
        flash.setText("走路赚钱");
        PowerCollectAnim anim = new PowerCollectAnim(activity, Robolectric.buildAttributeSet().build());
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888));
        for (View view : new View[]{flash, anim}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 200, 60);
            // Cleared before drawing so that wasInvalidated below reflects only an invalidation
            // triggered by draw itself, not one caused by setText or layout.
            shadowOf(view).clearWasInvalidated();
            view.draw(canvas);
        }
        // the shine sweeps across the text
        assertNotNull(flash.getPaint().getShader());
        // the particles fly to the middle, a frame after another
        assertTrue(shadowOf(anim).wasInvalidated());
    }
}
