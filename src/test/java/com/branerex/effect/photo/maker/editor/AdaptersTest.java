/*
 * Robolectric tests for the two sticker adapters, run with native graphics so that loaded PNGs
 * keep their real pixels. StickersMenuAdapter is checked in a RecyclerView: each row shows its
 * thumbnail, a tap reports the row's position and highlights it, and setSel moves or clears the
 * highlight without reporting a tap. stickerItemsAdapter is checked in a GridView over an asset
 * folder: each cell is tagged with its file name and shows that file, addList replaces the list,
 * and clear empties it. Pictures come from the image loader's threads, so shownColour polls until
 * one arrives.
 */
package com.branerex.effect.photo.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.branerex.effect.photo.maker.editor.Interface.stickersMenuItemClickListener;
import com.branerex.effect.photo.maker.editor.activity.EditActivity;
import com.branerex.effect.photo.maker.editor.adapter.StickersMenuAdapter;
import com.branerex.effect.photo.maker.editor.adapter.stickerItemsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shipped thumbnails in assets/shape_blur_thumb, the folder that flag_frame_shape "shape" picks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    /**
     * Expected pixel (0, 0) of 1.png, 2.png and 3.png, indexed by file order.
     */
    private static final int[] THUMB_COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
    /**
     * A fresh EditActivity for each test gives the adapters a context and a window to lay the
     * lists out in.
     */
    private final Activity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
    /**
     * Positions that the menu listener hears, in order.
     */
    private final List<Integer> taps = new ArrayList<Integer>();

    @After
    public void stopLoader() {
        // Destroys the singleton loader and its threads so that the next test can set it up
        // afresh.
        ImageLoader.getInstance().destroy();
    }

    /** Waits for the loader's threads to put a picture in the view and answers its colour. */
    private static int shownColour(ImageView image) throws InterruptedException {
        // A five-second limit: a picture that never arrives fails at the cast below instead of
        // hanging the run.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!(image.getDrawable() instanceof BitmapDrawable) && System.nanoTime() < end) {
            Thread.sleep(10);
            // Idling the main looper lets posted display work run; Robolectric does not run it on
            // its own.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void stickersMenuShowsThumbnailsAndHighlightsTheTappedOrSetItem() throws Exception {
        StickersMenuAdapter adapter = new StickersMenuAdapter(activity, Arrays.asList("1.png", "2.png", "3.png"),
                new stickersMenuItemClickListener() {
                    public void onItemClick(View view, int i) {
                        taps.add(i);
                    }
                });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // As content, the list gets a size, so all three rows are laid out after the idle.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            // Row i must show the picture for name i.
            assertEquals(THUMB_COLOURS[i], shownColour((ImageView) list.getChildAt(i).findViewById(R.id.iv_image)));
        }

        // A tap on the second row must reach the listener as position 1 and highlight that row.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), taps);
        assertHighlighted(list, 1);
        // setSel moves the highlight to row 2 without calling the listener.
        adapter.setSel(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertHighlighted(list, 2);
        // -1 matches no position, so every row turns white.
        adapter.setSel(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertHighlighted(list, -1);
        // Neither setSel call counted as a tap.
        assertEquals(Arrays.asList(1), taps);
    }

    private void assertHighlighted(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is judged by its adapter position, not its child index, so the check holds
            // even if the two differ.
            int expected = activity.getColor(list.getChildAdapterPosition(row) == position
                    ? R.color.Stickers_Background : R.color.white);
            // Requires that iv_bg's background is a ColorDrawable.
            assertEquals(expected, ((ColorDrawable) row.findViewById(R.id.iv_bg).getBackground()).getColor());
        }
    }

    @Test
    public void stickerGridShowsTheFolderImagesTaggedWithTheirNames() throws Exception {
        // Initialised with this activity; stopLoader destroys it after the test.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        stickerItemsAdapter adapter = new stickerItemsAdapter(activity);
        adapter.setpath("shape_blur_thumb");
        // Two of the three files, so the second cell must show the colour of 3.png, index 2.
        adapter.addList(Arrays.asList("1.png", "3.png"));
        GridView grid = new GridView(activity);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // One cell per name.
        assertEquals(2, grid.getChildCount());
        ImageView second = grid.getChildAt(1).findViewById(R.id.ivSticker);
        assertEquals("3.png", second.getTag());
        assertEquals(THUMB_COLOURS[2], shownColour(second));

        // addList replaces rather than appends: afterwards the list holds only 2.png.
        adapter.addList(Arrays.asList("2.png"));
        assertEquals(Arrays.asList("2.png"), adapter.getList());
        // clear leaves a count of 0.
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
