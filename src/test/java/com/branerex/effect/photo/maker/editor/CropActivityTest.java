/*
 * Tests the crop screen end to end with native graphics. It opens a picture given by file path or
 * content URI, fits it to the layout area by its aspect ratio, offers twelve ratios, and on save
 * hands the crop on through BaseActivity. Each picture is a solid PNG of a chosen size, written to
 * the cache folder or served by the shadow content resolver. Ratio taps are checked by the
 * highlight and by the shape of the saved crop. typeActivity is static, so the test that changes
 * it sets it back.
 */
package com.branerex.effect.photo.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branerex.effect.photo.maker.editor.activity.BaseActivity;
import com.branerex.effect.photo.maker.editor.activity.CropActivity;
import com.branerex.effect.photo.maker.editor.activity.EditActivity;
import com.branerex.effect.photo.maker.editor.activity.ShapeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** Each test is a new start of the app: the next one sets the loader up again with its context. */
    @After
    public void stopLoader() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Only the size matters to the layout and crop checks; the colour is arbitrary.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        return bitmap;
    }

    /** Opens the crop screen on a picture given as a file path and lets it lay out. */
    private static Activity open(int width, int height) throws Exception {
        // The same file name every time; each open overwrites the file before the screen reads it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return start(file.getAbsolutePath());
    }

    private static Activity start(String imageuri) {
        // The screen takes its picture from the "imageuri" extra, either a path or a URI string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("imageuri", imageuri);
        Activity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Lets loading and layout finish before a test reads sizes.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Scrolls the ratio item at position into view and taps it. */
    private static void tapRatio(Activity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        // With twelve items the tapped one may be off screen; scrolling first lets its view holder
        // exist.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // scroll and idle above are needed.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap saveCrop(Activity activity) {
        activity.findViewById(R.id.saveBtn).performClick();
        // Read back from BaseActivity, just as the next screen gets it.
        return BaseActivity.getFinalCropedImage();
    }

    @Test
    public void opensPictureFromPathOrContentUriFittedAboveTwelveRatios() throws Exception {
        // 800x400 is 2:1 wide, so the picture fills the area's width and takes half of it as its
        // height.
        Activity wide = open(800, 400);
        View area = wide.findViewById(R.id.main_layout);
        View picture = wide.findViewById(R.id.rl_cropresize);
        assertEquals(View.VISIBLE, wide.findViewById(R.id.rl_cropper_layout).getVisibility());
        assertEquals(area.getWidth(), picture.getWidth());
        assertEquals(area.getWidth() / 2, picture.getHeight());
        // One item per ratio from MenuLoad's crop list.
        assertEquals(12, ((RecyclerView) wide.findViewById(R.id.BottomMenuRecycleView)).getAdapter().getItemCount());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(100, 400).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://downloads/picture");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The shadow resolver serves the PNG bytes for this content URI.
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Activity tall = start(uri.toString());
        area = tall.findViewById(R.id.main_layout);
        picture = tall.findViewById(R.id.rl_cropresize);
        // 100x400 is 1:4 tall, so the picture fills the height and takes a quarter of it as its
        // width.
        assertEquals(area.getHeight(), picture.getHeight());
        assertEquals(area.getHeight() / 4, picture.getWidth());
    }

    @Test
    public void ratioTapHighlightsItAloneAndLocksTheCrop() throws Exception {
        Activity activity = open(800, 600);
        // Position 10 is the 16:9 item, id 11.
        tapRatio(activity, 10);
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            int colour = ((ColorDrawable) item.findViewById(R.id.iv_bg).getBackground()).getColor();
            // Only the tapped item has the black_02 background; all the others are white.
            int expected = activity.getColor(menu.getChildAdapterPosition(item) == 10 ? R.color.black_02 : R.color.white);
            assertEquals(expected, colour);
        }
        Bitmap crop = saveCrop(activity);
        // The 0.02 tolerance allows for rounding to whole pixels.
        assertEquals(16 / 9f, crop.getWidth() / (float) crop.getHeight(), 0.02f);

        // A fresh screen for each case, so one case's crop state does not reach the next.
        activity = open(800, 600);
        tapRatio(activity, 11);
        crop = saveCrop(activity);
        assertEquals(9 / 16f, crop.getWidth() / (float) crop.getHeight(), 0.02f);

        activity = open(800, 600);
        tapRatio(activity, 11);
        // Tapping free (position 0) after 9:16 drops the lock, so the crop takes the whole
        // picture's 800:600, which is 4:3.
        tapRatio(activity, 0);
        crop = saveCrop(activity);
        assertEquals(4 / 3f, crop.getWidth() / (float) crop.getHeight(), 0.02f);
    }

    @Test
    public void saveHandsTheCropOnToTheEditorOrShapeScreenAndCloses() throws Exception {
        // 0 sends the crop to the editor.
        BaseActivity.typeActivity = 0;
        Activity activity = open(400, 400);
        // Cleared first, so a crop read below can only come from this save.
        BaseActivity.setFinalCropedImage(null);
        assertTrue(saveCrop(activity).getWidth() > 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // 1 sends the crop to the shape screen.
        BaseActivity.typeActivity = 1;
        activity = open(400, 400);
        activity.findViewById(R.id.saveBtn).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), next.getComponent().getClassName());
        // Reset because the static value would otherwise carry into other tests.
        BaseActivity.typeActivity = 0;
    }

    @Test
    public void closeOnlyClosesTheScreen() throws Exception {
        Activity activity = open(400, 400);
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
        // Closing starts no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
